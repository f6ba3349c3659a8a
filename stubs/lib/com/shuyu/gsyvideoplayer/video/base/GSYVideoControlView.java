/*
 * Stand-in for GSYVideoPlayer's GSYVideoControlView: the controls over the video. A top bar with
 * the back button and the title; a bottom bar with the start button, the times, the seek bar
 * (mProgressBar) and the fullscreen button; a thin progress bar under it. While the video plays,
 * the times and bars follow the player every 300 ms. Dragging across the video seeks when touch
 * gestures are on (setIsTouchWiget).
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Unlike the library view, which inflates its controls from a layout resource, hides them a while
 * after a tap and draws the video on a surface, this stub builds the bars in code, keeps them
 * shown at all times and draws no picture.
 */
public abstract class GSYVideoControlView extends GSYVideoView implements SeekBar.OnSeekBarChangeListener {
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    private ImageView mStartButton;
    private TextView mCurrentTimeTextView;
    private SeekBar mProgressBar;
    private TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ProgressBar mBottomProgressBar;
    private boolean mIsTouchWiget = true;

    private boolean mTouchingProgressBar;
    private float mDownX;
    private long mDownPosition;
    private long mSeekTimePosition = -1;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                IMediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
                setProgressAndTime(player.getCurrentPosition(), player.getDuration());
                postDelayed(this, 300);
            }
        }
    };

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        topBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        bottomBar.addView(mStartButton);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        bottomBar.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        mProgressBar.setOnSeekBarChangeListener(this);
        bottomBar.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        bottomBar.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomBar.addView(mFullscreenButton);
        bottom.addView(bottomBar);
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottom.addView(mBottomProgressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setProgressAndTime(0, 0);
    }

    /**
     * Idle or completed: the video starts. Playing: it pauses. Paused: it resumes. After an error:
     * onClickStartError is reported, then the player's current video is prepared again.
     */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
                prepareVideo();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_ERROR:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                }
                prepareVideo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        removeCallbacks(progressTask);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (state == CURRENT_STATE_PLAYING) {
            post(progressTask);
        } else if (state == CURRENT_STATE_NORMAL) {
            setProgressAndTime(0, 0);
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            long duration = GSYVideoManager.instance().getMediaPlayer().getDuration();
            setProgressAndTime(duration, duration);
        }
    }

    private void setProgressAndTime(long position, long duration) {
        if (!mTouchingProgressBar) {
            // The seek bar's range here is the duration in milliseconds, so its progress is a
            // time; the library's bar runs from 0 to 100 and scales that percentage to the
            // duration when it is let go.
            mProgressBar.setMax((int) duration);
            mProgressBar.setProgress((int) position);
        }
        mBottomProgressBar.setMax((int) duration);
        mBottomProgressBar.setProgress((int) position);
        mCurrentTimeTextView.setText(stringForTime(position));
        mTotalTimeTextView.setText(stringForTime(duration));
    }

    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    private boolean isSeekable() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mCurrentTimeTextView.setText(stringForTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    /**
     * Letting go of the seek bar seeks the player there.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (isSeekable()) {
            GSYVideoManager.instance().getMediaPlayer().seekTo(seekBar.getProgress());
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, this);
            }
        }
    }

    /**
     * A drag across the whole width of the video moves by the whole duration.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IMediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        // Only a horizontal drag is handled here, and it moves just the time text; the library
        // view also shows a progress dialog while seeking and changes brightness on a vertical
        // drag at the left half and volume at the right half.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = player.getCurrentPosition();
                mSeekTimePosition = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - mDownX;
                if (mIsTouchWiget && isSeekable() && getWidth() > 0
                        && (mSeekTimePosition >= 0 || Math.abs(deltaX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    long duration = player.getDuration();
                    mSeekTimePosition = Math.max(0, Math.min(duration, mDownPosition + (long) (deltaX / getWidth() * duration)));
                    mCurrentTimeTextView.setText(stringForTime(mSeekTimePosition));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSeekTimePosition >= 0 && isSeekable()) {
                    player.seekTo(mSeekTimePosition);
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onTouchScreenSeekPosition(mUrl, mTitle, this);
                    }
                }
                mSeekTimePosition = -1;
                break;
            default:
                break;
        }
        return true;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }
}
