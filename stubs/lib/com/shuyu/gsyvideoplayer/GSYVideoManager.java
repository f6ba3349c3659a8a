/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager, which is not served
 * here: the one media player that the video views share. The player is the ijkplayer stand-in,
 * which plays on the clock and renders nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
    private GSYVideoView listener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * The current player is released and url opens in a new one, whose events go to view.
     */
    public void prepare(Context context, String url, GSYVideoView view) {
        releaseMediaPlayer();
        listener = view;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(view);
        mediaPlayer.setOnCompletionListener(view);
        mediaPlayer.setOnErrorListener(view);
        try {
            mediaPlayer.setDataSource(context, TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            view.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * The player is released and the view that was using it goes back to its idle state.
     */
    public void releaseMediaPlayer() {
        mediaPlayer.release();
        if (listener != null) {
            GSYVideoView view = listener;
            listener = null;
            view.onVideoReset();
        }
    }

    /**
     * GSYVideoPlayer deletes here the video files it cached while playing. This stand-in caches
     * nothing, so there is nothing to delete.
     */
    public static void clearAllDefaultCache(Context context) {
    }
}
