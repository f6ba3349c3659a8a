/*
 * Checks the main screen after a login. Its pager adapter must hold exactly five fragments in a
 * fixed class order. Clicking the fifth child of the bottom bar must move the pager to index 4.
 * The back key must be consumed by an exit confirmation dialog, and the activity must not finish.
 */
package com.gartenix.treasure.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.fragment.HomeFragment;
import com.gartenix.treasure.fragment.SecondFragment;
import com.gartenix.treasure.fragment.ThirdFragment;
import com.gartenix.treasure.fragment.UserFragment;
import com.gartenix.treasure.utils.DeviceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ExamListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen holds its five tabs in the order the code adds them, switches between them
 * from the bottom bar, and asks before it exits. HomeFragmentTest and RushTest switch them from
 * the home sections and the rush event.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fiveTabsSwitchAndBackAsksFirst() throws Exception {
        ServerSession.login();
        // Both versions are set before buildActivity, so the activity's setup already runs against
        // them.
        ServerSession.setAppVersion("99.0.0");
        DeviceStore.setAgreementVersion("99");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = main.findViewById(R.id.navigation_viewpager);
        Class<?>[] tabs = {HomeFragment.class, ExamListFragment.class, ThirdFragment.class, SecondFragment.class, UserFragment.class};
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            // getItem is asked for each position directly, so the class order is checked without
            // the pager having shown every tab.
            assertEquals(tabs[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }

        ((ViewGroup) main.findViewById(R.id.home_navigation)).getChildAt(4).performClick();
        // Children of the bottom bar map to pager positions one to one, so child 4 selects the
        // last tab.
        assertEquals(4, pager.getCurrentItem());

        // A true return means the activity consumed the back key instead of passing it on to the
        // default handling.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The latest dialog is taken to be the exit prompt, so any dialog shown after the key
        // press would be read here instead.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定退出？", ((TextView) exit.findViewById(R.id.dialog_message)).getText().toString());
        // The dialog only asks; nothing has confirmed it, so the activity must not be finishing
        // yet.
        assertFalse(main.isFinishing());
    }
}
