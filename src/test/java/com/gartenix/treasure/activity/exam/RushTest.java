/*
 * Runs the rush flow through ThirdFragment, ExamActivity and EmigratedFinishActivity, moving
 * between screens by the intents each one starts, read with shadowOf(...).getNextStartedActivity.
 * answer waits for a question page, taps rows in its list and sends it; finishedTo waits for the
 * result intent and checks the exam is finishing. The third test replaces OkGo's HTTP client with
 * one carrying an interceptor, which then serves every later request in that test.
 */
package com.gartenix.treasure.activity.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.exam.AnserGradeData;
import com.gartenix.treasure.bean.exam.EnterData;
import com.gartenix.treasure.bean.exam.HomeRushLevelEveBean;
import com.gartenix.treasure.bean.home.RushBean;
import com.gartenix.treasure.fragment.ThirdFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.gartenix.treasure.ExamTestSupport.currentPage;
import static com.gartenix.treasure.ExamTestSupport.texts;
import static com.gartenix.treasure.ExamTestSupport.waitForPage;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.tapRow;
import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rush tab lists the sequences, and a row of the home page's rush strip opens its gates;
 * a gate runs question by question to the result screen, whose continue starts the next run;
 * quitting and the timer's end both reach the result, the timer's end also after replies that lack
 * optType or data and a failed exit.
 */
@RunWith(RobolectricTestRunner.class)
public class RushTest {

