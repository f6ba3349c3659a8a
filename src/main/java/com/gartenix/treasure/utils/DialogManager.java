/*
 * Holds one app-wide set of dialogs: a primary and a secondary confirm dialog built from the same
 * layout, plus one loading dialog. The open methods build a dialog but do not show it. The show
 * and dismiss methods act only when the dialog's owner activity exists and is not finishing.
 * Button clicks from every built dialog reach this manager's onClick, which forwards them to the
 * one ConfirmListener set by setCallbacks.
 */
package com.gartenix.treasure.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmListener;
import unnamed.LoadingDialog;

public class DialogManager implements View.OnClickListener {

    /**
     * Kept by openPrimaryDialog while it is showing; replaced by a newly built dialog otherwise.
     */
    private Dialog primaryDialog;
    private Dialog secondaryDialog;
    private LoadingDialog loadingDialog;

    private static DialogManager instance;


    /**
     * setCallbacks always assigns the same listener to both fields.
     */
    private ConfirmListener leftCallback;
    private ConfirmListener rightCallback;

    public DialogManager() {
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards; App.onCreate
     * stores it in App.dialogManager.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                instance = new DialogManager();
            }
        }
        return instance;
    }


    /**
     * Returns the existing dialog untouched, ignoring the new texts, while it is showing;
     * otherwise it builds a new dialog that the caller must still show. Only the first cancel
     * listener is used.
     */
    public Dialog openPrimaryDialog(Activity activity,String title,String message,String lefttext,
                                    String righttext,DialogInterface.OnCancelListener... listeners) {
        if (primaryDialog != null && primaryDialog.isShowing()) {
            return primaryDialog;
        }
        primaryDialog = buildDialog(activity,title,message, lefttext, righttext,listeners);
        return primaryDialog;
    }

    public Dialog openSecondaryDialog(Activity activity,String title,String message,String lefttext,
                                      String righttext,DialogInterface.OnCancelListener... listeners) {
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            return secondaryDialog;
        }
        secondaryDialog = buildDialog(activity,title,message, lefttext, righttext,listeners);
        return secondaryDialog;
    }

    /**
     * The built dialog does not close on a touch outside it. An empty or null left text hides the
     * left button, while the right button is always visible. Both buttons send clicks to this
     * manager rather than to a per-dialog handler. The owner activity is recorded so that show and
     * dismiss can check it.
     */
    private Dialog buildDialog(Activity activity, String title, String message, String lefttext,
                               String righttext,DialogInterface.OnCancelListener[] listeners) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout, null);
        Dialog dialog = new Dialog(activity, R.style.RemindDialog);
        dialog.setCanceledOnTouchOutside(false);
        if (listeners.length > 0) {
            dialog.setOnCancelListener(listeners[0]);
        }
        dialog.addContentView(dialogView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = dialogView.findViewById(R.id.dialog_titleView);
        TextView messageView = dialogView.findViewById(R.id.dialog_message);
        Button left = dialogView.findViewById(R.id.dialog_leftbtn);
        Button right = dialogView.findViewById(R.id.dialog_rightbtn);
        titleView.setText(title);
        messageView.setText(message);
        if (TextUtils.isEmpty(lefttext)) {
            left.setVisibility(View.GONE);
        } else {
            left.setVisibility(View.VISIBLE);
            left.setText(lefttext);
        }
        right.setText(righttext);

        left.setOnClickListener(this);
        right.setOnClickListener(this);

        dialog.setOwnerActivity(activity);
        return dialog;
    }

    public void dismissPrimaryDialog() {
        if (primaryDialog != null && primaryDialog.isShowing()) {
            Activity topActivity = primaryDialog.getOwnerActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                primaryDialog.dismiss();
            }
        }
    }

    /**
     * Does nothing when no primary dialog has been built, when it is already showing, or when its
     * owner activity is gone or finishing.
     */
    public void showPrimaryDialog() {
        if (primaryDialog == null || !primaryDialog.isShowing()) {
            if (primaryDialog != null) {
                Activity topActivity = primaryDialog.getOwnerActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    primaryDialog.show();
                }
            }
        }
    }

    public void dismissSecondaryDialog() {
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            Activity topActivity = secondaryDialog.getOwnerActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                secondaryDialog.dismiss();
            }
        }
    }

    public void showSecondaryDialog() {
        if (secondaryDialog == null || !secondaryDialog.isShowing()) {
            if (secondaryDialog != null) {
                Activity topActivity = secondaryDialog.getOwnerActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    secondaryDialog.show();
                }
            }
        }
    }

    /**
     * Checks only the primary dialog; the secondary and loading dialogs are not considered.
     */
    public boolean isDialogShowing() {
        if (primaryDialog != null && primaryDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * The left button calls onConfirm and the right button calls onCancel; with no listener set, a
     * click does nothing. Neither branch dismisses the dialog, so the listener must do that
     * itself.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dialog_leftbtn:
                if (leftCallback != null) {
                    leftCallback.onConfirm(); }
                break;
            case R.id.dialog_rightbtn:
                if (rightCallback != null) {
                rightCallback.onCancel(); }
                break;
        }
    }

    /**
     * One listener serves both buttons of every dialog built here; calling this again replaces it
     * for all of them.
     */
    public void setCallbacks(ConfirmListener callbacks) {
        leftCallback = callbacks;
        rightCallback = callbacks;
    }


    /**
     * The returned dialog does not close on a touch outside it, and its owner is set to the given
     * activity.
     */
    public LoadingDialog createLoadingDialog(Activity activity, int layout) {
        LoadingDialog dialog = new LoadingDialog(activity,R.style.CustomDialog, layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /**
     * Three cases. If a loading dialog is showing for the same activity, nothing happens and
     * layout is ignored. If it is showing for another activity, it is dismissed and a new one is
     * built and shown for the given activity. If none is showing, a new one is always built and
     * shown.
     */
    public void showLoadingDialog(Activity activity, int layout) {
        if (loadingDialog != null && loadingDialog.isShowing()) {

            if (!loadingDialog.getOwnerActivity().equals(activity)) {
                dismissLoadingDialog();
                loadingDialog = createLoadingDialog(activity, layout);
                if (loadingDialog != null) {
                    Activity topActivity = loadingDialog.getOwnerActivity();
                    if (topActivity != null && !topActivity.isFinishing()) {
                        loadingDialog.show();
                    }
                }
            }
        } else {
            loadingDialog = createLoadingDialog(activity, layout);
            if (loadingDialog != null) {
                Activity topActivity = loadingDialog.getOwnerActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    loadingDialog.show();
                }
            }
        }
    }

    /**
     * A dialog whose owner activity is finishing is left as it is.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Activity topActivity = loadingDialog.getOwnerActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Tries the secondary dialog first, then the primary, then the loading dialog; each call skips
     * its dialog under the same owner-activity rules as above.
     */
    public void dismissAll() {
        dismissSecondaryDialog();
        dismissPrimaryDialog();
        dismissLoadingDialog();
    }

    /**
     * Returns the secondary and then the primary dialog whenever they have been built, whether or
     * not they are showing; the loading dialog is never included.
     */
    public List<Dialog> getShowingDialogs() {
        List<Dialog> list = new ArrayList<>();
        if (secondaryDialog != null) {
            list.add(secondaryDialog);
        }
        if (primaryDialog != null) {
            list.add(primaryDialog);
        }
        return list;
    }

    /**
     * Has an effect only while the primary dialog is showing; a dialog opened later is not
     * affected.
     */
    public void setCancelable(boolean cancelable) {
        if (primaryDialog != null && primaryDialog.isShowing()) {
            primaryDialog.setCancelable(cancelable);
        }
    }
}
