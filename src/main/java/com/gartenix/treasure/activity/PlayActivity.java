/*
 * Plays a chapter's files as one video playlist and reports study time and course progress to the
 * server for the chosen chapter. Intent extras written by start() are read in initPlayer(), which
 * builds the playlist, wires the player callbacks and begins playback when the network allows it.
 * From onPrepared a heartbeat timer posts message 1 to mHandler, and each such message calls
 * reportProgress(false); reportProgress also runs on auto-completion and, with finish true, on
 * back press while playing. lastTimestamp and pausedAt are shared by the callbacks, the network
 * listener and reportProgress, so that paused time is left out of the reported study time. A
 * connectivity receiver registered in onResume and unregistered in onPause pauses playback and the
 * heartbeat on some network changes.
 */
package com.gartenix.treasure.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.catalogue.ChapterFileBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;
import com.gartenix.treasure.receiver.NetBroadcastReceiver;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.HeartbeatTimer;
import com.gartenix.treasure.utils.LoginManager;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.AppManager;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.video.CustomListGSYVideoPlayer;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.ConfirmListener;
import unnamed.JsonCallback;
import unnamed.Logger;
import unnamed.LoginInvalidException;
import unnamed.SessionExpiredException;

public class PlayActivity extends BaseActivity {


    /**
     * True from onPrepared until a play error or auto-completion; onBackPressed uses it to choose
     * between reporting before closing and closing at once.
     */
    private boolean playing = false;
    /**
     * Read from the TRANSITION extra before initPlayer runs, because startPlayback and exitPlayer
     * branch on it.
     */
    private boolean transitionEnabled;
    /**
     * Stays null when initPlayer finishes early with an empty playlist, and is set back to null
     * when a finishing report closes the activity; every use checks for null.
     */
    private HeartbeatTimer heartbeatTimer = null;
    /**
     * Start of the study interval not yet reported. reportProgress moves it to the end of each
     * interval it sends, so no span of time is counted twice.
     */
    private long lastTimestamp;
    /** When the video paused, or 0 while it plays: study time stops there until it resumes. */
    private long pausedAt;
    /**
     * Once set by onAutoComplete, every later report sends progress 1.0 whatever the player
     * position.
     */
    private boolean completed;
    private NetBroadcastReceiver netReceiver;
    private LinearLayout netPromptLayout;


    CustomListGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;

    private PermissionDialog permissionDialog;
    private PermissionRationale permissionRationale;
    private ArrayList<ChapterFileBean> chapterList = new ArrayList<>();
    private ChapterChildBean chapterChild;
    private String planId;
    private String courseName = "";
    private List<GSYVideoModel> videoModels = new ArrayList<>();


    private String textError = "";
    private String videoPath = "";

