/*
 * Implements the AndPermission rationale hook. Given the permissions about to be requested and
 * that request's executor, it shows a dialog whose two buttons decide whether the request goes on.
 */
package com.gartenix.treasure.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Explains a permission request that was refused once before asking again: continue repeats the
 * request, cancel ends it as refused.
 */
public class PermissionRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Readable permission names, one per line, fill the message's format argument.
        String names = TextUtils.join("\n", Permission.transformText(context, permissions));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title)
                .setMessage(context.getString(R.string.permission_rationale_msg, names))
                .setPositiveButton(R.string.permission_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the same request, so the system permission prompt appears again.
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request, which the library then reports as refused.
                        executor.cancel();
                    }
                })
                .show();
    }
}
