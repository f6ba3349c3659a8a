/*
 * Stand-in for GSYVideoPlayer's GSYVideoPlayer: the title view, and releasing the shared player.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * Releases the shared player; the view that was playing goes back to idle.
     */
    public static void releaseAllVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    /**
     * GSYVideoPlayer deletes here the cached file of the current video. This stand-in caches no
     * video, so there is nothing to delete.
     */
    public void clearCurrentCache() {
    }
}