    /**
     * Heartbeat ticks arrive here as message 1, so reportProgress runs on the looper of the thread
     * that built the activity, which is the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                reportProgress(false);
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        // The window is switched to fullscreen at the point where the layout id is asked for.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_play;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        permissionDialog = new PermissionDialog(PlayActivity.this);
        permissionRationale = new PermissionRationale();
        // Must be read before initPlayer, since startPlayback, called from inside it, checks this
        // flag.
        transitionEnabled = getIntent().getBooleanExtra("TRANSITION", false);
        hideSystemUi();
        initPlayer();
    }

    @Override
    protected void onLateInit(Bundle savedInstanceState) {

    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {

    }

    /**
     * A new receiver is registered on each resume and unregistered in onPause, so exactly one is
     * active while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        //监听网络变化
        netReceiver = new NetBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver.setOnNetChangeListener(new NetBroadcastReceiver.OnNetChangeListener() {
            @Override
            public void onNetChange(int visibility, int netType) {
                // visibility is passed straight on to the prompt, so the prompt shows in the same
                // case where playback is paused below.
                netPromptLayout.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    if (videoPlayer != null) {
                        // Must come before onVideoPause: markPausedIfPlaying asks the media player
                        // whether it is playing, and once paused it would report false, leaving
                        // pausedAt unset.
                        markPausedIfPlaying();
                        videoPlayer.onVideoPause();
                        if (heartbeatTimer != null)
                            heartbeatTimer.cancel();
                    }
                } else {
                    // With the prompt hidden, playback is still paused when the wifi-only setting
                    // is on and the network type is 2, 3 or 4.
                    if (DeviceStore.isWifiOnly() && (netType == 2 || netType == 3 || netType == 4)) {
                        if (videoPlayer != null) {
                            markPausedIfPlaying();
                            videoPlayer.onVideoPause();
                            if (heartbeatTimer != null)
                                heartbeatTimer.cancel();
                        }
                    }
                }
            }
        });
        registerReceiver(netReceiver, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver registered in onResume; doing this on every pause keeps
        // registration and removal paired.
        unregisterReceiver(netReceiver);
        super.onPause();
        // Records the pause time while the player still reports that it is playing, then pauses,
        // so the time spent in the background is not counted as study time.
        markPausedIfPlaying();
        videoPlayer.onVideoPause();
        if (playing && heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the orientation listener and every player, then clears the player cache, so no
        // video keeps playing or holding resources after the activity is gone.
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        //释放所有
        CustomListGSYVideoPlayer.releaseAllVideos();
        GSYVideoManager.clearAllDefaultCache(this);
    }

    private void initPlayer() {
        // The extra keys here must match the ones written by start(); chapterList may be null,
        // which the loop below treats like an empty list.
        chapterList = (ArrayList<ChapterFileBean>) getIntent().getSerializableExtra("chapterInfo");
        chapterChild = (ChapterChildBean) getIntent().getSerializableExtra("classCalatoData");
        planId = getIntent().getStringExtra("plan_id");
        videoPlayer = findViewById(R.id.player);
        // An mIsJump value of 1 locks seeking: gestures are turned off and the progress bar is
        // made to ignore touches.
        if(getIntent().getIntExtra("mIsJump",0)==1){
            videoPlayer.setCanMove(false);

            Field field = null;
            try {
                // Reads the private mProgressBar field from the class five levels above the player
                // class. If the field is missing or cannot be accessed, the stack trace is printed
                // and only setCanMove(false) stays in force.
                field = videoPlayer.getClass().getSuperclass().getSuperclass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mProgressBar");
                field.setAccessible(true);
                final SeekBar progressBar = (SeekBar) field.get(videoPlayer);
                // Returning true consumes every touch, so the bar can no longer be dragged to
                // seek.
                progressBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }


        netPromptLayout = findViewById(R.id.layout_net_prompt);
        // The empty listener makes the prompt clickable, so taps on it are consumed and do not
        // reach the player underneath.
        netPromptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (chapterChild != null && !TextUtils.isEmpty(chapterChild.getName())) {
            courseName = chapterChild.getName();
        }
        // Builds one model per chapter file, each titled with the course name, or with an empty
        // title when the chapter has no name.
        videoModels.clear();
        if (chapterList != null && chapterList.size() > 0) {
            for (ChapterFileBean fileInfo : chapterList) {
                videoModels.add(new GSYVideoModel(fileInfo.getFilePath(), courseName));
            }
        }
        if (videoModels.size() > 0) {
            // The playlist starts at index 0. With no models the activity shows a toast and
            // finishes before any callback or heartbeat timer is created.
            videoPlayer.setUp(videoModels, true, 0);
            Logger.error(videoModels.get(0).getUrl());
        } else {
            ToastUtils.showToast(getString(R.string.play_path_empty));
            finish();
            return;
        }

        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setSingleLine(true);
        videoPlayer.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);
        videoPlayer.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.y36));
        videoPlayer.getTitleTextView().setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.x24), 0);

        videoPlayer.setNeedShowWifiTip(false);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回键
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //设置从上一个页面过来的效果
        startPlayback();

        // Each tick posts message 1 to mHandler instead of reporting directly, so the report runs
        // through the Handler's looper.
        heartbeatTimer = new HeartbeatTimer() {
            @Override
            public void onTick() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };

        videoPlayer.setStandardVideoAllCallBack(new StandardVideoAllCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                // Playback stops counting as active, so a later back press closes without
                // reporting; the error toast appears only when the failing item is the last in the
                // playlist.
                playing = false;
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                if (videoPlayer.getPosition() == videoModels.size() - 1) {
                    ToastUtils.showToast("视频播放地址错误");
                }
                Logger.debug("StandardVideoAllCallBack", "onPlayError");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

                playing = true;
                // Study time starts counting when the video becomes ready, and any earlier pause
                // mark is dropped.
                lastTimestamp = DateUtils.getCurrentTime();
                pausedAt = 0;
                if (heartbeatTimer != null) {
                    // Only here is the heartbeat started without checking playing, since playing
                    // has just been set true.
                    heartbeatTimer.start(5000, 30000);
                }
                Logger.debug("StandardVideoAllCallBack", "onPrepared");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickStartError");
                // Moves to the next playlist item, or wraps back to index 0 after the last one;
                // for example, with 3 videos a start error at index 2 restarts at 0.
                if (videoPlayer.getPosition() == videoModels.size() - 1) {

                    videoPlayer.setUp(videoModels, true, 0);
                } else {
                    videoPlayer.setUp(videoModels, true, videoPlayer.getPosition() + 1);
                }
                if (playing && heartbeatTimer != null) {
                    heartbeatTimer.start(5000, 30000);
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickStop");
                // Marks where study time stops. Reports sent while paused count only up to this
                // moment.
                pausedAt = DateUtils.getCurrentTime();
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickResume");
                // Pushes the interval start forward by the paused length. Example: lastTimestamp
                // 1000, paused at 5000, resumed at 9000 gives lastTimestamp 5000, so a report at
                // 12000 counts 7000: 4000 before the pause plus 3000 after it.
                if (pausedAt != 0) {
                    lastTimestamp += DateUtils.getCurrentTime() - pausedAt;
                    pausedAt = 0;
                }
                if (playing && heartbeatTimer != null) {
                    heartbeatTimer.start(5000, 30000);
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickStartThumb");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

                // Must be set before reportProgress so this final report sends progress 1.0.
                completed = true;
                reportProgress(false);
                playing = false;
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                Logger.debug("StandardVideoAllCallBack", "视频  我播放完成了onAutoComplete");
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickStartIcon");
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickStopFullscreen");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickResumeFullscreen");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickSeekbar");
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickSeekbarFullscreen");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onEnterFullscreen");
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onQuitFullscreen");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onTouchScreenSeekPosition");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onTouchScreenSeekLight");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickBlank");
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                Logger.debug("StandardVideoAllCallBack", "onClickBlankFullscreen");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only leaves fullscreen, by clicking the fullscreen
        // button; a later press reaches the checks below.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        if (playing) {
            // While playing, the activity closes from inside reportProgress once the server
            // replies, or at once if there is no chapter data.
            reportProgress(true);
        } else {
            exitPlayer();
        }
    }

    private void exitPlayer() {
        // Detaches the callbacks first, so player events during teardown no longer change playing
        // or the heartbeat.
        videoPlayer.setStandardVideoAllCallBack(null);
        videoPlayer.clearCurrentCache();
        videoPlayer.setBottomProgressBarDrawable(getResources().getDrawable(R.drawable.video_seek_progress));
        CustomListGSYVideoPlayer.releaseAllVideos();
        // With the transition enabled on Lollipop or later, the default back handling runs so the
        // shared-element return can play. Otherwise the activity finishes after 500 ms with a
        // fade.
        if (transitionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayActivity.this.finish();
                    PlayActivity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    private void startPlayback() {
        // On the transition path the element is named IMG_TRANSITION and the postponed enter
        // transition is released, but playback is not started here.
        if (transitionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            startPostponedEnterTransition();
        } else {
            int netType = NetworkUtils.getNetworkType(this);
            // Playback starts automatically only when the network type is non-zero and either the
            // wifi-only setting is off or the network is Wi-Fi (type 1). Otherwise the player
            // stays paused.
            if (netType != 0 && (!DeviceStore.isWifiOnly() || netType == 1)) {
                videoPlayer.startPlayLogic();
            } else {
                videoPlayer.onVideoPause();
            }
        }
    }

    /**
     * 隐藏Status bar和虚拟键盘
     */
    public void hideSystemUi() {
        // Each flag is applied with XOR on the current visibility bits, so a flag comes out set
        // only if it was clear before.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            flags ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            flags ^= View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            flags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 隐藏虚拟按键，全面屏手势 同样隐藏
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled, so holding back does not repeat the report or
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean finishPending = false;

    /**
     * The video is about to pause: study time stops here, unless it was not playing.
     */
    private void markPausedIfPlaying() {
        // Checks the shared GSYVideoManager media player, so pausedAt is set only when a video is
        // really playing; otherwise an earlier pause mark stays as it is.
        if (GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
            pausedAt = DateUtils.getCurrentTime();
        }
    }

    /**
     * Sends the study time since lastTimestamp and the course progress in one POST. With finish
     * true a loading dialog is shown, and the activity closes whether the request succeeds or
     * fails.
     */
    public void reportProgress(final boolean finish) {
        // Without chapter data nothing is reported. With finish true the activity then closes at
        // once; otherwise only the callbacks below call finish().
        if (chapterChild == null) {
            if (finish) {
                finish();
            }
            return;
        }
        // While the video is paused, study time runs only up to the pause.
        long timestamp = pausedAt != 0 ? pausedAt : DateUtils.getCurrentTime();
        long studyLong = timestamp - lastTimestamp;
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(planId)) {
            params.put("learnPlanId", planId);
        }
        lastTimestamp = timestamp;
        long currentPosition = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
        long duration = GSYVideoManager.instance().getMediaPlayer().getDuration();
        // Progress stays 0 when the duration is 0, which avoids dividing by zero.
        float progress = 0.0f;
        if (duration != 0) {
            // The item fraction is rounded half up to two places and added to the zero-based
            // playlist index, then divided by the playlist size. Example: 30000 of 120000 gives
            // 0.25; at index 1 of 4 videos, 1.25 / 4 = 0.3125, which is sent as 0.31.
            float currentItemProgress = BigDecimal.valueOf(currentPosition).divide(BigDecimal.valueOf(duration), 2, BigDecimal.ROUND_HALF_UP).floatValue();
            float courseProgress = BigDecimal.valueOf(currentItemProgress + videoPlayer.getPosition()).divide(BigDecimal.valueOf(videoModels.size()), 2, BigDecimal.ROUND_HALF_UP).floatValue();
            progress = courseProgress;
        }
        if (completed) {
            progress = 1.0f;
        }

        // studyLong is sent divided by 1000 with integer division, so 29999 becomes 29.
        // learnPlanId is added through params only when planId is not empty.
        OkGo.<HttpBean<String>>post(ApiUrls.courseRecordInsertUrl)
                .tag(this)
                .params("userId", DeviceStore.getUserId())
                .params("courseId", chapterChild.getCourseId())
                .params("stepId", chapterChild.getSuperId())
                .params("partId", chapterChild.getId())
                .params("studyLong", studyLong / 1000)
                .params("progress", progress)
                .params("progressType", 2)
                .params("planType", 1)
                .params(params)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        if (finish) {
                            App.dialogManager.showLoadingDialog(PlayActivity.this, R.layout.loading);
                        }
                    }

