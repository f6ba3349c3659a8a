/*
 * Three Robolectric tests of the online exam screen share small helpers. open builds the screen
 * and waits for the question pager, next taps the next button and waits for the given page, and
 * show attaches a single question fragment directly to the screen. The first test walks a whole
 * exam: from the list, through the five question types and the answer card, then leaving,
 * reopening and handing in. The second rebuilds fill-in and choice pages from stored answers, and
 * the third answers after the screen is recreated. Every step waits on the asynchronous server
 * before the next one acts.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ExamQuestionFragment;
import unnamed.FillBlankFragment;
import unnamed.MultiChoiceFragment;

import static com.gartenix.treasure.ExamTestSupport.currentPage;
import static com.gartenix.treasure.ExamTestSupport.waitForPage;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.tapRow;
import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An exam in progress opens from the list, shows its five question types, keeps the answers
 * and flags (on pages built anew, and on the server: they come back when the exam is opened
 * again), marks the answer card, counts down, and hands in for the server's score.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineExamActivityTest {

    @Test
    public void takesTheExam() throws Exception {
        login("wangwu", "abc123");
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.rl_exam_list);
        waitFor("the exam row", () -> rows.getChildCount() > 1);
        // The tap goes to the tv_canjiakaoshi button inside the first row, which must start the
        // exam for a result.
        tapRow(rows, 0, R.id.tv_canjiakaoshi);
        final ShadowActivity shadowList = shadowOf(list);
        waitFor("the check", () -> shadowList.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowList.getNextStartedActivityForResult();
        // The exam must be started for result with request code 120; its intent is kept so the
        // same exam can be opened a second time later.
        assertEquals(120, started.requestCode);
        Intent intent = started.intent;

        OnLineExamActivity exam = open(intent);
        final ViewPager pager = exam.findViewById(R.id.viewpager_exam);
        final TextView time = exam.findViewById(R.id.tv_exam_time);
        // The pattern accepts 30:ss and 29:ss, so the check still passes if the clock has ticked
        // below 30:00 before it is read.
        waitFor("the countdown", () -> time.getText().toString().matches("(29|30):\\d\\d"));

        // 1 single choice: A, flagged.
        assertTrue(title(pager).contains("火情"));
        tapRow(currentPage(pager).findViewById(R.id.recycler), 0, 0);
        // iv_icon toggles the flag of the current question; the answer card and the reopened exam
        // check this flag later.
        currentPage(pager).findViewById(R.id.iv_icon).performClick();
        // 2 multiple choice: A, B, D.
        next(exam, pager, 1);
        assertTrue(title(pager).contains("防护用品"));
        RecyclerView options = currentPage(pager).findViewById(R.id.recycler);
        tapRow(options, 0, 0);
        tapRow(options, 1, 0);
        // Rows 0, 1 and 3 are options A, B and D.
        tapRow(options, 3, 0);
        // 3 true/false: 正确.
        next(exam, pager, 2);
        // The first true/false option must read 正确, so the tap on row 0 below picks it.
        assertEquals("正确", ((TextView) ((RecyclerView) currentPage(pager).findViewById(R.id.recycler))
                .getLayoutManager().findViewByPosition(0).findViewById(R.id.option_text)).getText().toString());
        tapRow(currentPage(pager).findViewById(R.id.recycler), 0, 0);
        // 4 fill in the blank.
        next(exam, pager, 3);
        ((TextView) currentPage(pager).findViewById(R.id.exam_edit)).setText("预防");
        // 5 subjective, still unanswered on the card.
        next(exam, pager, 4);
        assertTrue(title(pager).contains("触电"));
        exam.findViewById(R.id.tv_answer_card).performClick();
        RecyclerView card = exam.findViewById(R.id.recycler_answer_card);
        // The card holds one cell per question, so five cells means all questions are laid out.
        waitFor("the card", () -> card.getChildCount() == 5);
        // Cell 0 shows the flag set on question 1.
        assertEquals(View.VISIBLE, cell(card, 0).findViewById(R.id.img_flag).getVisibility());
        // Answered question 2 and unanswered question 5 must draw their numbers in the two colours
        // checked here; this is how the card separates answered from open questions.
        assertEquals(0xFFFFFFFF, ((TextView) cell(card, 1).findViewById(R.id.number)).getCurrentTextColor());
        assertEquals(0xFF696969, ((TextView) cell(card, 4).findViewById(R.id.number)).getCurrentTextColor());
        // Back to 1 and 2, whose pages are built anew: the flag is taken off with one tap, and
        // the picks of 2 are still there.
        cell(card, 0).performClick();
        // Tapping a card cell moves the pager; waitForPage holds until it reaches index 0.
        waitForPage(pager, 0);
        // Here one tap takes the flag off a page that was built anew, so the rebuilt page must
        // start from the flagged state kept in its answer.
        currentPage(pager).findViewById(R.id.iv_icon).performClick();
        next(exam, pager, 1);
        options = currentPage(pager).findViewById(R.id.recycler);
        // On the rebuilt multiple-choice page, B (row 1) must still be picked and C (row 2) must
        // not.
        assertTrue(options.getLayoutManager().findViewByPosition(1).findViewById(R.id.option_layout).isSelected());
        assertFalse(options.getLayoutManager().findViewByPosition(2).findViewById(R.id.option_layout).isSelected());

        // Leaving saves; opening again brings back what the server holds.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // dialog_leftbtn confirms leaving the exam; the same button confirms handing in further
        // down.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        final Activity leaving = exam;
        // The second open has to wait until the first screen is finishing, so it loads what the
        // leave step saved.
        waitFor("leaving", leaving::isFinishing);

        // The same intent opens a fresh screen, which loads the answers again from the server.
        exam = open(intent);
        RecyclerView first = currentPage(exam.findViewById(R.id.viewpager_exam)).findViewById(R.id.recycler);
        waitFor("the options", () -> first.getChildCount() >= 2);
        // Question 1 must come back with A picked and B not, as it was answered before leaving.
        assertTrue(first.getLayoutManager().findViewByPosition(0).findViewById(R.id.option_layout).isSelected());
        assertFalse(first.getLayoutManager().findViewByPosition(1).findViewById(R.id.option_layout).isSelected());
        ImageView flag = currentPage(exam.findViewById(R.id.viewpager_exam)).findViewById(R.id.iv_icon);
        // The flag image is compared by the resource it was created from; after the flag was taken
        // off and saved, it must be kaoshi_09.
        assertEquals(R.mipmap.kaoshi_09, shadowOf(flag.getDrawable()).getCreatedFromResId());

        exam.findViewById(R.id.tv_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only question 5 was left empty, hence one unanswered question in the prompt.
        assertEquals("还有1题未作答，确定交卷？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        confirm.findViewById(R.id.dialog_leftbtn).performClick();
        // The confirm dialog also has a message view, so the score dialog is told apart by being a
        // different latest dialog.
        waitFor("the score", () -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        // The score text comes from the server's marking of the answers saved above.
        assertEquals("本次考试得分：80分（满分100分）",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    /**
     * Pages built again from what was answered: a blank typed with quotes and a backslash, and
     * choices whose options did not come while an answer is saved.
     */
    @Test
    public void buildsPagesAgainFromTheirAnswers() throws Exception {
        login();
        OnLineExamActivity exam = open(new Intent(RuntimeEnvironment.getApplication(), OnLineExamActivity.class)
                .putExtra("examId", "e1"));
        // Each page gets its own AnswerBean, plus the shared list and its index in that list.
        ArrayList<AnswerBean> answers = new ArrayList<>(Arrays.asList(new AnswerBean(), new AnswerBean(), new AnswerBean()));
        FillBlankFragment blank = show(exam, new FillBlankFragment(question(4), answers.get(0), answers, 0));
        ((TextView) blank.getView().findViewById(R.id.exam_edit)).setText("\"安全\"第一\\");
        // A second FillBlankFragment on the same bean must show the typed text unchanged, quotes
        // and backslash included, so the text has to survive the way the answer is kept.
        blank = show(exam, new FillBlankFragment(question(4), answers.get(0), answers, 0));
        assertEquals("\"安全\"第一\\", ((TextView) blank.getView().findViewById(R.id.exam_edit)).getText().toString());

        // question() builds a question with no options, so the single-choice page must build from
        // a saved A.119 without them.
        answers.get(1).setUserAnswer("A.119");
        show(exam, new ExamQuestionFragment(question(1), answers.get(1), answers, 1));
        // The multiple-choice answer is kept as a JSON array string; as above, the question has no
        // options.
        answers.get(2).setUserAnswer("[\"A.安全帽\"]");
        // There are no assertions here; the test passes if adding these pages throws nothing.
        show(exam, new MultiChoiceFragment(question(2), answers.get(2), answers, 2));
    }

    /**
     * A screen rebuilt by the system (a rotation, say) loads the exam again: its true/false and
     * fill-in pages take a tap and typing.
     */
    @Test
    public void rebuiltScreenTakesAnswers() throws Exception {
        login();
        ActivityController<OnLineExamActivity> controller = Robolectric.buildActivity(OnLineExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnLineExamActivity.class).putExtra("examId", "e1")).setup();
        ViewPager pager = waitForQuestions(controller.get());
        next(controller.get(), pager, 1);
        next(controller.get(), pager, 2);
        // recreate rebuilds the screen as a configuration change would, so the pager is looked up
        // again: the old views belong to the destroyed screen.
        OnLineExamActivity exam = controller.recreate().get();
        pager = waitForQuestions(exam);
        next(exam, pager, 1);
        next(exam, pager, 2);
        // Flag, tap and typing on the rebuilt screen are the whole check: the test passes if none
        // of them throws.
        currentPage(pager).findViewById(R.id.iv_icon).performClick();
        tapRow(currentPage(pager).findViewById(R.id.recycler), 1, 0);
        next(exam, pager, 3);
        ((TextView) currentPage(pager).findViewById(R.id.exam_edit)).setText("预防");
    }

    private static ExamInfo.DataBean.ExamUserAnswerBean question(int type) {
        // The question is built through Gson, the same path server JSON takes: the id is eq
        // followed by the type (eq4 for type 4), with a fixed text, an empty examAnswer and no
        // options.
        return new Gson().fromJson("{\"id\":\"eq" + type + "\",\"type\":" + type + ",\"question\":\"试题\",\"examAnswer\":\"\"}",
                ExamInfo.DataBean.ExamUserAnswerBean.class);
    }

    private static <T extends Fragment> T show(OnLineExamActivity exam, T page) {
        // commitNow adds the fragment synchronously, so its view exists when show returns; the
        // fragment is added on top of the exam screen in android.R.id.content.
        exam.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static OnLineExamActivity open(Intent intent) throws Exception {
        OnLineExamActivity exam = Robolectric.buildActivity(OnLineExamActivity.class, intent).setup().get();
        waitForQuestions(exam);
        return exam;
    }

    private static ViewPager waitForQuestions(OnLineExamActivity exam) throws Exception {
        final ViewPager pager = exam.findViewById(R.id.viewpager_exam);
        // An adapter alone is not enough; at least one page child must exist before currentPage
        // can return a view.
        waitFor("the questions", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager;
    }

    private static void next(OnLineExamActivity exam, final ViewPager pager, final int index) throws Exception {
        // performClick only asks for the page change; waitForPage then holds until the pager
        // reaches the index.
        exam.findViewById(R.id.tv_next).performClick();
        waitForPage(pager, index);
    }

    private static String title(ViewPager pager) {
        return ((TextView) currentPage(pager).findViewById(R.id.tv_title)).getText().toString();
    }

    private static View cell(RecyclerView card, int position) {
        // findViewByPosition returns null for a position that is not laid out, so callers read
        // only cells already on screen.
        return card.getLayoutManager().findViewByPosition(position);
    }
}
