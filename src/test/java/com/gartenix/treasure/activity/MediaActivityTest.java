/*
 * Exercises the audio player screen through play(). It parses the chapter files from JSON, starts
 * MediaActivity from a host fragment and builds the activity from the intent that
 * ServerSession.waitForStart() captures. It then drains the main looper. Tests move playback
 * forward by advancing the looper clock, and they read the server's study record for chapter
 * c1s1p2 through StudyTestSupport to check its progress or its studyLong. Every test logs in
 * before it calls play().
 */
package com.gartenix.treasure.activity;

import android.os.Looper;
import android.view.KeyEvent;

import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.StudyTestSupport;
import com.gartenix.treasure.bean.catalogue.ChapterFileBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import moe.codeest.enviews.ENPlayView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio player shows the course cover and the chapter name, plays the chapter through the
 * player stand-in and reports it to the server when it completes.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    /**
     * The id c1s1p2 is the key every test later uses to look up the study record.
     */
    private static final String PART = "{\"id\":\"c1s1p2\",\"name\":\"1.2 案例讲解\",\"courseId\":\"c1\",\"superId\":\"c1s1\"}";
    /**
     * One audio entry, fileType "3", served through the course file view.
     */
    private static final String FILES = "[{\"filePath\":\"http://10.2.0.114:10110/API/course/file/view?fid=file-audio-1\",\"fileType\":\"3\"}]";
    /** The second of these files is missing, so it fails to play. */
    private static final String THREE_FILES = "[{\"filePath\":\"http://10.2.0.114:10110/API/course/file/view?fid=file-audio-1\",\"fileType\":\"3\"},"
            + "{\"filePath\":\"file:///sdcard/missing.mp3\",\"fileType\":\"3\"},"
            + "{\"filePath\":\"http://10.2.0.114:10110/API/course/file/view?fid=file-audio-1\",\"fileType\":\"3\"}]";

    /**
     * Returns the controller rather than the activity, so tests can drive later lifecycle steps
     * such as pause, stop and destroy.
     */
    private static ActivityController<MediaActivity> play(String files) throws Exception {
        ArrayList<ChapterFileBean> list = new Gson().fromJson(files, new TypeToken<ArrayList<ChapterFileBean>>() {
        }.getType());
        // The cover id passed here is what the cover-image check later finds in the image
        // controller's string.
        MediaActivity.start(StudyTestSupport.hostFragment(), list, "img-course-1",
                new Gson().fromJson(PART, ChapterChildBean.class), "", 0);
        // Building from the captured intent gives the activity the extras that start() wrote; a
        // fresh intent would carry no files or chapter.
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, ServerSession.waitForStart()).setup();
        // Drains work posted during setup, so callers see the title, the cover and the total time
        // already set.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void completedAudioIsRecorded() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        MediaActivity activity = play(FILES).get();
        assertEquals("1.2 案例讲解", activity.mTitle.getText().toString());
        assertTrue(String.valueOf(activity.mImgCourseCover.getController()).contains("fid=img-course-1"));
        // The total comes from the duration the player reports; the tests idle 60000 ms to reach
        // the end of this one-minute file.
        assertEquals("01:00", activity.mTotal.getText().toString());

        // Advancing the looper clock by a full minute carries playback through to completion
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        ServerSession.waitFor("the study record", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JsonObject record = StudyTestSupport.studyRecord("c1s1p2");
                // The record is null until the first save arrives, and progress reaches 1 only
                // once completion has been reported.
                return record != null && record.get("progress").getAsDouble() >= 1;
            }
        });
    }

    @Test
    public void aPausedRestartResumesWhereItWas() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        ActivityController<MediaActivity> controller = play(FILES);
        MediaActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        // The player of the first round is kept before the restart, so it can be checked after a
        // new one has replaced it.
        IjkMediaPlayer finished = ReflectionHelpers.getField(activity, "mediaPlayer");
        // After completion this click starts a new round. Ten seconds play, then a pause and a
        // resume follow back to back. The position must keep those 10000 ms instead of starting
        // again from zero.
        activity.mImgCourseCover.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        activity.mImgCourseCover.performClick();
        activity.mImgCourseCover.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.mProgress.getProgress() >= 10000);
        // The player of the finished round is released: it no longer plays.
        finished.start();
        assertFalse(finished.isPlaying());
        // The activity is paused before the test ends, so it leaves the resumed state.
        controller.pause();
    }

    @Test
    public void pausedTimeIsNotReportedAsStudyTime() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        // A baseline is taken because a record left by an earlier test would otherwise inflate the
        // difference; with a baseline of 40, the check below accepts at most 42.
        long studied = studyLong();
        final MediaActivity activity = play(FILES).get();
        activity.mImgCourseCover.performClick();
        // Real time passes while the player is paused; the looper clock is not advanced here, only
        // the wall clock moves.
        Thread.sleep(3000);
        activity.mImgCourseCover.performClick();
        // The back key starts the save and then the finish; the poll below returns once the
        // activity is finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ServerSession.waitFor("the save on the way out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Study time is sent in whole seconds: the three paused ones are not among them.
        assertTrue(studyLong() - studied < 3);
    }

    @Test
    public void leavingWhileTheNextFilePreparesStopsTheSaves() throws Exception {
        // A different account is used here than in the other tests of this class, whose runs bring
        // this chapter to full progress, while the check below needs a record under half.
        ServerSession.login("wangwu", "abc123", ServerSession.ZHANGSAN_DEVICE);
        ActivityController<MediaActivity> controller = play(THREE_FILES);
        MediaActivity activity = controller.get();
        // This is 59 s, one second short of the end of the first file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59000));
        // The first file completes and the second fails; the third is still preparing.
        while (activity.mStart.getCurrentState() == ENPlayView.STATE_PLAY) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The full teardown runs right after the back key, while the third file is still
        // preparing.
        controller.pause().stop().destroy();
        // The periodic save first comes 5 s after it starts; none may reach past the third file.
        for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject record = StudyTestSupport.studyRecord("c1s1p2");
            assertTrue(record == null || record.get("progress").getAsDouble() < 0.5);
        }
    }

    /**
     * Returns 0 when the account has no record for the chapter yet, so a first run compares
     * against zero.
     */
    private static long studyLong() throws Exception {
        JsonObject record = StudyTestSupport.studyRecord("c1s1p2");
        return record == null ? 0 : record.get("studyLong").getAsLong();
    }
}
