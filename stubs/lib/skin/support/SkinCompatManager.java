/*
 * Stand-in for skin-support's SkinCompatManager (skin.support, not served here). It keeps the
 * name of the applied skin and remembers it in SharedPreferences, so that loadSkin() at start-up
 * applies it again. A skin here is a suffix of resource names: with skin "red" applied,
 * SkinCompatResources gives main_color_red for main_color where the app defines one. Views
 * inflated from layouts are not re-skinned (withoutActivity: no activity is hooked).
 */
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SkinCompatManager {

    private static final String PREFS_NAME = "skin_support";
    private static final String KEY_SKIN_NAME = "skin_name";

    private static SkinCompatManager sInstance;

    private final Application mApplication;
    private final SharedPreferences mPreferences;
    private String mCurSkinName = "";

    private SkinCompatManager(Application application) {
        mApplication = application;
        mPreferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(application);
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /**
     * Applies the skin remembered from the last loadSkin(String), or the default one.
     */
    public void loadSkin() {
        mCurSkinName = mPreferences.getString(KEY_SKIN_NAME, "");
    }

    /**
     * Applies and remembers a skin; "" is the default skin.
     */
    public void loadSkin(String skinName) {
        mCurSkinName = skinName;
        mPreferences.edit().putString(KEY_SKIN_NAME, skinName).apply();
    }

    public String getCurSkinName() {
        return mCurSkinName;
    }

    public Context getContext() {
        return mApplication;
    }
}
