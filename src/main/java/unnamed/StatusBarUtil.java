/*
 * Sets the status bar colour and icon mode according to the running API level, and passes the work
 * to StatusBarLollipop from API 21 and to StatusBarKitKat from API 19. Below API 19, these calls
 * do nothing. The two vendor methods reach hidden window flags through reflection and report
 * through their boolean result whether the flag could be set.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * The splash screen's status bar: transparent, over the window background.
     */
    public static void init(Activity activity) {
        // Makes the status bar transparent so that the window background shows through it.
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarLollipop.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarKitKat.setStatusBarColor(activity, statusColor);
        }
    }

    public static void setLightStatusBar(Activity activity) {
        // Passes false as the dark mode, so the call reaches the same branches as
        // setStatusBarDarkMode.
        setStatusBarDarkMode(activity ,false);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarLollipop.setStatusBarMode(activity, isDarkMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat path ignores isDarkMode.
            StatusBarKitKat.setStatusBarMode(activity);
        }
    }

    /**
     * Returns false when the window is null, or when the named class, the field or setExtraFlags
     * cannot be found or invoked.
     */
    public static boolean setMiuiDarkMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (null != window) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt has no effect.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    // A value of 0 with the flag as the mask clears only that bit.
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                return false;
            }
            // Android 6.0 及以上同时设置系统的状态栏标志，失败不影响结果
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        // The light status bar flag draws dark icons, and the fullscreen layout
                        // flag lets content draw behind the bar. VISIBLE clears both flags.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {
                // The earlier step already succeeded, so this step's failure still returns true.
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads a static bit and the window's integer flags field, then sets or clears that bit and
     * writes the attributes back. Any reflection failure is printed and returns false.
     */
    public static boolean setMeizuDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Pushes the content view below the status bar, and sets its left, right and bottom padding to
     * 0.
     */
    static void setStatusBarPadding(Activity activity, int statusBarHeight){
        ViewGroup content = activity.getWindow().findViewById(android.R.id.content);
        content.setPadding(0, statusBarHeight, 0, 0);
    }


}
