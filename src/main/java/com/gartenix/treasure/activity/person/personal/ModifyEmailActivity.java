/*
 * Opens the shared edit form with the title "邮箱", which matches none of ModifyInfoActivity's name,
 * phone or sex branches, so the email is edited and returned.
 */
package com.gartenix.treasure.activity.person.personal;

import android.app.Activity;

import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;

/**
 * 修改邮箱：与 ModifyInfoActivity 同一个表单，标题为"邮箱"，结果带回 "email"。
 */
public class ModifyEmailActivity extends ModifyInfoActivity {

    public static void start(Activity activity, LecturerDetailBean.RowsBean userInfo, int requestCode) {
        activity.startActivityForResult(intent(activity, ModifyEmailActivity.class, "邮箱", userInfo), requestCode);
    }
}