    @Test
    public void gateRunsToTheResultAndContinues() throws Exception {
        login("lisi", "123456");
        // A bare AppCompatActivity hosts the fragment; commitNow attaches it at once, so its views
        // can be looked up straight after.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThirdFragment()).commitNow();
        final RecyclerView sequences = host.findViewById(R.id.rl_rush_sequence);
        // The sequence list comes from the server, so the test waits for the seeded sequence name
        // before posting the event.
        waitFor("the sequences", () -> texts(sequences).contains("安全知识闯关"));

        // The home page's rush strip posts the tapped row.
        HomeRushLevelEveBean event = new HomeRushLevelEveBean();
        // Only id and name are filled in; rs1 is the sequence whose gates the fragment then loads.
        event.setData(new Gson().fromJson("{\"id\":\"rs1\",\"name\":\"安全知识闯关\"}", RushBean.RowsBean.class));
        // Posting on the default EventBus reaches the fragment the same way the home strip's tap
        // does.
        EventBus.getDefault().post(event);
        final RecyclerView gates = host.findViewById(R.id.rl_rush_gate);
        // Two children means both gates of rs1 are bound: per the texts, the first can be started
        // and the second is still locked.
        waitFor("the gates", () -> gates.getChildCount() == 2);
        assertTrue(texts(gates).containsAll(Arrays.asList("第一关", "开始闯关", "第二关", "未解锁")));
        // Tapping the first gate starts ExamActivity from the host, so the intent is read from the
        // host's queue.
        gates.getLayoutManager().findViewByPosition(0).performClick();
        Intent run = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), run.getComponent().getClassName());

        // Run 1: all three right.
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, run).setup().get();
        final ViewPager pager = exam.findViewById(R.id.viewpager_answer);
        // Question 0 is single choice, question 1 multiple choice answered with rows 0 to 2, and
        // question 2 single choice again, sent with submit as the last page.
        answer(pager, 0, R.id.recycler_single, 0);
        answer(pager, 1, R.id.recycler_multiple, 0, 1, 2);
        answer(pager, 2, R.id.recycler_single, 0);
        Intent result = finishedTo(exam);
        // isSeccon "1" marks the passed run; the failed runs below carry "2".
        assertEquals("1", result.getStringExtra("isSeccon"));
        assertEquals("3", ((AnserGradeData) result.getSerializableExtra("exit")).getSuccessCount());
        EmigratedFinishActivity finish = Robolectric.buildActivity(EmigratedFinishActivity.class, result).setup().get();
        // The texts of the whole result window are collected, so the three counts are checked as
        // the strings shown.
        assertTrue(texts(finish.getWindow().getDecorView()).containsAll(Arrays.asList("答对：3题", "答错：0题", "未答：0题")));

        // Continue: run 2 of the same gate, quit at once.
        finish.findViewById(R.id.layout_continue).performClick();
        // Continue starts the next run from the result screen, with the same gate rg1 as superId.
        run = shadowOf(finish).getNextStartedActivity();
        assertEquals("rg1", ((EnterData) run.getSerializableExtra("superId")).getId());
        exam = Robolectric.buildActivity(ExamActivity.class, run).setup().get();
        final ViewPager secondRunPager = exam.findViewById(R.id.viewpager_answer);
        // Back is pressed only once the first question shows, so the quit meets a running exam.
        waitFor("the first question", () -> secondRunPager.getChildCount() > 0);
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The left button of the quit dialog confirms, and the run ends as failed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        result = finishedTo(exam);
        assertEquals("2", result.getStringExtra("isSeccon"));

        // The failed run offers the gate's courses.
        finish = Robolectric.buildActivity(EmigratedFinishActivity.class, result).setup().get();
        // The study link passes the gate's course ids, c1 here, on to the course list.
        finish.findViewById(R.id.txt_study).performClick();
        Intent study = shadowOf(finish).getNextStartedActivity();
        assertEquals(StudyCourseListActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("c1", study.getStringExtra("courseIds"));
    }

    @Test
    public void timerEndReachesTheResult() throws Exception {
        login("wangwu", "abc123");
        // The gate is built straight from JSON with a limitTime of 300 seconds, and the intent
        // carries the same limit as a long, so the run starts without the fragment.
        EnterData gate = new Gson().fromJson("{\"id\":\"rg1\",\"testsNum\":\"3\",\"courseInfoIds\":\"c1\",\"limitTime\":300}", EnterData.class);
        Intent run = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("superId", gate).putExtra("ids", "c1").putExtra("limitTime", 300L);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, run).setup().get();
        final ViewPager pager = exam.findViewById(R.id.viewpager_answer);
        waitFor("the first question", () -> pager.getChildCount() > 0);
        // 300 seconds shows as 05:00 in the title.
        assertEquals("05:00", ((TextView) exam.findViewById(R.id.answer_title)).getText().toString());

        // Idling 301 seconds of looper time runs the countdown past its end in one step; the extra
        // second covers the final tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals("00:00", ((TextView) exam.findViewById(R.id.answer_title)).getText().toString());
        // Reaching the timer's end counts as a failed run.
        assertEquals("2", finishedTo(exam).getStringExtra("isSeccon"));
    }

    @Test
    public void repliesWithoutOptTypeOrDataStillReachTheResult() throws Exception {
        login("zhangsan", "123456");
        // The start reply lacks optType, an answer's reply lacks data, and the exit at the timer's end fails.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            String body = path.endsWith("/nextQuestion") ? "{\"code\":\"1\",\"msg\":\"回答正确\"}"
                    : path.endsWith("/exitRushGate") ? "{\"code\":\"0\",\"msg\":\"服务器繁忙\"}" : null;
            if (body == null) {
                Response reply = chain.proceed(chain.request());
                JsonObject json = JsonParser.parseString(reply.body().string()).getAsJsonObject();
                // The reply body is read once here, so a new body carrying the edited JSON has to
                // be built for the response passed on.
                json.getAsJsonObject("data").remove("optType");
                return reply.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"), json.toString())).build();
            }
            // For the two intercepted paths a 200 response is built locally, and the server is
            // never called.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build());
        EnterData gate = new Gson().fromJson("{\"id\":\"rg1\",\"testsNum\":\"3\",\"courseInfoIds\":\"c1\",\"limitTime\":300}", EnterData.class);
        Intent run = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("superId", gate).putExtra("ids", "c1").putExtra("limitTime", 300L);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, run).setup().get();
        final ViewPager pager = exam.findViewById(R.id.viewpager_answer);
        answer(pager, 0, R.id.recycler_single, 0);
        // The toast shows the message from the data-less reply, which shows that reply was
        // handled.
        waitFor("the answer's reply", () -> "回答正确".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        Intent result = finishedTo(exam);
        assertEquals("2", result.getStringExtra("isSeccon"));
        // Even with the exit refused, the result reports the full 300 seconds as the rush time.
        assertEquals(300L, ((AnserGradeData) result.getSerializableExtra("exit")).getRushTime());
    }

    /**
     * Picks the rows on question index and sends it with next (or submit on the last page).
     */
    private static void answer(final ViewPager pager, final int index, int listId, int... rows) throws Exception {
        // waitForPage makes sure the ViewPager has reached this index before its current page is
        // read.
        waitForPage(pager, index);
        View page = currentPage(pager);
        for (int row : rows) {
            // Rows are tapped in the order given, so a multiple-choice question collects every
            // listed row before sending.
            tapRow(page.findViewById(listId), row, 0);
        }
        // Next is pressed when it is visible; otherwise the page is sent with submit.
        View send = page.findViewById(R.id.btn_next);
        (send.getVisibility() == View.VISIBLE ? send : page.findViewById(R.id.btn_submit)).performClick();
    }

    /**
     * Waits with peek so the check does not take the intent off the queue, then takes it. The exam
     * must also be finishing, so no question screen stays open behind the result.
     */
    private static Intent finishedTo(final Activity exam) throws Exception {
        waitFor("the result screen", () -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(EmigratedFinishActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(exam.isFinishing());
        return result;
    }
}
