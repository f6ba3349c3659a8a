package com.gartenix.treasure.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

/**
 * The list player of PlayActivity (R.id.player). PlayActivity looks up mProgressBar five classes
 * above this one by reflection, so this class must stay a direct subclass of ListGSYVideoPlayer.
 */
public class CustomListGSYVideoPlayer extends ListGSYVideoPlayer {
    private boolean canMove = true;

    public CustomListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops seeking by dragging across the video.
     */
    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
