/*
 * Plays a course's list of audio files one after another with an IjkMediaPlayer, shown as a
 * turning cover with a needle, a play button and a seek bar, and reports study time and progress
 * to the server. initData reads the file list and course data from the launching Intent and calls
 * prepareAndPlay for the first file; each completion or error releases the player and prepares the
 * next file until the last one, then resets to the first file and waits for a tap. Playing,
 * pausing, seeking, network loss and leaving the screen all change the same state: the player, the
 * prepared and finishedAll flags, currentIndex, and the studyStartTime and pausedAt pair that
 * measures study time. While a file plays, a heartbeat timer posts messages that call
 * saveProgress, which sends the study time since the last save and the overall progress; leaving
 * with back after a file was prepared saves once more and closes the screen.
 */
package com.gartenix.treasure.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.catalogue.ChapterFileBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;
import com.gartenix.treasure.receiver.NetBroadcastReceiver;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.HeartbeatTimer;
import com.gartenix.treasure.utils.LoginManager;
import com.gartenix.treasure.utils.util.AppManager;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import okhttp3.Call;
import okhttp3.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.ApiError;
import unnamed.ImageLoader;
import unnamed.ConfirmListener;
import unnamed.JsonCallback;
import unnamed.Logger;
import unnamed.LoginInvalidException;
import unnamed.SessionExpiredException;

/**
 * Holds one playback session: the player, the file list and the study-time clock are fields
 * changed by lifecycle callbacks, player listeners, the seek bar, the network listener and the
 * save callbacks.
 */
