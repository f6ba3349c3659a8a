/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: the
 * standard player, with its callbacks, the look of the thin bottom progress bar, and a prompt
 * before the start button plays over a network that is not Wi-Fi.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Unlike the library class, which also has a loading view, a screen lock, a cover image and
 * dialogs shown during touch gestures, this stub adds only the callback setter, the look of the
 * bottom bar and the mobile-network prompt.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private boolean mNeedShowWifiTip = true;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        mVideoAllCallBack = standardVideoAllCallBack;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        mBottomProgressBar.setProgressDrawable(drawable);
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /**
     * Starts the video without the Wi-Fi prompt.
     */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
        }
        prepareVideo();
    }

    @Override
    protected void clickStartIcon() {
        if (mNeedShowWifiTip && mCurrentState == CURRENT_STATE_NORMAL && !isWifiConnected()) {
            new AlertDialog.Builder(getContext())
                    .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StandardGSYVideoPlayer.super.clickStartIcon();
                        }
                    })
                    .setNegativeButton("停止播放", null)
                    .show();
            return;
        }
        super.clickStartIcon();
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
