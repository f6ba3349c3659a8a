/*
 * Stand-in for ENViews' moe.codeest.enviews.ENDownloadView, which is not served here. The screen
 * only shows it and releases it; this stand-in runs no download animation of its own.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops whatever animation the view is running.
     */
    public void release() {
        clearAnimation();
    }
}
