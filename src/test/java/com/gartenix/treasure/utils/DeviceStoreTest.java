package com.gartenix.treasure.utils;

import android.content.Context;

import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each stored value that callers reach under two names (or through a raw key) is written under
 * one and read under the other.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static LecturerDetailBean.RowsBean user(String id, String headImg, String realName) {
        String json = "{\"id\":\"" + id + "\",\"userHeadImg\":\"" + headImg + "\",\"userRealName\":\"" + realName + "\"}";
        return new Gson().fromJson(json, LecturerDetailBean.RowsBean.class);
    }

    @Test
    public void deviceIdIsOneValue() {
        // BindDeviceIdActivity saves and loads; Splash, LoginManager and the login screen get.
        DeviceStore.saveDeviceId("dev-1");
        assertEquals("dev-1", DeviceStore.getDeviceId());
        assertEquals("dev-1", DeviceStore.loadDeviceId());

        // needDeviceId (Splash) and isDeviceIdEnabled (LoginManager) read the same flag.
        assertTrue(DeviceStore.needDeviceId());
        assertTrue(DeviceStore.isDeviceIdEnabled());
        context.getSharedPreferences("device_store", Context.MODE_PRIVATE).edit().putBoolean("needDeviceId", false).commit();
        assertFalse(DeviceStore.needDeviceId());
        assertFalse(DeviceStore.isDeviceIdEnabled());
    }

    @Test
    public void loginPayloadReachesTheKeysTheScreensRead() {
        // LoginManager's saveUser and Splash's saveUserInfo write what UserFragment and
        // PersonActivity read.
        DeviceStore.saveUser(user("7", "head7.png", "张三"));
        assertEquals("7", DeviceStore.getString(context, "user_id", ""));
        assertEquals("7", DeviceStore.getUserId());
        assertEquals("head7.png", DeviceStore.getString(context, "user_icon", ""));
        assertEquals("张三", DeviceStore.getString(context, "user_word", ""));

        DeviceStore.saveUserInfo(user("8", "head8.png", "李四"));
        assertEquals("8", DeviceStore.getUserId());
        assertEquals("head8.png", DeviceStore.getString(context, "user_icon", ""));
        assertEquals("李四", DeviceStore.getString(context, "user_word", ""));

        DeviceStore.saveHeadImg(context, "new.png");
        assertEquals("new.png", DeviceStore.getString(context, "user_icon", ""));

        DeviceStore.setLoginState(context, 1);
        assertEquals(1, DeviceStore.getInt(context, "isLogin", 0));
    }

    @Test
    public void logoutDropsUserAndPasswordSoNoAutoLogin() {
        DeviceStore.saveAccount("zhangsan", "secret");
        DeviceStore.saveUser(user("7", "head7.png", "张三"));
        assertEquals("zhangsan", DeviceStore.getUserName());
        assertEquals("secret", DeviceStore.getPassword());

        DeviceStore.setLoginState(context, 0);
        DeviceStore.clearUserInfo(context);
        assertEquals(0, DeviceStore.getInt(context, "isLogin", 1));
        assertEquals("", DeviceStore.getUserId());
        assertEquals("", DeviceStore.getString(context, "user_icon", ""));
        assertEquals("", DeviceStore.getPassword());
    }

    @Test
    public void settingsSwitchIsWhatThePlayersRead() {
        // SettingActivity writes setAllowed; PlayActivity and MediaActivity read isWifiOnly.
        DeviceStore.setAllowed(true);
        assertTrue(DeviceStore.isAllowed());
        assertTrue(DeviceStore.isWifiOnly());
        DeviceStore.setAllowed(false);
        assertFalse(DeviceStore.isWifiOnly());
    }

    @Test
    public void guideShowsOnlyOnce() {
        // Splash reads getBoolean("isGuide", true) and then calls setGuideShown(true).
        assertTrue(DeviceStore.getBoolean(context, "isGuide", true));
        DeviceStore.setGuideShown(true);
        assertFalse(DeviceStore.getBoolean(context, "isGuide", true));
    }
}
