/*
 * Builds an alert dialog from a list of permission names, which the AndPermission library turns
 * into readable labels. When the user chooses to, it opens the system settings screen for the app.
 */
package com.gartenix.treasure.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * Tells the user which permissions were refused for good and offers the app's settings page,
 * where they can be granted.
 */
public class PermissionDialog {

    private final Activity activity;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(List<String> permissions) {
        // Puts each readable name on its own line, and the joined text fills the message's format
        // argument.
        String names = TextUtils.join("\n", Permission.transformText(activity, permissions));
        // The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(activity.getString(R.string.permission_denied_msg, names))
                .setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only opens the settings screen; nothing here checks the permissions
                        // again after the user returns.
                        AndPermission.permissionSetting(activity).execute();
                    }
                })
                .setNegativeButton(R.string.permission_cancel, null)
                .show();
    }
}
