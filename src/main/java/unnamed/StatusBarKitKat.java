package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * KitKat cannot colour the status bar: it is made translucent, a view of the bar's height in
 * the wanted colour is put under it, and the content moves down by that height.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarKitKat {

    private static final String TAG_STATUS_BAR_VIEW = "status_bar_view";

    static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = decorView.findViewWithTag(TAG_STATUS_BAR_VIEW);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(TAG_STATUS_BAR_VIEW);
            decorView.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        statusBarView.setBackgroundColor(statusColor);
        StatusBarUtil.setStatusBarPadding(activity, statusBarHeight);
    }

    /**
     * Dark status bar text exists on KitKat only through the MIUI or Flyme flags.
     */
    static void setStatusBarMode(Activity activity) {
        if (!StatusBarUtil.setMiuiDarkMode(activity, true)) {
            StatusBarUtil.setMeizuDarkMode(activity, true);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
