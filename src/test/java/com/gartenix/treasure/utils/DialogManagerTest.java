/*
 * Before each test a fresh Activity hosts a dialog opened through the shared App.dialogManager.
 * The dialog is shown first and then given a ConfirmListener that records which button fired and
 * dismisses the dialog. Each test clicks one button and checks its label, the single recorded
 * call, and that the manager no longer reports a dialog showing.
 */
package com.gartenix.treasure.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.gartenix.treasure.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A confirm dialog built the way the callers build it (confirm label left, cancel label right,
 * then show, then listen) reports the tapped button to the caller's ConfirmListener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private Dialog dialog;

    @Before
    public void openDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The returned Dialog is kept only to find its buttons; the show and setCallbacks calls
        // that follow name no dialog, so the manager must hold this one as its primary dialog.
        dialog = App.dialogManager.openPrimaryDialog(activity, "登录失效", "登录失效，请重新登录", "登录", "取消");
        App.dialogManager.showPrimaryDialog();
        // Callbacks are set after show, the order the callers use; the clicks below check that
        // this order still delivers them.
        App.dialogManager.setCallbacks(new ConfirmListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
                // Dismissing from inside the callback is what the isDialogShowing checks depend
                // on.
                App.dialogManager.dismissPrimaryDialog();
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
                App.dialogManager.dismissPrimaryDialog();
            }
        });
    }

    @Test
    public void confirmButtonCallsOnConfirm() {
        Button left = dialog.findViewById(R.id.dialog_leftbtn);
        assertEquals("登录", left.getText().toString());
        left.performClick();
        // Exactly one entry, so a confirm click must not also fire onCancel.
        assertEquals(Collections.singletonList("confirm"), calls);
        assertFalse(App.dialogManager.isDialogShowing());
    }

    @Test
    public void cancelButtonCallsOnCancel() {
        Button right = dialog.findViewById(R.id.dialog_rightbtn);
        assertEquals("取消", right.getText().toString());
        right.performClick();
        assertEquals(Collections.singletonList("cancel"), calls);
        assertFalse(App.dialogManager.isDialogShowing());
    }
}
