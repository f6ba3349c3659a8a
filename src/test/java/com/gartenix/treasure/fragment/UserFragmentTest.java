/*
 * Two tests drive UserFragment on a bare FragmentActivity against the server reached through
 * ServerSession. The first seeds an unread message through ListScreens before login and waits for
 * the header to fill. It then opens the message list, hands the fragment result code 104, waits
 * for the reload and checks that the badge is gone. Last, it clicks each of 21 rows and matches
 * the started activity by class name. The second test wraps OkGo's client with an interceptor that
 * answers the message-state request locally. The unread object is a field so the @After hook can
 * unseed exactly what was seeded.
 */
package com.gartenix.treasure.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.ActiverOflxActivity;
import com.gartenix.treasure.activity.CommunityListActivity;
import com.gartenix.treasure.activity.FeedBackActivity;
import com.gartenix.treasure.activity.IntegralActivity;
import com.gartenix.treasure.activity.ListScreens;
import com.gartenix.treasure.activity.NewsListOflxActivity;
import com.gartenix.treasure.activity.WebExamActivity;
import com.gartenix.treasure.activity.person.CertificationActivity;
import com.gartenix.treasure.activity.person.GrowthRecordWebActivity;
import com.gartenix.treasure.activity.person.IntegralArchiveActivity;
import com.gartenix.treasure.activity.person.IntegralRankActivity;
import com.gartenix.treasure.activity.person.SettingActivity;
import com.gartenix.treasure.activity.person.examarchive.ExamArchiveActivity;
import com.gartenix.treasure.activity.person.lecturer.MyLecturerActivity;
import com.gartenix.treasure.activity.person.message.MessageListActivity;
import com.gartenix.treasure.activity.person.payroll.PayRollActivity;
import com.gartenix.treasure.activity.person.personal.PersonActivity;
import com.gartenix.treasure.activity.person.post.MyPostsActivity;
import com.gartenix.treasure.activity.person.studyarchive.StudyArchiveActivity;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.activity.person.PersonTestSupport.awaitRows;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static com.gartenix.treasure.activity.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab of a logged-in user shows the name, avatar, level, points and unread badge from the
 * server, the badge clears once the message list has been opened, and each row opens its screen; a
 * status answered without data leaves the badge hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * A field rather than a local so removeMessage can pass the same object to unseed; in the
     * other test it is never filled and stays without properties.
     */
    private final JsonObject unread = new JsonObject();

    @After
    public void removeMessage() throws Exception {
        // Runs after each test, including one whose assertion failed, so the seeded message is
        // taken out again.
        ListScreens.unseed("messages", Collections.singletonList(unread));
    }

    @Test
    public void showsUserAndOpensEachRow() throws Exception {
        // a message of its own that is still unread, whatever lists earlier tests opened
        unread.addProperty("id", "unread-mine-tab");
        unread.addProperty("_userId", "u1");
        unread.addProperty("infoTheme", "未读消息");
        unread.addProperty("crtTime", "2024-06-01 08:00:00");
        unread.addProperty("lookState", 0);
        // Seeding happens before login and before the fragment exists, so the fragment's first
        // message-state request already sees this message.
        ListScreens.seed("messages", Collections.singletonList(unread));
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();

        // The level and then the status badge are waited on before the plain assertions, so both
        // the profile answer and the message-state answer have arrived when the name and avatar
        // are read.
        waitFor("the level", () -> "初级学员".equals(text(host, R.id.txt_student_level)));
        waitFor("the status", () -> host.findViewById(R.id.txt_status).getVisibility() == View.VISIBLE);
        assertEquals("张三", text(host, R.id.txt_name));
        // the header's avatar is the image the login stored for the user
        assertTrue(String.valueOf(((SimpleDraweeView) host.findViewById(R.id.img_user_icon)).getController()).contains("fid=img-head-1"));
        assertEquals(View.GONE, host.findViewById(R.id.txt_login).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.layout_lecturer_level).getVisibility());
        // No assertEquals is needed: parseInt throws NumberFormatException, and so fails the test,
        // if the points text is not a whole number.
        Integer.parseInt(text(host, R.id.txt_student_integral));

        // the unread marker is gone once the message list has been opened and closed
        host.findViewById(R.id.layout_news).performClick();
        // ForResult is used because the same intent is handed back to receiveResult below, which
        // needs the request it was started with in order to deliver the result to the fragment.
        Intent messages = shadowOf(host).getNextStartedActivityForResult().intent;
        // Launches the list separately with that intent and waits for two rows, the seeded message
        // among them, before the result is sent back.
        awaitRows(launch(MessageListActivity.class, messages), 2);
        // The result carries code 104 and no data.
        shadowOf(host).receiveResult(messages, 104, null);
        // A running call count of zero means the reload started by the result has finished on
        // OkHttp's threads; idling the main looper next delivers its callback before the
        // visibility check.
        waitFor("the marker's reload", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, host.findViewById(R.id.txt_status).getVisibility());
        // Drops the starts queued by the part above, so waitForStart in the loop only sees the
        // starts caused by each row's click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        int[] rows = {R.id.layout_icon, R.id.layout_rank, R.id.layout_study_archive, R.id.layout_certification,
                R.id.layout_exam_archive, R.id.layout_news, R.id.layout_setting, R.id.layout_integral_archive,
                R.id.layout_my_lecturer, R.id.rl_post_message, R.id.rl_growth_record, R.id.rl_pay_roll, R.id.rl_post_score,
                R.id.layout_my_study_plan, R.id.layout_my_posts, R.id.layout_yuangong, R.id.layout_kunnan,
                R.id.layout_huzhu, R.id.layout_wenhua, R.id.rl_community, R.id.layout_mistake};
        Class<?>[] screens = {PersonActivity.class, IntegralRankActivity.class, StudyArchiveActivity.class,
                CertificationActivity.class, ExamArchiveActivity.class, MessageListActivity.class, SettingActivity.class,
                IntegralArchiveActivity.class, MyLecturerActivity.class, FeedBackActivity.class,
                GrowthRecordWebActivity.class, PayRollActivity.class, IntegralActivity.class,
                StudyArchiveActivity.class, MyPostsActivity.class, NewsListOflxActivity.class, ActiverOflxActivity.class,
                ActiverOflxActivity.class, ActiverOflxActivity.class, CommunityListActivity.class, WebExamActivity.class};
        // rows and screens are paired by index, so both arrays must keep the same length and
        // order; layout_news is clicked a second time here and must again open
        // MessageListActivity.
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), waitForStart().getComponent().getClassName());
        }
    }

    @Test
    public void statusAnsweredWithoutDataLeavesTheMarkerHidden() throws Exception {
        login("lisi", "123456", "dev-lisi");
        // the server answers the message status with success and no data
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Only requests whose path ends in /msgInfo/getState are answered by the interceptor, with
        // code "1" and null data; every other request proceeds to the server unchanged.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain ->
                !chain.request().url().encodedPath().endsWith("/msgInfo/getState") ? chain.proceed(chain.request())
                        : new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"1\",\"data\":null}")).build()).build());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();

        // Waits until no OkHttp call is running and then idles the main looper, so both the real
        // answers and the intercepted one have reached the fragment before the badge is checked.
        waitFor("the answers", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, host.findViewById(R.id.txt_status).getVisibility());
    }
}
