/*
 * Runs a timed online exam. Questions and saved answers load from the server, each question gets a
 * page, an answer card jumps to any question, and a countdown hands the exam in at zero. The
 * answers list is shared by the pages, the card and the save logic. savedStates mirrors, for each
 * index, what the server already holds, so only changed answers are sent. Leaving a page saves
 * that one question. Handing in and quitting both run saveAnswers over every index before
 * finishExam or finish. The timer starts only after the questions are shown, and it is stopped on
 * hand-in and on destroy.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.onlineexam.AnswerGridAdapter;
import com.gartenix.treasure.adapter.onlineexam.ExamPagerAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.CountDownHelper;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.ConfirmListener;
import unnamed.JsonCallback;

/**
 * 在线考试答题: one page per question (ExamPagerAdapter), the answer card, and the countdown. The
 * question pages write into the answer list; an answer or flag that changed is saved when its page
 * is left, and all of them before finishing or leaving.
 */
public class OnLineExamActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView timeText;
    private TextView numText;
    private TextView prevText;
    private TextView nextText;
    private ViewPager examPager;
    private View cardLayout;
    private RecyclerView cardRecycler;

    private String examId;
    /**
     * Questions in server order. Index i here, in answers and in savedStates always refers to the
     * same question, and the pager and the card both use that order.
     */
    private List<ExamInfo.DataBean.ExamUserAnswerBean> questions = new ArrayList<>();
    /**
     * Editable answers, one per question, built in startExam. The same list is given to the pager
     * adapter and the answer card, so edits on a page appear on the card after a refresh.
     */
    private ArrayList<AnswerBean> answers = new ArrayList<>();
    /**
     * Flag and answer of each question as the server holds them, see stateOf.
     */
    private List<String> savedStates = new ArrayList<>();
    /**
     * When set, saveAnswers reads answers from this provider instead of from the answers field. It
     * must return a list in the same order as questions.
     */
    private AnswerListProvider answerListProvider;
    private AnswerGridAdapter cardAdapter;
    private CountDownHelper countDownHelper;
    /**
     * Index of the page now shown, starting at 0. It is updated in onPageSelected only after the
     * page being left has been saved.
     */
    private int currentIndex;

    public interface AnswerListProvider {
        ArrayList<AnswerBean> getAnswers();
    }

    public void setAnswerListProvider(AnswerListProvider answerListProvider) {
        this.answerListProvider = answerListProvider;
    }

    public static void start(Context context, String examId, int requestCode) {
        Intent intent = new Intent(context, OnLineExamActivity.class);
        intent.putExtra("examId", examId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_exam;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        examId = getIntent().getStringExtra("examId");
        titleBar = findViewById(R.id.title_bar);
        timeText = findViewById(R.id.tv_exam_time);
        numText = findViewById(R.id.tv_exam_num);
        prevText = findViewById(R.id.tv_prev);
        nextText = findViewById(R.id.tv_next);
        examPager = findViewById(R.id.viewpager_exam);
        cardLayout = findViewById(R.id.layout_answer_card);
        cardRecycler = findViewById(R.id.recycler_answer_card);

        // Five cells per row on the answer card, so question 7 (index 6) sits in row 2, column 2.
        cardRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        cardAdapter = new AnswerGridAdapter(this, answers, R.layout.item_answer_grid);
        cardRecycler.setAdapter(cardAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        startExam();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmQuit();
            }
        });
        prevText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        findViewById(R.id.tv_answer_card).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        examPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Saves only the page being left, the range [currentIndex, currentIndex + 1),
                // before currentIndex moves to the new position. The save runs in the background,
                // so swiping on does not wait for it.
                saveAnswers(currentIndex, currentIndex + 1, null);
                currentIndex = position;
                showPosition();
            }
        });
        // A cell of the answer card opens its question.
        cardRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardLayout.setVisibility(View.GONE);
                        // The card adapter uses the same order as the pager, so a cell's adapter
                        // position is the page index to show. Hiding the card first reveals the
                        // question behind it.
                        examPager.setCurrentItem(cardRecycler.getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prev:
                // The prev and next buttons are hidden at the ends by showPosition, so these moves
                // stay within the questions.
                examPager.setCurrentItem(currentIndex - 1);
                break;
            case R.id.tv_next:
                examPager.setCurrentItem(currentIndex + 1);
                break;
            case R.id.tv_answer_card:
                // Refreshes the card from answers before it is shown, because pages may have
                // changed answers since the card was last drawn.
                cardAdapter.notifyDataSetChanged();
                cardLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_answer_card:
                cardLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                confirmSubmit();
                break;
        }
    }

    /**
     * Starts (or resumes) the exam: its questions with the answers and flags saved so far.
     */
    private void startExam() {
        // Returns a list of exams, and only its first entry is used. That entry holds the name and
        // the questions with the answers and flags already saved.
        OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl)
                .tag(this)
                .params("examInfoId", examId)
                .execute(new JsonCallback<HttpBean<List<ExamInfo.DataBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<ExamInfo.DataBean>> examInfo, Call call, Response response) {
                        // No exam or no question list ends on the empty view, and no pager or
                        // timer is set up.
                        if (examInfo.getData() == null || examInfo.getData().isEmpty()
                                || examInfo.getData().get(0).getExamUserAnswer() == null) {
                            showEmpty();
                            return;
                        }
                        ExamInfo.DataBean exam = examInfo.getData().get(0);
                        titleBar.setTitleText(exam.getName());
                        for (ExamInfo.DataBean.ExamUserAnswerBean question : exam.getExamUserAnswer()) {
                            // Each question gets its own AnswerBean copy of id, type, saved answer
                            // and flag. The pages edit these copies, not the question objects.
                            AnswerBean answer = new AnswerBean();
                            answer.setId(question.getId());
                            answer.setType(question.getType());
                            answer.setUserAnswer(question.getUserAnswer());
                            answer.setFlag(question.getFlag());
                            questions.add(question);
                            answers.add(answer);
                            // Seeding savedStates from the server's values means untouched
                            // questions are never sent again. For example, flag 0 and answer "B"
                            // give "0:B" on both sides.
                            savedStates.add(stateOf(answer));
                        }
                        // The adapter is created only after all three lists are filled, so every
                        // page and its answer exist when the pager asks for them.
                        examPager.setAdapter(new ExamPagerAdapter(getSupportFragmentManager(), questions, answers));
                        showPosition();
                        showContent();
                        // The countdown is requested only once the questions are on screen, so
                        // time cannot run out before there is an exam to hand in.
                        loadTimer();
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        ToastUtils.show(message);
                        // A refusal from the server closes the screen. A network or parse failure
                        // only shows the error view.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showError();
                    }
                });
    }

    /**
     * The countdown runs from the seconds the server says are left; at zero the exam is handed in.
     */
    private void loadTimer() {
        OkGo.<HttpBean<String>>post(ApiUrls.examTimerUrl)
                .tag(this)
                .params("examInfoId", examId)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> seconds, Call call, Response response) {
                        countDownHelper = new CountDownHelper();
                        // The server sends the remaining seconds as a string, so "1800" becomes
                        // 1,800,000 ms. A non-numeric value would throw here.
                        countDownHelper.setTotalTime(Long.parseLong(seconds.getData()) * 1000);
                        countDownHelper.setIntervalTime(1000);
                        countDownHelper.setListener(new CountDownHelper.TimerListener() {
                            @Override
                            public void onFinish() {
                                timeText.setText(DateUtils.formatCountDown(0));
                                ToastUtils.show("考试时间到，自动交卷");
                                // Time running out hands the exam in directly, with no
                                // confirmation dialog.
                                submitExam();
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Milliseconds are cut to whole seconds before formatting, so
                                // 59,999 ms shows as 59 seconds.
                                timeText.setText(DateUtils.formatCountDown(millisUntilFinished / 1000));
                            }
                        });
                        countDownHelper.start();
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        ToastUtils.show(message);
                    }
                });
    }

    private void showPosition() {
        // currentIndex is 0-based and the label is 1-based, so the first of 20 questions reads
        // "1/20".
        numText.setText((currentIndex + 1) + "/" + questions.size());
        prevText.setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        // Next is hidden on the last question (index size - 1), and prev is hidden on the first.
        nextText.setVisibility(currentIndex < questions.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private static String stateOf(AnswerBean answer) {
        // Joins flag and answer into one comparable string, with a null answer treated as empty.
        // Flag 1 with answer "AC" gives "1:AC", and flag 1 with no answer gives "1:".
        return answer.getFlag() + ":" + (answer.getUserAnswer() == null ? "" : answer.getUserAnswer());
    }

    /**
     * Saves, one request after another, each answer in [from, to) that differs from what the
     * server holds, then runs next (may be null).
     */
    private void saveAnswers(int from, final int to, final Runnable next) {
        // The provider's list wins when one is set. Index i must still match savedStates, which
        // follows questions.
        ArrayList<AnswerBean> list = answerListProvider == null ? answers : answerListProvider.getAnswers();
        // The loop stops at the first changed answer in the range. Only one request is in flight
        // at a time, and the rest of the range is resumed from that request's onFinish.
        for (int i = from; i < to && i < list.size(); i++) {
            AnswerBean answer = list.get(i);
            final String state = stateOf(answer);
            // An unchanged answer is skipped without a request. If nothing in the range changed,
            // next runs at once, on the same call stack.
            if (!state.equals(savedStates.get(i))) {
                final int index = i;
                OkGo.<HttpBean<String>>post(ApiUrls.saveAnswerUrl)
                        .tag(this)
                        .params("examInfoId", examId)
                        .params("questionId", answer.getId())
                        .params("userAnswer", answer.getUserAnswer() == null ? "" : answer.getUserAnswer())
                        .params("flag", answer.getFlag())
                        .execute(new JsonCallback<HttpBean<String>>() {
                            @Override
                            public void onSuccess(HttpBean<String> saved, Call call, Response response) {
                                // The server now holds this state, so a later save with the same
                                // state skips this question. On failure savedStates is left as it
                                // was, so the next save tries again.
                                savedStates.set(index, state);
                            }

                            @Override
                            protected void onApiError(String code, String message, ApiError error) {
                                ToastUtils.show(message);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Runs after success and after failure alike, so one failed
                                // question does not stop the rest of the range or keep next from
                                // running.
                                saveAnswers(index + 1, to, next);
                            }
                        });
                // Returns after starting one request. The callback chain, not this loop, handles
                // the remaining indices.
                return;
            }
        }
        if (next != null) {
            next.run();
        }
    }

    private void confirmSubmit() {
        int unanswered = 0;
        for (AnswerBean answer : answers) {
            // Counts answers that are null or empty. Three such questions give the message
            // "还有3题未作答，确定交卷？".
            if (TextUtils.isEmpty(answer.getUserAnswer())) {
                unanswered++;
            }
        }
        App.dialogManager.openPrimaryDialog(this, "交卷",
                unanswered > 0 ? "还有" + unanswered + "题未作答，确定交卷？" : "确定交卷？", "交卷", "取消");
        App.dialogManager.showPrimaryDialog();
        App.dialogManager.setCallbacks(new ConfirmListener() {
            @Override
            public void onConfirm() {
                App.dialogManager.dismissPrimaryDialog();
                submitExam();
            }

            @Override
            public void onCancel() {
                App.dialogManager.dismissPrimaryDialog();
            }
        });
    }

    private void submitExam() {
        // Stopping the countdown first keeps it from calling submitExam again while answers are
        // still being saved.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        App.dialogManager.showLoadingDialog(this, R.layout.loading);
        // Every changed answer is saved before finishExam is called. The loading dialog stays up
        // until finishExam's callbacks dismiss it.
        saveAnswers(0, answers.size(), new Runnable() {
            @Override
            public void run() {
                finishExam();
            }
        });
    }

    private void finishExam() {
        OkGo.<HttpBean<ExamInfo.DataBean>>post(ApiUrls.finishExamUrl)
                .tag(this)
                .params("examInfoId", examId)
                .execute(new JsonCallback<HttpBean<ExamInfo.DataBean>>() {
                    @Override
                    public void onSuccess(HttpBean<ExamInfo.DataBean> result, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        // Shows the server's message as the title and the score out of the full
                        // mark. Only the fifth argument, the one confirmSubmit uses for its cancel
                        // text, is given a label.
                        App.dialogManager.openPrimaryDialog(OnLineExamActivity.this, result.getMsg(),
                                "本次考试得分：" + result.getData().getScore() + "分（满分" + result.getData().getTotalMark() + "分）", "", "确定");
                        App.dialogManager.showPrimaryDialog();
                        App.dialogManager.setCallbacks(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                App.dialogManager.dismissPrimaryDialog();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        // On failure the exam screen stays open after the loading dialog closes.
                        App.dialogManager.dismissLoadingDialog();
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    private void confirmQuit() {
        App.dialogManager.openPrimaryDialog(this, "退出考试", "已作答的题目会保存，考试结束前可以继续作答。确定退出？", "退出", "取消");
        App.dialogManager.showPrimaryDialog();
        App.dialogManager.setCallbacks(new ConfirmListener() {
            @Override
            public void onConfirm() {
                App.dialogManager.dismissPrimaryDialog();
                // Quitting saves every changed answer first and then finishes without a result, so
                // the caller gets no RESULT_OK.
                saveAnswers(0, answers.size(), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                App.dialogManager.dismissPrimaryDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, so holding the key does not open the
        // quit dialog again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back first closes the answer card if it is open, and only when it is already closed
            // does it ask to quit.
            if (cardLayout.getVisibility() == View.VISIBLE) {
                cardLayout.setVisibility(View.GONE);
            } else {
                confirmQuit();
            }
            // The back key is consumed, so the screen never closes without going through
            // confirmQuit.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The question pages get their question and answer card only from the adapter, so no page
     * is kept for a screen the system rebuilds: that screen loads the exam again and builds its
     * pages anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps its onFinish from handing the exam in after the screen is
        // gone.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        super.onDestroy();
    }
}
