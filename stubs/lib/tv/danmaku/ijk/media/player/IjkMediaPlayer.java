/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer, which is not served here.
 * No decoder or audio/video device is rebuilt: this player "plays" its source on the clock. A
 * source it accepts lasts standInDurationMs; the position runs with SystemClock.uptimeMillis
 * while playing, and completion fires on the main looper when it reaches the end. Listeners are
 * called on the main looper, as ijkplayer does.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    /**
     * How long every accepted source lasts, in milliseconds: the stand-in for the media's length.
     */
    private static final long standInDurationMs = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri dataSource;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long duration;
    /** The position when playing last started or was moved. */
    private long basePosition;
    /** The uptime at which basePosition was taken. */
    private long baseTime;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        dataSource = uri;
    }

    /**
     * The answer comes on the main looper, after the caller has set its listeners. A source with
     * no scheme, or a file that does not exist, gives an error; any other source is prepared.
     */
    public void prepareAsync() {
        if (released) {
            throw new IllegalStateException("player released");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (isPlayable(dataSource)) {
                    duration = standInDurationMs;
                    basePosition = 0;
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                } else if (onErrorListener != null) {
                    onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
            }
        });
    }

    private static boolean isPlayable(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null && new File(uri.getPath()).isFile();
        }
        return true;
    }

    @Override
    public void start() {
        if (!prepared || released || playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        baseTime = SystemClock.uptimeMillis();
        playing = true;
        handler.postDelayed(completion, duration - basePosition);
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    /**
     * The position is clamped to the media; when playing, completion is moved to match.
     */
    @Override
    public void seekTo(long msec) {
        if (!prepared || released) {
            return;
        }
        basePosition = Math.max(0, Math.min(msec, duration));
        baseTime = SystemClock.uptimeMillis();
        if (playing) {
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, duration - basePosition);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - baseTime);
    }

    /**
     * 0 until the source is prepared.
     */
    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    /**
     * After release no listener is called again; the last position and duration stay readable.
     */
    @Override
    public void release() {
        if (playing) {
            basePosition = getCurrentPosition();
        }
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }
}
