/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer: plays a list
 * of videos one after another. When one ends, the next starts; onAutoComplete is reported only
 * when the last one ends.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {
    private List<GSYVideoModel> mUriList = new ArrayList<>();
    private int mPlayPosition;

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes entry position of url the current video, idle until started. A video this view was
     * playing is released. cacheWithPlay asks GSYVideoPlayer to cache the file while playing; this
     * stand-in caches nothing.
     */
    public void setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position) {
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        mUriList = url;
        mPlayPosition = position;
        GSYVideoModel model = url.get(position);
        mUrl = model.getUrl();
        mTitle = model.getTitle();
        mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * The index of the current video in the list.
     */
    public int getPosition() {
        return mPlayPosition;
    }

    @Override
    protected void onAutoCompletion() {
        if (mPlayPosition < mUriList.size() - 1) {
            setUp(mUriList, true, mPlayPosition + 1);
            startPlayLogic();
            return;
        }
        super.onAutoCompletion();
    }
}