                    @Override
                    protected void onApiError(final String code, final String msg, ApiError error) {
                        // The loading dialog is dismissed on every outcome, though it was shown
                        // only when finish is true.
                        App.dialogManager.dismissLoadingDialog();
                        if (finish) {
                            // The timer is cancelled and set to null before finishing, so no
                            // further tick can post a report after the activity closes.
                            if (heartbeatTimer != null) {
                                heartbeatTimer.cancel();
                                heartbeatTimer = null;
                            }
                            System.gc();//申请内存释放
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(final HttpBean<String> httpBean, Call call, Response response) {

                        App.dialogManager.dismissLoadingDialog();
                        if (finish) {
                            if (heartbeatTimer != null) {
                                heartbeatTimer.cancel();
                                heartbeatTimer = null;
                            }
                            System.gc();//申请内存释放
                            finish();

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, final Exception e) {
                        App.dialogManager.dismissLoadingDialog();
                        // On a finishing report the activity just closes and no error message is
                        // shown.
                        if (finish) {
                            if (heartbeatTimer != null) {
                                heartbeatTimer.cancel();
                                heartbeatTimer = null;
                            }
                            System.gc();//申请内存释放
                            finish();
                            return;
                        }
                        // The error kind decides the message: an HTTP error, a socket timeout, or
                        // an expired or invalid login. Any other exception is passed over
                        // silently.
                        if (e instanceof HttpException) {
                            ToastUtils.showToast("服务器异常，请联系管理员");
                        } else if (e instanceof SocketTimeoutException) {
                            //网络连接失败
                            ToastUtils.showToast(R.string.network_error);
                        } else if (e instanceof SessionExpiredException || e instanceof LoginInvalidException) {

                            // The dialog is built every time, but it is shown only when the
                            // activity on top, as tracked by AppManager, has a class name
                            // containing PlayActivity.
                            App.dialogManager.openPrimaryDialog(PlayActivity.this, "登录失效", "当前账号已在其他设备登录，无法继续查看课件", "重新登录", "取消");
                            //当前界面为播放页时才显示对话框
                            if (AppManager.getInstance().currentActivity().getLocalClassName().contains("PlayActivity")) {
                                App.dialogManager.showPrimaryDialog();
                            }
                            // While the login dialog is visible, playback and the heartbeat are
                            // paused, so no further reports are sent from behind it.
                            if (App.dialogManager.isDialogShowing()) {
                                markPausedIfPlaying();
                                videoPlayer.onVideoPause();
                                if (playing && heartbeatTimer != null) {
                                    heartbeatTimer.cancel();
                                }
                            }
                            App.dialogManager.setCallbacks(new ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                    App.dialogManager.dismissPrimaryDialog();
                                    // Confirm closes the dialog and creates a LoginManager for
                                    // this activity; cancel closes the dialog and exits the app
                                    // through AppManager.
                                    new LoginManager(PlayActivity.this);

                                }

                                @Override
                                public void onCancel() {
                                    App.dialogManager.dismissPrimaryDialog();
                                    AppManager.getInstance().exitApp(PlayActivity.this);
                                }
                            });
                        }


                    }
                });
    }

    /**
     * Writes the extras that initPlayer reads: the file list becomes the playlist, classCalatoData
     * is the chapter whose progress is reported, plan_id becomes learnPlanId, and an isJump of 1
     * turns off seeking.
     */
    public static void start(Fragment fragment, ArrayList<ChapterFileBean> chapterFileBeanList, String title, ChapterChildBean classCalatoData, String planId, int isJump) {
        Intent intent = new Intent(fragment.getActivity(), PlayActivity.class);
        intent.putExtra("chapterInfo", chapterFileBeanList);
        intent.putExtra("title", title);
        intent.putExtra("mIsJump",isJump);
        intent.putExtra("classCalatoData", classCalatoData);
        intent.putExtra("plan_id", planId);
        fragment.startActivity(intent);
    }

}