public class MediaActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    @BindView(R.id.img_play_needle)
    SimpleDraweeView mImgPlayNeedle;
    @BindView(R.id.img_course_cover)
    SimpleDraweeView mImgCourseCover;
    @BindView(R.id.start)
    ENPlayView mStart;
    @BindView(R.id.loading)
    ENDownloadView mLoading;
    @BindView(R.id.progress)
    SeekBar mProgress;
    @BindView(R.id.current)
    TextView mCurrent;
    @BindView(R.id.total)
    TextView mTotal;
    /**
     * Handler with this activity as its callback; in this class it only runs progressUpdater,
     * because handleMessage below does nothing with messages.
     */
    Handler handler = new Handler(this);
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Plan id from the Intent; saveProgress sends it as learnPlanId only when it is non-empty.
     */
    private String planId = "";
    @BindView(R.id.back)
    ImageView mBack;
    /**
     * Course part passed as the "classCalatoData" extra; its ids go into each save, and when it is
     * null saveProgress sends nothing.
     */
    private ChapterChildBean chapter;
    /**
     * Posts a save request through progressHandler on each tick; started when a file is prepared
     * or playback resumes, stopped on pause, network loss, the end of the list and destroy, and
     * set to null once a save made on exit returns.
     */
    private HeartbeatTimer heartbeatTimer = null;
    /**
     * True from a player's prepared callback until a playback error; seeking, resuming by tap and
     * the save on back all check it.
     */
    private boolean prepared = false;
    private NetBroadcastReceiver netReceiver;
    @BindView(R.id.layoutNoNet)
    LinearLayout mLayoutNoNet;
    /**
     * Files to play in order, replaced in initData by the "chapterInfo" extra; a file's finish
     * flag is set when it completes, and every flag is cleared when the last file completes or
     * fails.
     */
    private ArrayList<ChapterFileBean> chapters = new ArrayList<>();
    /**
     * Path of the file being loaded, set before each prepareAndPlay call for a file.
     */
    private String currentPath = "";
    /**
     * Index in chapters of the file now loaded; saveProgress also counts it as the number of whole
     * files already done.
     */
    private int currentIndex = 0;
    /**
     * Set when the last file completes or fails; a tap on the cover then restarts the list from
     * index 0 with a new player.
     */
    private boolean finishedAll = false;
    private String pendingPath = "";
    private String lastTitle = "";

    /**
     * Refreshes the seek bar and elapsed-time text from the player every 100 ms while prepared and
     * not being dragged. It reposts itself only in that case, so once the bar is pressed or
     * playback is unprepared the loop ends and has to be posted again, as onPrepared,
     * onStopTrackingTouch and the cover tap do.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mProgress != null) {
                if (!mProgress.isPressed() && prepared) { // 播放的时候需要更新时间
                    int currentPosition = (int) mediaPlayer.getCurrentPosition();
                    mProgress.setProgress(currentPosition);
                    handler.postDelayed(progressUpdater, 100);
                    mCurrent.setText(formatTime(currentPosition));
                }
            }
        }
    };
    /**
     * The current player; replaced in prepareAndPlay and set to null when it is released before
     * the next file.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * Turns the cover one full turn per 25000 ms, repeating; each pause cancels it and restarts
     * its range at the current angle, so a later start continues from where it stopped.
     */
    private ObjectAnimator coverRotateAnimator;
    /**
     * Swings the needle between -30 and 0 degrees in 200 ms: start() plays it toward 0 when
     * playback starts, and reverse() plays it back to -30 when playback stops.
     */
    private ObjectAnimator needleAnimator;
    /**
     * Receives the heartbeat's messages; what == 1 triggers a save of the current file without
     * leaving the screen.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                saveProgress(currentIndex, false);
            }

            return false;
        }
    });
    private boolean paused = false;
    /**
     * Start of the span that saveProgress reports as study time; saveProgress moves it up to the
     * time it reports, and resumeStudyTime moves it forward by the length of a pause.
     */
    private long studyStartTime;
    /** When playback paused, or 0 while it plays: study time stops there until it resumes. */
    private long pausedAt;
    private PermissionDialog permissionDialog;
    private PermissionRationale permissionRationale;

    /**
     * Callback of handler; returning false leaves each message to the Handler itself, and the code
     * here only posts Runnables to it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        // FLAG_FULLSCREEN hides the status bar for as long as this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A new receiver is built and registered on every resume and unregistered in onPause, so the
     * two must stay paired; a second register without the matching unregister would leave the
     * earlier receiver attached.
     */
    @Override
    protected void onResume() {
        //注册网络监听
        netReceiver = new NetBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver.setNetworkListener(new NetBroadcastReceiver.NetworkListener() {
            /**
             * 网络状态变化时的处理
             */
            @Override
            public void onNetworkChanged(int visibility, int netType) {
                // The listener passes the visibility for the no-network layout, so View.VISIBLE
                // here means there is no connection.
                mLayoutNoNet.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    // 无网络
                    if (coverRotateAnimator.isRunning()) {
                        coverRotateAnimator.cancel();
                        float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                        coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                        needleAnimator.reverse();
                    }
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mStart.pause();
                            // Recording the pause time keeps the offline span out of the next
                            // save's study time.
                            pausedAt = DateUtils.now();
                        }
                        if (heartbeatTimer != null) {
                            heartbeatTimer.stop();
                        }
                    }
                } else if (DeviceStore.isWifiOnly() && (netType == 2 || netType == 3 || netType == 4)) {
                    if (coverRotateAnimator.isRunning()) {
                        coverRotateAnimator.cancel();
                        float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                        coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                        needleAnimator.reverse();
                    }
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mStart.pause();
                            pausedAt = DateUtils.now();
                        }
                        if (heartbeatTimer != null) {
                            heartbeatTimer.stop();
                        }
                    }
                }
            }
        });

        //注册广播接收器
        registerReceiver(netReceiver, intentFilter);
        Logger.debug("onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver from onResume, then stops the heartbeat and pauses playback,
        // the animations and the study clock, so nothing is saved or played while the screen is
        // hidden; onResume does not start playback again.
        super.onPause();
        Logger.debug("onPause");
        //取消网络监听
        unregisterReceiver(netReceiver);

        if (prepared) {
            if (heartbeatTimer != null) {
                heartbeatTimer.stop();
            }
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mStart.pause();
            pausedAt = DateUtils.now();
            coverRotateAnimator.cancel();
            float currentValue = (float) coverRotateAnimator.getAnimatedValue();
            coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
            needleAnimator.reverse();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the extras written by start(): the plan id, the course part and the cover image id
        // here, the jump flag and the file list further down.
        permissionDialog = new PermissionDialog(this);
        permissionRationale = new PermissionRationale();
        planId = getIntent().getStringExtra("plan_id");
        chapter = (ChapterChildBean) getIntent().getSerializableExtra("classCalatoData");
        // Loads the cover from the file-view URL plus the image id, sized to the x220 dimension on
        // both sides.
        ImageLoader.loadUrl(mImgCourseCover, ApiUrls.fileViewUrl + getIntent().getStringExtra("imgId"), getResources().getDimensionPixelSize(R.dimen.x220), getResources().getDimensionPixelSize(R.dimen.x220));
        coverRotateAnimator = ObjectAnimator.ofFloat(mImgCourseCover, "rotation", 0f, 360f);
        // Integer.MAX_VALUE repeats keep the cover turning for as long as playback lasts.
        coverRotateAnimator.setRepeatCount(Integer.MAX_VALUE);
        coverRotateAnimator.setDuration(25000);
        coverRotateAnimator.setInterpolator(new LinearInterpolator());

        needleAnimator = ObjectAnimator.ofFloat(mImgPlayNeedle, "rotation", -30f, 0f);
        // The pivot at x 191, y 0 sets the point the needle turns about.
        mImgPlayNeedle.setPivotX(191);
        mImgPlayNeedle.setPivotY(0);
        needleAnimator.setDuration(200);
        needleAnimator.setRepeatMode(Animation.REVERSE);
        needleAnimator.setInterpolator(new LinearInterpolator());
        // Reversing before any start runs the animation from 0 to -30, so the needle begins in its
        // lifted position.
        needleAnimator.reverse();
        String lastTitle = "";
        // The title is the course part's name, or empty when there is no part or its name is
        // empty.
        if (chapter != null && !TextUtils.isEmpty(chapter.getName())) {
            lastTitle = chapter.getName();
        }
        mTitle.setText(lastTitle);
        // Each tick is handed to progressHandler, so saveProgress runs on the thread that created
        // the activity's handlers.
        heartbeatTimer = new HeartbeatTimer() {
            @Override
            public void onTick() {
                Message msg = new Message();
                msg.what = 1;
                progressHandler.sendMessage(msg);
            }
        };

        if (chapter != null) {
            // With "mIsJump" equal to 1, a touch listener that consumes every event keeps the user
            // from dragging the seek bar; otherwise seeking is allowed.
            if (getIntent().getIntExtra("mIsJump", 0) == 1) {
                mProgress.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the elapsed text here; progressUpdater sets the text
                // itself when it moves the bar.
                if (fromUser) {
                    mCurrent.setText(formatTime(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback, the play button and both animations, so the player
                // does not move under the thumb.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mStart.pause();
                    coverRotateAnimator.cancel();
                    float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                    coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                    needleAnimator.reverse();
                }
                // Before a file is prepared the bar's max is not yet the duration, so the thumb is
                // held at 0.
                if (!prepared) {
                    mProgress.setProgress(0);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (prepared) {
                    if (mediaPlayer != null) {
                        // The bar's max is the player's duration, so its progress is a position
                        // the player can seek to directly.
                        mediaPlayer.seekTo(seekBar.getProgress());
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                            mStart.play();
                            // Restarting after a drag also takes any recorded pause out of the
                            // study time.
                            resumeStudyTime();
                            handler.post(progressUpdater);
                            needleAnimator.start();
                            if (!coverRotateAnimator.isRunning()) {
                                coverRotateAnimator.start();
                            }
                        }
                    }

                } else {
                    mProgress.setProgress(0);
                }
            }
        });
        chapters.clear();
        // The list from the Intent replaces the cleared one; a missing or empty list shows a toast
        // and closes the screen before any player is made.
        chapters = (ArrayList<ChapterFileBean>) getIntent().getSerializableExtra("chapterInfo");
        if (chapters != null && chapters.size() > 0) {
            // Playback begins at the file at currentIndex, which is 0 at this point.
            currentPath = chapters.get(currentIndex).getFilePath();
            prepareAndPlay(chapters.get(currentIndex).getFilePath());
        } else {
            ToastUtils.showToast(getString(R.string.play_path_empty));
            finish();
        }
    }


    /**
     * Creates a fresh player for one file and wires its listeners; the field is overwritten here,
     * so any previous player must be released by the caller first. Completion and error move on to
     * the next file by calling this method again, one new player per file.
     */
    private void prepareAndPlay(String uri) {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Shows the full duration as elapsed time, since the last updater tick may have
                // stopped short of it.
                mCurrent.setText(formatTime(mProgress.getMax()));
                handler.removeCallbacks(progressUpdater);
                // Saves before the index changes, so the report still refers to the file that just
                // ended.
                saveProgress(currentIndex, false);
                chapters.get(currentIndex).setFinish(true);
                // Example with three files: when index 2 completes, every finish flag is cleared,
                // the index goes back to 0 and the player stays paused; when index 0 or 1
                // completes, the next file is loaded instead.
                if (currentIndex == chapters.size() - 1) {
                    finishedAll = true;
                    for (ChapterFileBean chapterFileBean : chapters) {
                        chapterFileBean.setFinish(false);
                    }
                    currentIndex = 0;
                    // At the end of the list the player is kept and paused rather than released; a
                    // tap on the cover releases it and starts over.
                    mediaPlayer.pause();
                    mStart.pause();
                    pausedAt = DateUtils.now();
                    needleAnimator.reverse();
                    coverRotateAnimator.cancel();
                    float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                    coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                    if (heartbeatTimer != null) {
                        heartbeatTimer.stop();
                    }
                } else {
                    finishedAll = false;
                }
                // The current player is released before the next one is created, and the index
                // moves on only here, after the save above used the old value.
                if (!finishedAll) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    ++currentIndex;
                    // The next file is played only when its finish flag is not yet set.
                    if (!chapters.get(currentIndex).isFinish()) {
                        currentPath = chapters.get(currentIndex).getFilePath();
                        prepareAndPlay(currentPath);
                    }
                }
                Logger.debug("我播放完成了" + currentIndex);
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // 如果播放失败了, 也需要释放
                mp.release();
                mStart.pause();
                // Clearing prepared stops the progress loop, holds the seek bar at 0 and makes
                // back close the screen without a save.
                prepared = false;
                //切换下一个文件
                if (currentIndex == chapters.size() - 1) {
                    // An error on the last file ends the list like a completion, clearing the
                    // finish flags, setting the index to 0 and stopping the heartbeat.
                    finishedAll = true;
                    for (ChapterFileBean chapterFileBean : chapters) {
                        chapterFileBean.setFinish(false);
                    }
                    currentIndex = 0;
                    coverRotateAnimator.cancel();
                    float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                    coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                    if (heartbeatTimer != null) {
                        heartbeatTimer.stop();
                    }
                } else {
                    finishedAll = false;
                }
                if (!finishedAll) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    ++currentIndex;
                    if (!chapters.get(currentIndex).isFinish()) {
                        currentPath = chapters.get(currentIndex).getFilePath();
                        prepareAndPlay(currentPath);
                    }
                }
                return false;
            }
        });
        try {
            Logger.info("音频地址", currentIndex + "----" + uri);
            mediaPlayer.setDataSource(MediaActivity.this, Uri.parse(uri));
            // Preparation runs asynchronously; the duration, playback, animations and study clock
            // are set up only in onPrepared below.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {


                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The duration becomes the bar's max, so bar progress and the player's
                    // position share the same units.
                    mProgress.setMax((int) mp.getDuration());
                    String totalTime = formatTime(mp.getDuration());

                    if (!TextUtils.isEmpty(totalTime)) {
                        mTotal.setText(totalTime);
                    }
                    handler.post(progressUpdater);
                    mp.start();
                    mStart.play();
                    if (!coverRotateAnimator.isStarted()) {
                        coverRotateAnimator.start();
                    }
                    needleAnimator.start();
                    // A new file starts a new study span with no pause pending.
                    studyStartTime = DateUtils.now();
                    pausedAt = 0;
                    prepared = true;
                    if (heartbeatTimer != null) {
                        // The heartbeat starts only once a file is prepared, so no periodic save
                        // is sent for a player that never loaded.
                        heartbeatTimer.start(5000, 30000);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Registers the click targets; onClick acts on the back button and the cover, while clicks
        // on the loading view and the no-network layout match no case and do nothing.
        mLoading.setOnClickListener(this);
        mImgCourseCover.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLayoutNoNet.setOnClickListener(this);
    }

    /**
     * Turns a time into text for the elapsed and total labels by dividing by 1000 and splitting
     * into hours, minutes and seconds, each padded to two digits. Hours appear only when non-zero
     * and minutes always appear, so 3725000 gives 01:02:05, 65000 gives 01:05 and 5000 gives
     * 00:05.
     */
    public static String formatTime(long time) {
        time = time / 1000;
        String hours = time / 3600 + "";
        String minutes = (time % 3600) / 60 + "";
        String seconds = (time % 3600) % 60 + "";
        if (hours.length() < 2) {
            hours = "0" + hours;
        }
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }
        String format = "";
        if (!"00".equals(hours)) {
            format = format + hours + ":";
        }
        // This branch and the next together add minutes exactly once: here when minutes or hours
        // is non-zero, below when both are 00.
        if (!minutes.equals("00") || !"00".equals(hours)) {
            format = format + minutes + ":";
        }
        if ("00".equals(hours) && minutes.equals("00")) {
            format = format + minutes + ":";
        }

        format = format + seconds;
        return format;
    }

    /**
     * The extra keys here must match the ones read in initData: "chapterInfo", "imgId", "mIsJump",
     * "classCalatoData" and "plan_id".
     */
    public static void start(Fragment fragment, ArrayList<ChapterFileBean> chapterFileBeans, String imgId, ChapterChildBean chapter, String planId, int isJump) {
        Intent intent = new Intent(fragment.getActivity(), MediaActivity.class);
        intent.putExtra("chapterInfo", chapterFileBeans);
        intent.putExtra("imgId", imgId);
        intent.putExtra("mIsJump", isJump);
        intent.putExtra("classCalatoData", chapter);
        intent.putExtra("plan_id", planId);
        // DEFAULT_DURATION is a static field, so this value holds for every ENPlayView in the
        // process from now on.
        ENPlayView.DEFAULT_DURATION = 500;
        fragment.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media;
    }

    /**
     * Playback resumes: the time it was paused does not count as study time.
     */
    private void resumeStudyTime() {
        // Example: a span starting at 1000, paused at 5000 and resumed at 8000 moves its start to
        // 4000, so a save at 10000 reports 6000, the 4000 played before the pause plus the 2000
        // after it.
        if (pausedAt != 0) {
            studyStartTime += DateUtils.now() - pausedAt;
            pausedAt = 0;
        }
    }

    /**
     * Sends one study record for the current course part: the time since the previous save and the
     * progress through the whole file list. With exitAfterSaved set, a loading dialog covers the
     * request and the screen closes on success, API error and network error alike; without it,
     * periodic saves only react to network errors.
     */
    public void saveProgress(int fileIndex, boolean exitAfterSaved) {

        // Without a chapter there are no course ids to report, so nothing is sent. In that case, a
        // save requested on exit closes the screen at once.
        if (chapter == null) {
            if (exitAfterSaved) {
                finish();
            }
            return;
        }
        // While playback is paused, study time runs only up to the pause.
        long currentTimeMillis = pausedAt != 0 ? pausedAt : DateUtils.now();
        // 实际学习时间
        long diffTime = currentTimeMillis - studyStartTime;
        // Moving the start to the reported time means each save carries only the time since the
        // previous one: with a start at 0, saves at 30000 and 60000 both report 30000, sent as 30
        // after the division by 1000.
        studyStartTime = currentTimeMillis;

        // 当前播放时间进度
        int position = mProgress.getProgress();
        // The bar position over its max gives the fraction of the current file; the max is 0
        // before any file is prepared, and progress is then sent as 0.
        long max = mProgress.getMax();
        float progress = 0;
        if (max != 0) {
            // 当前播放的音频进度
            progress = BigDecimal.valueOf(BigDecimal.valueOf(position).divide(BigDecimal.valueOf(max), 2, BigDecimal.ROUND_HALF_UP).floatValue() + currentIndex).divide(BigDecimal.valueOf(chapters.size()), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(planId)) {
            params.put("learnPlanId", planId);
        }
        // The request is tagged with this activity; progressType 3 and planType 1 are fixed for
        // every save from this screen.
        PostRequest<HttpBean<String>> saveRequest = OkGo
                .<HttpBean<String>>post(ApiUrls.courseRecordInsertUrl)
                .tag(this)
                .params("userId", DeviceStore.getUserId())
                .params("courseId", chapter.getCourseId())
                .params("stepId", chapter.getSuperId())
                .params("partId", chapter.getId())
                .params("studyLong", diffTime / 1000)
                .params("progress", progress)

                .params("progressType", 3)
                .params("planType", 1)
                .params(params);
        saveRequest.execute(new JsonCallback<HttpBean<String>>() {
            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                if (exitAfterSaved) {
                    App.dialogManager.showLoadingDialog(MediaActivity.this, R.layout.loading);
                }
            }

            @Override
            protected void onApiError(String code, String message, ApiError error) {
                App.dialogManager.dismissLoadingDialog();
                // A failed save on exit still closes the screen, so a server or network error
                // never keeps the user on it.
                if (exitAfterSaved) {
                    if (heartbeatTimer != null) {
                        heartbeatTimer.stop();
                        heartbeatTimer = null;
                    }
                    System.gc();
                    MediaActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                App.dialogManager.dismissLoadingDialog();
                if (exitAfterSaved) {
                    if (heartbeatTimer != null) {
                        heartbeatTimer.stop();
                        heartbeatTimer = null;
                    }
                    System.gc();
                    MediaActivity.this.finish();
                    return;
                }

                // A periodic save reports the error without closing: a server error and a timeout
                // each show a toast, and an expired or invalid login opens a dialog.
                if (e instanceof HttpException) {
                    ToastUtils.showToast("服务器异常，请联系管理员");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showToast(R.string.network_error);
                } else if (e instanceof SessionExpiredException || e instanceof LoginInvalidException) {
                    App.dialogManager.openPrimaryDialog(MediaActivity.this, "登录失效", "当前账号已在其他设备登录，无法继续查看课件", "重新登录", "取消");
                    // The dialog is shown only when AppManager reports this activity as the
                    // current one; while it shows, playback and the heartbeat stop and the pause
                    // time is recorded.
                    if (AppManager.getInstance().currentActivity().getLocalClassName().contains("MediaActivity")) {
                        App.dialogManager.showPrimaryDialog();
                    }
                    if (App.dialogManager.isDialogShowing()) {
                        if (prepared) {
                            if (heartbeatTimer != null) {
                                heartbeatTimer.stop();
                            }
                        }
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mStart.pause();
                            pausedAt = DateUtils.now();
                            coverRotateAnimator.cancel();
                            float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                            coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                            needleAnimator.reverse();
                        }
                    }
                    // Confirming hands over to LoginManager for a new login; cancelling closes
                    // this screen through AppManager.
                    App.dialogManager.setCallbacks(new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            App.dialogManager.dismissPrimaryDialog();
                            new LoginManager(MediaActivity.this);
                        }

                        @Override
                        public void onCancel() {
                            App.dialogManager.dismissPrimaryDialog();
                            AppManager.getInstance().finishActivity(MediaActivity.this);
                        }
                    });
                }

            }

            @Override
            public void onSuccess(HttpBean<String> jsonHttpBean, Call call, Response response) {
                App.dialogManager.dismissLoadingDialog();
                // On success the exit path matches the error paths; a periodic save needs nothing
                // more.
                if (exitAfterSaved) {
                    if (heartbeatTimer != null) {
                        heartbeatTimer.stop();
                        heartbeatTimer = null;
                    }
                    System.gc();
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animators are ended and the progress callbacks removed, so nothing touches views
        // after destroy. The player is then released and the periodic save stopped.
        if (coverRotateAnimator != null) {
            coverRotateAnimator.end();
            coverRotateAnimator = null;
        }
        if (needleAnimator != null) {
            needleAnimator.end();
            needleAnimator = null;
        }
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        if (mLoading != null) {
            mLoading.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // A save is sent only when a file was prepared, but finish() below runs at once in
                // every case, so unlike the back key this button does not wait for the save to
                // return.
                if (prepared) {
                    saveProgress(currentIndex, true);
                }
                finish();
                break;
            case R.id.img_course_cover:
                // The play button's state, not the player's, decides whether a tap pauses or
                // resumes.
                if (mStart.getCurrentState() == ENPlayView.STATE_PLAY) {
                    if (mediaPlayer != null && prepared) {
                        mediaPlayer.pause();
                        mStart.pause();
                        // Recording the pause time keeps the paused span out of the study time.
                        pausedAt = DateUtils.now();
                        if (heartbeatTimer != null) {
                            heartbeatTimer.stop();
                        }
                        coverRotateAnimator.cancel();
                        float currentValue = (float) coverRotateAnimator.getAnimatedValue();
                        coverRotateAnimator.setFloatValues(currentValue, 360f + currentValue);
                        needleAnimator.reverse();
                    }

                } else if (mStart.getCurrentState() == ENPlayView.STATE_PAUSE) {
                    // The heartbeat restarts on any tap in the paused state once a file was
                    // prepared, whichever path below then runs.
                    if (prepared) {
                        if (heartbeatTimer != null) {
                            heartbeatTimer.start(5000, 30000);
                        }
                    }
                    // After the whole list has finished, a tap starts again from the first file
                    // with a new player, and the finished one is released.
                    if (finishedAll) {
                        //重置播放
                        finishedAll = false;
                        currentIndex = 0;
                        mediaPlayer.release();
                        prepareAndPlay(chapters.get(currentIndex).getFilePath());
                    } else {
                        // Resuming needs a prepared player that is not playing; the study clock is
                        // shifted past the pause and the progress loop is posted again.
                        if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
                            needleAnimator.start();

                            mediaPlayer.start();
                            mStart.play();
                            resumeStudyTime();
                            if (!coverRotateAnimator.isRunning()) {
                                coverRotateAnimator.start();
                            }
                            handler.post(progressUpdater);

                        }
                    }

                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key event is consumed: with a prepared file it saves and leaves closing
        // to the save's callbacks, otherwise it closes at once. Repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (prepared) {
                saveProgress(currentIndex, true);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
