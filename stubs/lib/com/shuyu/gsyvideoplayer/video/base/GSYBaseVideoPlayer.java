/*
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: gives out the back and fullscreen buttons,
 * whose clicks the screen sets itself.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }
}
