/*
 * Colours the status bar through the Window API and switches its text and icons between dark and
 * light, using the platform flag where it exists and StatusBarUtil's vendor helpers otherwise.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The window's status bar colour only takes effect when translucent status is off and the
        // window draws the system bar backgrounds itself, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * isDarkMode true gives dark status bar text and icons (as in setMiuiDarkMode), false light
     * ones. Before Android 6.0 only the MIUI and Flyme flags can do this.
     */
    static void setStatusBarMode(Activity activity, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so any other
            // system UI flags already on the decor view are kept.
            int flags = decorView.getSystemUiVisibility();
            if (isDarkMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        } else if (!StatusBarUtil.setMiuiDarkMode(activity, isDarkMode)) {
            StatusBarUtil.setMeizuDarkMode(activity, isDarkMode);
        }
    }
}
