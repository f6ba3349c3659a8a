/*
 * Tests the profile screen of a separate user, whose page opens fresh before each test. Avatar
 * uploads are fed in through the picker's result path, once normally and once with the upload
 * answer replaced by a refusal. Name edits and password changes go through their edit screens, and
 * each test restores what it changed so that later tests find the same name and password.
 */
package com.gartenix.treasure.activity.person.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.ChangePwdActivity;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.tapRow;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.activity.person.PersonTestSupport.awaitRows;
import static com.gartenix.treasure.activity.person.PersonTestSupport.click;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static com.gartenix.treasure.activity.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile shows the user; a picked avatar is uploaded and saved, and a refused upload
 * closes its loading dialog; the edit screens save and hand their result back; a changed
 * password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    /**
     * Each test gets the profile opened by the before-each method, already showing the user name.
     */
    private PersonActivity person;

    @Before
    public void openProfile() throws Exception {
        login("wangwu", "abc123", "dev-wangwu");
        person = launch(PersonActivity.class);
        waitFor("the user name", () -> "wangwu".equals(text(person, R.id.tv_user_name)));
    }

    @Test
    public void uploadsPickedAvatar() throws Exception {
        pickAvatar();
        // The stored icon value starts with "up" once the server's upload answer has been saved.
        waitFor("the uploaded icon", () -> DeviceStore.getString(RuntimeEnvironment.getApplication(), "user_icon", "").startsWith("up"));
    }

    @Test
    public void refusedAvatarUploadClosesTheLoading() throws Exception {
        // An interceptor added to OkGo's client answers only paths ending in /file/upload, with
        // HTTP 200 and a body whose code is "0". Every other request still goes to the server.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain ->
                !chain.request().url().encodedPath().endsWith("/file/upload") ? chain.proceed(chain.request())
                        : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"0\",\"msg\":\"上传失败\"}")).build()).build());
        pickAvatar();
        waitFor("the refusal", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown for the upload must be closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appliesToBeALecturer() throws Exception {
        click(person.getWindow().getDecorView(), "申请成为讲师");
        waitFor("the pending application", () -> "等待审核".equals(text(person, R.id.txt_apply_lecturer)));
    }

    @Test
    public void editsNameAndProfileReloads() throws Exception {
        // The edit screen's result must update the name label at once.
        assertEquals("王小五", rename(person, "王小五"));
        // A freshly launched profile loads the name from the server, which shows that it was
        // saved.
        PersonActivity reloaded = launch(PersonActivity.class);
        waitFor("the new name", () -> "王小五".equals(text(reloaded, R.id.tv_real_name)));
        // The original name is restored so that other tests see it.
        rename(reloaded, "王五");
    }

    @Test
    public void certificationAppliesToPickedCompany() throws Exception {
        click(person.getWindow().getDecorView(), "企业认证");
        EnterpriseCertificationActivity certification = launch(EnterpriseCertificationActivity.class, waitForStart());
        // A row of the company list is tapped once the list has at least two rows.
        tapRow(awaitRows(certification, 2), 1, 0);
        waitFor("the screen to close", certification::isFinishing);
        // Picking a company finishes the screen with the shared apply result code.
        assertEquals(Constants.companyApplyResultCode, shadowOf(certification).getResultCode());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        // The password is changed, proved by logging in with the new one, and then changed back so
        // that the setup's login keeps working.
        changePassword("abc123", "xyz789");
        login("wangwu", "xyz789", "dev-wangwu");
        changePassword("xyz789", "abc123");
    }

    /** Hands a picked picture to the profile as the picker does. */
    private void pickAvatar() throws Exception {
        // The temp file begins with the PNG signature bytes 0x89 'P' 'N' 'G'.
        File picture = File.createTempFile("head", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selection list travels under the picture library's result key, with request code 188
        // and RESULT_OK.
        person.onActivityResult(188, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    /** Renames through the profile's name row and hands the edit screen's result back. */
    private String rename(PersonActivity profile, String name) throws Exception {
        click(profile.getWindow().getDecorView(), "姓名");
        ModifyInfoActivity edit = launch(ModifyInfoActivity.class, waitForStart());
        ((EditText) edit.findViewById(R.id.et_content)).setText(name);
        click(edit.getWindow().getDecorView(), "保存");
        waitFor("the screen to close", edit::isFinishing);
        // The edit screen finishes with result 101 and the new value in its result intent.
        assertEquals(101, shadowOf(edit).getResultCode());
        // That result is passed in under request code 10 so the profile updates its name label.
        profile.onActivityResult(10, 101, shadowOf(edit).getResultIntent());
        return text(profile, R.id.tv_real_name);
    }

    /**
     * Opens a fresh profile, goes through its password row, and types the new password into both
     * the new and repeat fields before saving.
     */
    private void changePassword(String oldPwd, String newPwd) throws Exception {
        PersonActivity profile = launch(PersonActivity.class);
        click(profile.getWindow().getDecorView(), "修改密码");
        ChangePwdActivity change = launch(ChangePwdActivity.class, waitForStart());
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText(newPwd);
        ((EditText) change.findViewById(R.id.et_re_pwd)).setText(newPwd);
        click(change.getWindow().getDecorView(), "保存");
        waitFor("the screen to close", change::isFinishing);
    }
}
