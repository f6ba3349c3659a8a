/*
 * Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout, not served here): an
 * AppCompatActivity that a swipe to the right starting at the left edge of the screen finishes,
 * unless setSwipeBackEnable(false) was called. The page does not follow the finger.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

public class SwipeBackActivity extends AppCompatActivity {

    private boolean mSwipeBackEnable = true;
    private boolean mTracking;
    private float mDownX;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mTracking = mDownX <= 20 * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mTracking && ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3f) {
                        mTracking = false;
                        finish();
                        return true;
                    }
                    mTracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
