/*
 * Shows the signed-in user's profile and lets the user edit fields, apply to become a lecturer,
 * and replace the head image. initData reads the user id and, when online, calls requestUserInfo,
 * whose success hands the first returned row to showUserInfo. showUserInfo keeps that row in
 * userInfo and fills the views. Every click and result handler reads userInfo, and it stays null
 * until that first fetch succeeds. Edit screens report back through onActivityResult, which
 * patches userInfo and the views. A picked or cropped image goes to uploadHeadImage, and a
 * successful upload chains into updateUserInfo, which posts the whole userInfo back.
 */
package com.gartenix.treasure.activity.person.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.ChangePwdActivity;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.ImageUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiError;
import unnamed.ImageLoader;
import unnamed.JsonCallback;
import unnamed.Logger;
import unnamed.ValueHolder;

/**
 * 个人中心
 */

public class PersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 头像存放路径
     */
    public static String headImageDir = App.picturesPath + "/myHead/";
    /**
     * 判断是否上传成功
     */
    private boolean headUploaded;
    private RelativeLayout rlUser, layoutSex, rlPhoneNum, rlChangeHead, rlChangePwd, layoutEmail, layoutDepartment, layoutLecturer;
    private TextView tvUserName, tvSex, tvPhone, tvRealName, toolbarTitle, tvEmail, tvBelong, tvDepartment, tvTeacherTitle, tvStudentTitle;
    private SimpleDraweeView ivUserIcon;
    private Toolbar toolbar;
    private TextView txtCertification, txtApplyLecturer;

    private PermissionDialog permissionDialog;
    private PermissionRationale permissionRationale;


    /**
     * Both names are formatted from the clock when the activity instance is created, so each
     * instance writes its own pair of files. The "icon.jpg" and "crop_icon.jpg" suffixes keep the
     * raw and cropped images apart.
     */
    private String photoFileName = DateFormat.format("yyyyMMdd_hhmmssms", Calendar.getInstance(Locale.CHINA)) + "icon.jpg";
    private String cropFileName = DateFormat.format("yyyyMMdd_hhmmssms", Calendar.getInstance(Locale.CHINA)) + "crop_icon.jpg";

    // 照相获取图片的路径
    private Uri cameraUri;
    // 裁剪后图片的地址
    private Uri outputUri;
    // 头像文件
    private File photoFile = new File(App.picturesPath + File.separator + photoFileName);
    /**
     * The crop step writes its output here, and request 162 uploads this same file.
     */
    private File cropFile = new File(App.picturesPath + File.separator + cropFileName);
    /**
     * These are the pixel size of the square crop passed to ImageUtils.cropImage, together with
     * the 1:1 aspect.
     */
    private int cropWidth = 128;
    private int cropHeight = 128;

    /**
     * This row is set by showUserInfo and then mutated by the edit results and the upload.
     * updateUserInfo sends it back to the server.
     */
    private LecturerDetailBean.RowsBean userInfo;
    /**
     * This id comes from DeviceStore in initData. It is used both to fetch the profile and as
     * applicantId in the lecturer application.
     */
    private String userId;

    /**
     * Unlike the other views, this field is filled through PersonActivity_ViewBinding rather than
     * findViewById.
     */
    @BindView(R.id.tv_org)
    TextView mTvOrg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The loading, content, empty and error states are switched explicitly by
        // requestUserInfo's callbacks.
        setAutoLoading(false);
        permissionDialog = new PermissionDialog(this);
        permissionRationale = new PermissionRationale();
        ivUserIcon = findViewById(R.id.img_user_icon);
        tvUserName = findViewById(R.id.tv_user_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvSex = findViewById(R.id.tv_sex);
        tvRealName = findViewById(R.id.tv_real_name);
        rlChangeHead = findViewById(R.id.rl_change_head);
        rlUser = findViewById(R.id.rl_user);
        rlPhoneNum = findViewById(R.id.rl_phone_num);
        layoutSex = findViewById(R.id.layout_sex);
        rlChangePwd = findViewById(R.id.rl_change_pwd);
        toolbar = findViewById(R.id.id_toolbar);
        toolbarTitle = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // The toolbar's own title is blanked so that only toolbarTitle, set in initData, shows
        // text.
        toolbar.setTitle("");
        layoutEmail = findViewById(R.id.layout_email);
        tvEmail = findViewById(R.id.tv_email);
        tvBelong = findViewById(R.id.tv_belong);
        txtCertification = findViewById(R.id.txt_certification);
        layoutDepartment = findViewById(R.id.layout_department);
        tvDepartment = findViewById(R.id.tv_department);
        tvTeacherTitle = findViewById(R.id.tv_teacher_title);
        layoutLecturer = findViewById(R.id.layout_lecturer);
        tvStudentTitle = findViewById(R.id.tv_student_title);
        txtApplyLecturer = findViewById(R.id.txt_apply_lecturer);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Every clickable row shares this activity as its listener, and onClick tells them apart
        // by view id.
        rlChangeHead.setOnClickListener(this);
        rlPhoneNum.setOnClickListener(this);
        rlUser.setOnClickListener(this);
        txtCertification.setOnClickListener(this);
        layoutEmail.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        txtApplyLecturer.setOnClickListener(this);
        rlChangePwd.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PersonActivity.this.finish();
                System.gc();

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarTitle.setText("个人信息");
        userId = DeviceStore.getUserId();
        // When offline, no request is made and userInfo stays null. Any later tap then passes null
        // to the edit screens.
        if (NetworkUtils.isConnected(context)) {
            requestUserInfo(userId);
        } else {
            showNoNetwork();
        }
    }

    /**
     * 获得用户信息
     *
     * @param userId
     */
    private void requestUserInfo(String userId) {
        // The user id is posted as "id". tag(this) groups the request under this activity in OkGo.
        PostRequest<HttpBean<LecturerDetailBean>> request = OkGo.<HttpBean<LecturerDetailBean>>post(ApiUrls.userViewPageUrl)//
                .tag(this)//
                .params("id", userId);
        request.execute(new JsonCallback<HttpBean<LecturerDetailBean>>() {
            @Override
            public void onStart(Request<HttpBean<LecturerDetailBean>, ? extends Request> request) {
                PersonActivity.this.showLoading();
            }

            @Override
            public void onSuccess(HttpBean<LecturerDetailBean> lecturerDetailBeanHttpBean, Call call, Response response) {
                // Only the first row is used. Null data, null rows or an empty list all show the
                // empty state instead.
                if (lecturerDetailBeanHttpBean.getData() != null && lecturerDetailBeanHttpBean.getData().getRows() != null && lecturerDetailBeanHttpBean.getData().getRows().size() > 0) {
                    PersonActivity.this.showUserInfo(lecturerDetailBeanHttpBean.getData().getRows().get(0));
                    PersonActivity.this.showContent();
                } else {
                    PersonActivity.this.showEmpty();
                }
            }

            @Override
            protected void onApiError(String code, String msg, ApiError error) {
                // A server-side error shows its message and switches the page to the error state.
                ToastUtils.show(msg);
                PersonActivity.this.showError();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failures fall through to JsonCallback's own handling without changing
                // the page state.
                super.onError(call, response, e);
            }
        });
    }

    private void showUserInfo(LecturerDetailBean.RowsBean rowsBean) {
        // The row is kept as shared state, so later edits and the upload change this same object.
        userInfo = rowsBean;
        // The image URL is fileViewUrl plus the stored file name. The requested width and height
        // are both the x100 dimension.
        ImageLoader.loadUrl(ivUserIcon, ApiUrls.fileViewUrl + rowsBean.getUserHeadImg(), context.getResources().getDimensionPixelSize(R.dimen.x100), context.getResources().getDimensionPixelSize(R.dimen.x100));
        tvUserName.setText(rowsBean.getUserName());
        tvRealName.setText(rowsBean.getUserRealName());
        tvPhone.setText(rowsBean.getPhoneNum());
        if (!TextUtils.isEmpty(rowsBean.getEmail())) {
            tvEmail.setText(rowsBean.getEmail());
        }
        // A missing title is written back into the row as the default string, so the view and
        // userInfo agree.
        if (TextUtils.isEmpty(rowsBean.getStudentTitle())) {
            rowsBean.setStudentTitle(getString(R.string.default_student_level));
        }
        tvStudentTitle.setText(rowsBean.getStudentTitle());
        // An empty sex becomes "1" in userInfo, which updateUserInfo will later send. Any value
        // other than "1", such as "2", shows the woman label.
        if (TextUtils.isEmpty(rowsBean.getSex())) {
            rowsBean.setSex("1");
            tvSex.setText(getString(R.string.sex_man));
        } else {
            if (rowsBean.getSex().equals("1")) {
                tvSex.setText(getString(R.string.sex_man));
            } else {
                tvSex.setText(getString(R.string.sex_woman));
            }
        }
        // When the org names are empty, the view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(rowsBean.getOrgNames())) {
            mTvOrg.setText(rowsBean.getOrgNames());
        }
        // isTeacher 0 offers the apply button, 1 shows it as the pending-approval text, and any
        // other value shows the lecturer title instead.
        if (rowsBean.getIsTeacher() == 0) {
            txtApplyLecturer.setVisibility(View.VISIBLE);
            layoutLecturer.setVisibility(View.GONE);
        } else if (rowsBean.getIsTeacher() == 1) {
            layoutLecturer.setVisibility(View.GONE);
            txtApplyLecturer.setClickable(false);
            txtApplyLecturer.setText(getString(R.string.waiting_for_approval));
            txtApplyLecturer.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(rowsBean.getTeacherTitle())) {
                rowsBean.setTeacherTitle(getString(R.string.default_lecturer_level));
            }
            tvTeacherTitle.setText(rowsBean.getTeacherTitle());
            layoutLecturer.setVisibility(View.VISIBLE);
            txtApplyLecturer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_head:
                // Storage permission is requested before the gallery opens. On denial the dialog
                // appears only if the permission is permanently denied, and otherwise nothing
                // happens.
                AndPermission.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").rationale(permissionRationale).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        openGallery();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // 权限被拒绝时弹出提示
                        if (AndPermission.hasAlwaysDeniedPermission(PersonActivity.this, permissions)) {
                            permissionDialog.show(permissions);
                        }
                    }
                }).start();
                break;
            case R.id.rl_user:
                // The label string tells ModifyInfoActivity which field to edit. Its result
                // returns under request code 10.
                ModifyInfoActivity.start(this, "姓名", userInfo, 10);
                break;
            case R.id.rl_phone_num:
                ModifyInfoActivity.start(this, "手机号", userInfo, 10);
                break;
            case R.id.layout_email:
                ModifyEmailActivity.start(this, userInfo, 10);
                break;
            case R.id.layout_sex:
                ModifyInfoActivity.start(this, "性别", userInfo, 10);
                break;
            case R.id.rl_change_pwd:
                // The password screen is started without a request code, so it sends nothing back
                // to onActivityResult.
                ChangePwdActivity.start(this);
                break;
            case R.id.txt_apply_lecturer:
                applyForLecturer();

                break;
            case R.id.txt_certification:
                EnterpriseCertificationActivity.start(this, userInfo, 10);
                break;
            default:
                break;
        }
    }

    /**
     * Use third-party libraries选择图片
     *
     */
    private void openGallery() {
        // The picker allows exactly one image, with no camera, crop or compression. The selection
        // returns under request code 188 and is uploaded as picked.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(false)//动画
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .minimumCompressSize(100)
                .recordVideoSecond(600)
                .forResult(188);
    }

    /**
     * 申请讲师
     */
    private void applyForLecturer() {
        // The request posts approType 1 with the current user id as the applicant.
        PostRequest<HttpBean<String>> request = OkGo.<HttpBean<String>>post(ApiUrls.applyTeacUrl)//
                .tag(this)//
                .params("approType", 1)
                .params("applicantId", userId);
        request.execute(new JsonCallback<HttpBean<String>>() {
            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                // On success the button is switched to the same pending state that showUserInfo
                // uses for isTeacher 1, without reloading the profile.
                txtApplyLecturer.setClickable(false);
                txtApplyLecturer.setText(getString(R.string.waiting_for_approval));
            }

            @Override
            protected void onApiError(String code, String msg, ApiError error) {
                // On an API error only a toast appears, and the button stays clickable for another
                // try.
                ToastUtils.show(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Each string field is added only when it is non-empty, so a blank field is left out of
        // the request rather than sent as "". For example, a row with no email sends no email key.
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(userInfo.getUserRealName())) {
            params.put("userRealName", userInfo.getUserRealName());
        }
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            params.put("sex", userInfo.getSex());
        }

        if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
            params.put("phoneNum", userInfo.getPhoneNum());
        }
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            params.put("userName", userInfo.getUserName());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            params.put("email", userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getIdnumber())) {
            params.put("idnumber", userInfo.getIdnumber());
        }
        if (!TextUtils.isEmpty(userInfo.getIdCardNo())) {
            params.put("idCardNo", userInfo.getIdCardNo());
        }
        if (!TextUtils.isEmpty(userInfo.getCompanyId())) {
            params.put("companyId", userInfo.getCompanyId());
        }
        if (!TextUtils.isEmpty(userInfo.getOrgId())) {
            params.put("orgId", userInfo.getOrgId());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            params.put("password", userInfo.getPassword());
        }
        if (!TextUtils.isEmpty(userInfo.getMark())) {
            params.put("mark", userInfo.getMark());
        }
        if (!TextUtils.isEmpty(userInfo.getSerialNum())) {
            params.put("serialNum", userInfo.getSerialNum());
        }
        if (!TextUtils.isEmpty(userInfo.getForumId())) {
            params.put("forumId", userInfo.getForumId());
        }
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            params.put("token", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getId())) {
            params.put("id", userInfo.getId());
        }
        if (!TextUtils.isEmpty(userInfo.getCrtUser())) {
            params.put("crtUser", userInfo.getCrtUser());
        }
        if (!TextUtils.isEmpty(userInfo.getCrtIp())) {
            params.put("crtIp", userInfo.getCrtIp());
        }
        if (!TextUtils.isEmpty(userInfo.getUserHeadImg())) {
            params.put("userHeadImg", userInfo.getUserHeadImg());
        }

        // These three fields are added without a check, alongside whatever the params map
        // collected.
        PostRequest<HttpBean<String>> request = OkGo.<HttpBean<String>>post(ApiUrls.userUpdateUrl)//
                .tag(this)//
                .params(params)
                .params("accountType", userInfo.getAccountType())
                .params("isTeacher", userInfo.getIsTeacher())
                .params("state", userInfo.getState());

        request.execute(new JsonCallback<HttpBean<String>>() {
            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                App.dialogManager.showLoadingDialog(PersonActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                // Success is treated as a head-image change. The handler reloads the icon, stores
                // the file name in DeviceStore and posts it in a ValueHolder on EventBus for other
                // subscribers.
                ImageLoader.loadUrl(ivUserIcon, ApiUrls.fileViewUrl + userInfo.getUserHeadImg(), context.getResources().getDimensionPixelSize(R.dimen.x100), context.getResources().getDimensionPixelSize(R.dimen.x100));
                DeviceStore.saveHeadImg(context, userInfo.getUserHeadImg());
                ToastUtils.show(getString(R.string.update_icon_success));
                EventBus.getDefault().post(new ValueHolder(userInfo.getUserHeadImg()));
                // This closes the loading dialog that uploadHeadImage opened.
                App.dialogManager.dismissLoadingDialog();
            }

            @Override
            protected void onApiError(String code, String msg, ApiError error) {
                App.dialogManager.dismissLoadingDialog();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10:
                // Request code 10 is shared by every edit screen started from onClick. The
                // resultCode tells them apart: 101 carries edited fields, while
                // Constants.companyApplyResultCode triggers a full reload.
                if (resultCode == 101) {
                    // 修改个人中心信息
                    String realName = data.getStringExtra("realName");
                    // Each extra is applied only when non-empty, so an edit screen may return just
                    // the field it changed.
                    if (!TextUtils.isEmpty(realName)) {
                        userInfo.setUserRealName(realName);
                        tvRealName.setText(realName);
                    }
                    String sex = data.getStringExtra("sex");
                    if (!TextUtils.isEmpty(sex)) {
                        userInfo.setSex(sex);
                        if (userInfo.getSex().equals("1")) {
                            tvSex.setText(getString(R.string.sex_man));
                        } else {
                            tvSex.setText(getString(R.string.sex_woman));
                        }
                        // Sex is the only edited field also persisted to DeviceStore.
                        DeviceStore.saveSex(userInfo.getSex());
                    }
                    String phoneNum = data.getStringExtra("phoneNum");
                    if (!TextUtils.isEmpty(phoneNum)) {
                        userInfo.setPhoneNum(phoneNum);
                        tvPhone.setText(phoneNum);
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("email"))) {
                        userInfo.setEmail(data.getStringExtra("email"));
                        tvEmail.setText(data.getStringExtra("email"));
                    }
                } else if (resultCode == Constants.companyApplyResultCode) {
                    // After a company application, the whole profile is fetched again rather than
                    // patched.
                    Logger.log("COMPANY_APPLY_RESULT_CODE",Constants.companyApplyResultCode);
                    requestUserInfo(userId);
                }
                break;

            case 160:// 图库图片成功返回
                if (resultCode == RESULT_OK) {
                    // Request 160 is the gallery return. The crop step needs a writable target, so
                    // its parent directory is created first.
                    if (ImageUtils.hasSdCard()) {
                        if (!cropFile.exists()) {
                            cropFile = new File(App.picturesPath
                                    + File.separator + cropFileName);
                        }
                        if (!cropFile.getParentFile().exists()) {
                            cropFile.getParentFile().mkdirs();
                        }
                        outputUri = Uri.fromFile(cropFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            outputUri = FileProvider.getUriForFile(
                                    this,
                                    "com.gartenix.treasure.provider",
                                    cropFile);
                        }
                        // The picked content URI is first resolved to a file path by
                        // ImageUtils.getPath. The crop result comes back as request 162.
                        Uri dataUri = Uri.parse(ImageUtils.getPath(this, data.getData()));
                        ImageUtils.cropImage(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.
                                getUriForFile(this, "com.gartenix.treasure.provider",new File(dataUri.getPath())) : dataUri, outputUri, 1, 1, cropWidth, cropHeight, 162);
                    } else {
                        ToastUtils.show("设备没有SD卡！");
                    }
                }
                break;
            // Request 161 is the camera return. It crops from cameraUri into the same cropFile
            // target.
            case 161:// 拍照成功返回
                if (resultCode == RESULT_OK) {
                    if (!cropFile.exists()) {
                        cropFile = new File(App.picturesPath + File.separator + cropFileName);
                    }
                    if (!cropFile.getParentFile().exists()) {
                        cropFile.getParentFile().mkdirs();
                    }
                    outputUri = Uri.fromFile(cropFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(
                                this,
                                "com.gartenix.treasure.provider",
                                cropFile);
                    }
                    ImageUtils.cropImage(this, cameraUri, outputUri, 1, 1, cropWidth, cropHeight, 162);
                }
                break;
            case 162:// 图片裁剪成功返回
                // After the crop the image is uploaded only if ImageUtils reports an SD card, and
                // otherwise nothing happens.
                if (resultCode == RESULT_OK) {
                    if (ImageUtils.hasSdCard()) {
                        uploadHeadImage(cropFile);
                    }
                }
                break;
            case 188:
                // Request code 188 must match forResult(188) in openGallery. A null or empty
                // selection uploads nothing, and only the first image is used.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (null != selectList && selectList.size() > 0) {
                    // The picked file is uploaded as is, with no crop step.
                    uploadHeadImage(new File(selectList.get(0).getPath()));
                }
                break;
            default:
                break;
        }
        // super is called after the switch, so BaseActivity and any fragments still receive every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像
     */
    private void uploadHeadImage(final File headImg) {
        // The flag is reset before each upload, so a true left over from an earlier upload cannot
        // trigger updateUserInfo.
        headUploaded = false;
        PostRequest<HttpBean<String>> request = OkGo.<HttpBean<String>>post(ApiUrls.fileUploadUrl)//
                .tag(this)//
                .params("file", headImg);
        request.execute(new JsonCallback<HttpBean<String>>() {
            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                // After an upload this loading dialog stays up into updateUserInfo, whose onSuccess
                // and onApiError dismiss the shared App.dialogManager dialog.
                App.dialogManager.showLoadingDialog(PersonActivity.this, R.layout.loading);
            }

            @Override
            protected void onApiError(String code, String msg, ApiError error) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                // The server returns the stored file name. It replaces userHeadImg, which
                // updateUserInfo then sends and displays.
                String fileName = stringHttpBean.getData();
                userInfo.setUserHeadImg(fileName);
                headUploaded = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (headUploaded) {
                    updateUserInfo();
                } else {
                    App.dialogManager.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * The activity is opened from a fragment with no extras. The profile to show comes from the
     * user id in DeviceStore.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), PersonActivity.class));
    }
}
