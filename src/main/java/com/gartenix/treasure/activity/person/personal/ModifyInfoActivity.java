/*
 * Edits one profile field, chosen by the title extra. initView fills either the text box or, for
 * sex, the radio group from the serialized user record. save maps the same title to a request
 * parameter and a result key, then posts the user id with the new value to userUpdateUrl. On
 * success it returns that value under the key with result 101. Any title other than the three
 * named ones falls to the email branch in both methods, so the two must be kept in step.
 */
package com.gartenix.treasure.activity.person.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 修改姓名、手机号、性别或邮箱（标题决定改哪一项）。保存后以结果码 101 带回改后的值，键为个人信息页读取的
 * "realName"、"phoneNum"、"sex" 或 "email"。
 */
public class ModifyInfoActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText contentEdit;
    private RadioGroup sexGroup;
    private String title;
    private LecturerDetailBean.RowsBean userInfo;

    public static void start(Activity activity, String title, LecturerDetailBean.RowsBean userInfo, int requestCode) {
        activity.startActivityForResult(intent(activity, ModifyInfoActivity.class, title, userInfo), requestCode);
    }

    /**
     * Package-private so subclasses such as ModifyEmailActivity can build the same two extras with
     * their own class.
     */
    static Intent intent(Activity activity, Class<?> cls, String title, LecturerDetailBean.RowsBean userInfo) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("title", title);
        intent.putExtra("userInfo", userInfo);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        userInfo = (LecturerDetailBean.RowsBean) getIntent().getSerializableExtra("userInfo");
        titleBar = initTitleBar(findViewById(R.id.title_bar), title);
        contentEdit = findViewById(R.id.et_content);
        sexGroup = findViewById(R.id.rg_sex);
        titleBar.setRightText(getString(R.string.save));
        if ("性别".equals(title)) {
            contentEdit.setVisibility(View.GONE);
            sexGroup.setVisibility(View.VISIBLE);
            // Only "1" preselects man; any other value, including null, preselects woman.
            sexGroup.check("1".equals(userInfo.getSex()) ? R.id.rb_man : R.id.rb_woman);
        } else if ("姓名".equals(title)) {
            contentEdit.setText(userInfo.getUserRealName());
        } else if ("手机号".equals(title)) {
            contentEdit.setText(userInfo.getPhoneNum());
        } else {
            contentEdit.setText(userInfo.getEmail());
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        titleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Final and assigned exactly once on every path that reaches the request, so the callback
        // below can capture them.
        final String param;
        final String extra;
        final String value;
        if ("性别".equals(title)) {
            param = "sex";
            extra = "sex";
            // Sex needs no empty check: this yields "1" when man is checked and "2" otherwise,
            // even when nothing is checked.
            value = sexGroup.getCheckedRadioButtonId() == R.id.rb_man ? "1" : "2";
        } else {
            value = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.show(getString(R.string.input_empty));
                return;
            }
            if ("姓名".equals(title)) {
                // The server parameter and the result key differ here: userRealName is sent, while
                // realName is returned to the caller.
                param = "userRealName";
                extra = "realName";
            } else if ("手机号".equals(title)) {
                param = "phoneNum";
                extra = "phoneNum";
            } else {
                param = "email";
                extra = "email";
            }
        }
        OkGo.<HttpBean<String>>post(ApiUrls.userUpdateUrl)
                .tag(this)
                .params("id", userInfo.getId())
                .params(param, value)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        ToastUtils.show(getString(R.string.save_success));
                        Intent data = new Intent();
                        // The trimmed value that was sent is returned, so the caller can show it
                        // without reloading the profile.
                        data.putExtra(extra, value);
                        setResult(101, data);
                        finish();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // On failure no result is set and the form stays open for another try.
                        ToastUtils.show(msg);
                    }
                });
    }
}
