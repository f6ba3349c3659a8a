/*
 * Exercises the video player screen. play(isJump) parses one video file and starts PlayActivity
 * from a host fragment with the chapter JSON and the given isJump. It builds the activity from the
 * intent that ServerSession.waitForStart() captures, then drains the main looper. Playback is
 * driven through the shared GSYVideoManager player and the looper clock. The server's study record
 * for chapter c1s1p1 is read back to check the progress and the study time in whole seconds. The
 * seekBar helper finds the player's seek bar by searching the view tree.
 */
package com.gartenix.treasure.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.StudyTestSupport;
import com.gartenix.treasure.bean.catalogue.ChapterFileBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video player plays a chapter through the player stand-in and reports it to the server when
 * it completes; with isJump 1 the seek bar cannot be dragged.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * The id c1s1p1 is the key every test uses to look up the study record.
     */
    private static final String PART = "{\"id\":\"c1s1p1\",\"name\":\"1.1 法规概述\",\"courseId\":\"c1\",\"superId\":\"c1s1\"}";
    private static final String FILES = "[{\"filePath\":\"http://10.2.0.114:10110/API/course/file/view?fid=file-video-1\",\"fileType\":\"2\"}]";

    /**
     * isJump is passed straight to start(); the seek test passes 1, the others 0.
     */
    private ActivityController<PlayActivity> play(int isJump) throws Exception {
        ArrayList<ChapterFileBean> files = new Gson().fromJson(FILES, new TypeToken<ArrayList<ChapterFileBean>>() {
        }.getType());
        PlayActivity.start(StudyTestSupport.hostFragment(), files, "安全生产基础",
                new Gson().fromJson(PART, ChapterChildBean.class), "", isJump);
        // Building from the captured intent gives the activity the extras that start() wrote.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, ServerSession.waitForStart()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void completedVideoIsRecorded() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        play(0);
        // Playback is already running after setup and the idle, so no click is needed to start it.
        assertTrue(GSYVideoManager.instance().getMediaPlayer().isPlaying());
        // Advancing the looper clock by a minute carries the video through to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        ServerSession.waitFor("the study record", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JsonObject record = StudyTestSupport.studyRecord("c1s1p1");
                return record != null && record.get("progress").getAsDouble() >= 1;
            }
        });
    }

    @Test
    public void seekingIsRefusedWhenIsJumpIsOne() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        ActivityController<PlayActivity> controller = play(1);
        // One second of playback, so the player is laid out and under way before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SeekBar seekBar = seekBar(controller.get().findViewById(R.id.player));
        float y = seekBar.getHeight() / 2f;
        // The touch lands at 90% of the bar's width and half its height.
        float x = seekBar.getWidth() * 0.9f;
        long time = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 10 ms apart at the same point make up a tap on the bar.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        // A positive width shows the bar was laid out, so the touch hit a real point on it.
        assertTrue(seekBar.getWidth() > 0);
        // Only about one second has played, so a position under 5 s means the tap did not move
        // playback forward.
        assertTrue(GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() < 5000);
        // Pausing stops the heartbeat timer, so it posts no report into a later test.
        controller.pause();
    }

    @Test
    public void pausedTimeIsNotStudyTimeAndLeavingReleasesThePlayer() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        // A baseline is taken because an earlier test may already have left study time for this
        // chapter.
        long studied = studyLong();
        ActivityController<PlayActivity> controller = play(0);
        final PlayActivity activity = controller.get();
        // The start button is taken as the first child of the seek bar's parent, which relies on
        // the player's layout order.
        View start = ((ViewGroup) seekBar(activity.findViewById(R.id.player)).getParent()).getChildAt(0);
        start.performClick();
        // Real time passes while the player is paused; the looper clock is not advanced here.
        Thread.sleep(3000);
        start.performClick();
        // Back starts the report and then the finish; the poll below waits for the finishing
        // state.
        activity.onBackPressed();
        ServerSession.waitFor("the report on the way out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The full teardown runs before the checks, so the player has been released by the time it
        // is tested.
        controller.pause().stop().destroy();
        // Study time is sent in whole seconds: the three paused ones are not among them.
        assertTrue(studyLong() - studied < 3);
        // The player is released, so it plays no more.
        IMediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        // Starting a released player must not make it play.
        player.start();
        assertFalse(player.isPlaying());
    }

    /**
     * Returns 0 when no record exists yet, so a first run compares against zero.
     */
    private static long studyLong() throws Exception {
        JsonObject record = StudyTestSupport.studyRecord("c1s1p1");
        return record == null ? 0 : record.get("studyLong").getAsLong();
    }

    /**
     * Depth-first search in child order that returns the first SeekBar found, or null if there is
     * none; callers use the result without a null check, so the player must contain a seek bar.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
