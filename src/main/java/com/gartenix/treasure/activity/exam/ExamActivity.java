/*
 * Runs one timed gate. fetchExam asks the server to start the gate, then setupPager builds one
 * page per question and starts the countdown. Each answer goes to submitQuestion, whose reply
 * either moves the pager to the next question or ends the gate. The gate ends through a last
 * answer, a confirmed exit via exitExam, or the countdown calling submitAnswers; these lead to
 * goToFinish, which hands the grade to EmigratedFinishActivity and closes this screen. The result
 * field holds the newest grade from any reply, and resultReceived tells the exit callbacks whether
 * their reply arrived.
 */
package com.gartenix.treasure.activity.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.exam.ExamPagerAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.exam.AnserGradeData;
import com.gartenix.treasure.bean.exam.AnserGradeOpt;
import com.gartenix.treasure.bean.exam.EnterData;
import com.gartenix.treasure.bean.exam.ExitAnswerData;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.CustomViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.ConfirmListener;
import unnamed.JsonCallback;

/**
 * 答题页面
 */
public class ExamActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeText;
    private CustomViewPager answerPager;
    private ImageView backButton;
    private ImageView studyButton;
    private TextView examNumText;

    /**
     * Set up in the constructor, so the timeout and exit paths have an object to pass on before
     * any reply. fetchExam replaces it with the first reply's data.
     */
    private AnserGradeData result;

    /**
     * Holds the exit flag of the latest exitExam call, which is also passed to that call's
     * JsonCallback.
     */
    private boolean exiting = false;

    /**
     * Created in setupPager. It is cancelled and cleared when the gate ends or the activity is
     * destroyed, so its onFinish cannot submit later.
     */
    private ExamCountDown countDownTimer;
    private ExamPagerAdapter pagerAdapter;

    private EnterData superEnter;
    private EnterData nextEnter;

    /**
     * Read only by startNextExam, which exits the gate when this is null.
     */
    private AnserGradeData gradeData;
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Zero-based index of the question page shown. Pager swiping is disabled, so it only advances
     * in submitQuestion when the server sends another question.
     */
    private int currentIndex = 0;

    /**
     * 0: 请求题目开始闯关，1: 使用已有数据继续
     */
    private int continueMode;
    /**
     * Time limit of the gate. It drives the countdown and becomes the rush time when the timeout
     * submit gets no reply.
     */
    private long limitTime = 0;

    private String courseIds;

    /**
     * 标记当前是否收到后台成绩数据回执
     */
    private  boolean resultReceived;


    public ExamActivity() {
        result = new AnserGradeData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderEnabled(false);

        Intent intent = getIntent();
        nextEnter = (EnterData) intent.getSerializableExtra("nextGrade");
        superEnter = (EnterData) intent.getSerializableExtra("superId");
        continueMode = intent.getIntExtra("isCon", 0);
        courseIds = intent.getStringExtra("ids");
        // Defaults to 0 when absent, which gives a countdown that finishes at once and submits.
        limitTime = intent.getLongExtra("limitTime", 0);

        timeText = findViewById(R.id.answer_title);
        backButton = findViewById(R.id.img_back);
        examNumText = findViewById(R.id.txt_exam_num);
        studyButton = findViewById(R.id.img_study);
        answerPager = findViewById(R.id.viewpager_answer);

        // The study shortcut is offered only when course ids came with the intent.
        if (TextUtils.isEmpty(courseIds)) {
            studyButton.setVisibility(View.GONE);
        } else {
            studyButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // Any other "isCon" value loads nothing.
        if (continueMode == 0) {
            fetchExam();

        } else if (continueMode == 1) {
            startNextExam();

        }

    }


    /**
     * Called by the countdown's onFinish. It posts the gate id to the exit endpoint and, in
     * onFinish, goes to the finish screen whether or not a reply came. resultReceived is reset
     * first so that a flag left by an earlier request is not read as this reply. Without a gate id
     * it returns and nothing more happens.
     */
    private void submitAnswers() {
        resultReceived = false;
        if (superEnter == null || superEnter.getId() == null) {
            return;
        }
        String id = superEnter.getId();
        PostRequest<HttpBean<ExitAnswerData>> ask = OkGo.<HttpBean<ExitAnswerData>>post(ApiUrls.exitRushUrl)
                .tag(this).cacheMode(CacheMode.NO_CACHE)
                .params("gateId", id);

        ask.execute(new JsonCallback<HttpBean<ExitAnswerData>>(false) {
            @Override
            public void onStart(Request<HttpBean<ExitAnswerData>, ? extends Request> request) {
                super.onStart(request);
                App.dialogManager.showLoadingDialog(ExamActivity.this, R.layout.loading);
            }


            @Override
            public void onSuccess(HttpBean<ExitAnswerData> bean, Call call, Response response) {

                App.dialogManager.dismissLoadingDialog();
                resultReceived = true;
                // The exit reply is copied into an AnserGradeData with counts, time, opt type and
                // current question, the same type the finish screen gets after a normal last
                // answer.
                ExitAnswerData data = bean == null ? null : bean.getData();
                if (data != null) {
                    AnserGradeData anserGradeData = new AnserGradeData();
                    anserGradeData.setSuccessCount(bean.getData().getSuccessCount());
                    anserGradeData.setFailCount(bean.getData().getFailCount());
                    anserGradeData.setQuesSum(bean.getData().getQuesSum());
                    anserGradeData.setRushTime(bean.getData().getRushTime());
                    anserGradeData.setOptType(bean.getData().getOptType());
                    anserGradeData.setQuesInfo(bean.getData().getQuesInfo());

                    result = anserGradeData;

                }
            }

            @Override
            protected void onApiError(String code, String message, ApiError apiError) {
                App.dialogManager.dismissLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismissLoadingDialog();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // resultReceived is set only in onSuccess. Without a reply, the last grade is sent
                // with its rush time set to the full limit, e.g. a 600-second gate reports 600.
                if (resultReceived) {
                    goToFinish(result);
                } else {
                    result.setRushTime(limitTime);
                    goToFinish(result);

                }
            }
        });
    }


    /**
     * Needs superEnter with a numeric testsNum; parseInt throws on null or non-digits. The
     * countdown runs limitTime × 1000 ms and ticks every second, so 300 gives 300,000 ms. Each
     * page is a new item_answer_content view, and the adapter is handed the current question's
     * grade data. pageListener is built in initListener and is attached here, so it must exist
     * before this runs.
     */
    private void setupPager(AnserGradeData gradeData) {

        timeText.setText(DateUtils.formatCountDown(limitTime));
        countDownTimer =  new ExamCountDown(limitTime * 1000, 1000);
        countDownTimer.start();

        answerPager.setCanScroll(false);
        String testsNum = superEnter.getTestsNum();
        final List views = new ArrayList();
        for (int i = 0; i < Integer.parseInt(testsNum); i++) {
            View inflate = getLayoutInflater().inflate(R.layout.item_answer_content, null);
            views.add(inflate);
        }
        pagerAdapter = new ExamPagerAdapter(this, views);
        pagerAdapter.setGradeData(gradeData);
        answerPager.setAdapter(pagerAdapter);
        answerPager.setOnPageChangeListener(pageListener);
        // The counter is one-based: index 0 of 5 pages shows "1/5".
        examNumText.setText(currentIndex + 1 + "/" + pagerAdapter.getCount());

        pagerAdapter.setListener(new ExamPagerAdapter.ExamAnswerListener() {
            @Override
            public void onNext(String checkCode, String key, List<String> list, AnserGradeData data) {
                submitQuestion(checkCode, key, list, data);
            }

            @Override
            public void onSubmit(String checkCode, String key, List<String> list, AnserGradeData data) {
                // Submitting is refused before the last page. With 5 pages, item 3 gives 4 < 5 and
                // a toast; item 4 gives 5 and the answer is sent.
                if ((answerPager.getCurrentItem() + 1) < views.size()) {
                    ToastUtils.show(R.string.exam_unfinish_prompt);
                } else {
                    submitQuestion(checkCode, key, list, data);
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        studyButton.setOnClickListener(this);

        // Only onPageSelected does work. It keeps the counter in step when submitQuestion moves
        // the pager.
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                examNumText.setText(position + 1 + "/" + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                confirmExit();
                break;
            case R.id.img_study:


                // Confirming ends the gate on the server with exit false, which skips the finish
                // screen. It then opens the course list and closes this activity without waiting
                // for the reply.
                App.dialogManager.openPrimaryDialog(this, "确定退出？", "您是否要退出该闯关，去学习？", "去学习", "取消");
                App.dialogManager.showPrimaryDialog();
                App.dialogManager.setCallbacks(new ConfirmListener() {
                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissPrimaryDialog();
                    }

                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissPrimaryDialog();
                        exitExam(false, false);
                        StudyCourseListActivity.start(ExamActivity.this, courseIds);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Leaving counts as failing the gate. On confirm, exitExam(true, false) fetches the grade and
     * moves to the finish screen. Both the back arrow and the hardware back key use this.
     */
    private void confirmExit() {
        App.dialogManager.openPrimaryDialog(this, "确定退出？", "您是否要退出该闯关？退出闯关则闯关失败", "退出", "取消");
        App.dialogManager.showPrimaryDialog();
        App.dialogManager.setCallbacks(new ConfirmListener() {
            @Override
            public void onCancel() {
                App.dialogManager.dismissPrimaryDialog();
            }

            @Override
            public void onConfirm() {
                App.dialogManager.dismissPrimaryDialog();
                exitExam(true, false);
            }
        });
    }

    /**
     * data must carry a current question. When key is empty, the selected options are joined into
     * a JSON-style array: options A and C build "A","C", with a trailing comma that is trimmed,
     * then wrapped in brackets as ["A","C"]. An empty list leaves key null, which gets a toast and
     * no request.
     */
    public void submitQuestion(String checkCode, String key, List<String> list, AnserGradeData data) {
        String recordId = data.getGateRecordId();
        String questionId = data.getQuesInfo().getId();
        if (TextUtils.isEmpty(key)) { // 由选中的选项拼出答案

            if (list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String string : list) {
                    sb.append("\"" + string + "\"");
                    sb.append(",");
                }

                String value = null;
                if (sb.length() > 0) {
                    value = sb.substring(0, sb.length() - 1);
                }

                if (value != null) {
                    key = "[" + value + "]";

                } else {
                    key = null;

                }

            } else {
                key = null;
            }
        }

        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(R.string.exam_unstart_prompt);
        } else {
            // A question with a check code URL also needs a non-empty check code before the answer
            // is sent.
            if (!TextUtils.isEmpty(data.getCheckCodeUrl())) {
                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.show(R.string.rush_code_hint_prompt);
                    return;
                }
            }

            PostRequest<HttpBean<AnserGradeData>> ask = OkGo.<HttpBean<AnserGradeData>>post(ApiUrls.nextQuestionUrl).tag(this).cacheMode(CacheMode.NO_CACHE)
                    .params("value", key)
                    .params("checkCode", checkCode)
                    .params("questionId", questionId)
                    .params("recordId", recordId);

            ask.execute(new JsonCallback<HttpBean<AnserGradeData>>() {
                @Override
                public void onStart(Request<HttpBean<AnserGradeData>, ? extends Request> request) {
                    App.dialogManager.showLoadingDialog(ExamActivity.this, R.layout.loading);
                }

                @Override
                public void onSuccess(HttpBean<AnserGradeData> bean, Call call, Response response) {
                    App.dialogManager.dismissLoadingDialog();
                    AnserGradeData data = bean.getData();
                    // A reply without data keeps the last result for the finish screen.
                    if (data != null) {
                        result = data;
                    }

                    if (data != null && data.getQuesInfo() != null) {

                        AnserGradeOpt quesInfo = result.getQuesInfo();
                        // An empty opt type returns silently, and the pager stays on the same
                        // question.
                        if (TextUtils.isEmpty(result.getOptType()))
                            return;
                        // Opt types 1 and 2 end the gate, 0 brings the next question, and any
                        // other value only shows the server message. Type 2 with frozen time
                        // closes the activity after the message and skips the finish screen.
                        // Non-numeric values throw here.
                        int optType = Integer.parseInt(result.getOptType());
                        switch (optType) {
                            case 1:
                            case 2:
                                if ((optType == 2) && (bean.getData().isFrozenTime())) {
                                    ToastUtils.show(bean.getMsg());
                                    ExamActivity.this.finish();
                                } else {
                                    goToFinish(result);
                                }
                                break;
                            case 0:
                                if (quesInfo == null || quesInfo.getType() == null) {
                                    ToastUtils.show(R.string.questions_empty);
                                } else {
                                    // The adapter gets the new question before the pager moves, so
                                    // the next page shows it; onPageSelected then updates the
                                    // counter.
                                    pagerAdapter.setGradeData(result);
                                    currentIndex++;
                                    answerPager.setCurrentItem(currentIndex);
                                }
                                break;
                            default:
                                ToastUtils.show(bean.getMsg());
                                break;
                        }
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }

                @Override
                protected void onApiError(String code, String message, ApiError apiError) {
                    App.dialogManager.dismissLoadingDialog();
                    ToastUtils.show(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    App.dialogManager.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Any dialog still showing is closed before this activity finishes. A null grade becomes an
     * empty one, and an empty opt type becomes "2", so the finish screen then shows failure.
     * superEnter must be non-null.
     */
    private void goToFinish(AnserGradeData gradeData) {
        if (App.dialogManager.isDialogShowing()) {
            App.dialogManager.dismissPrimaryDialog();
        }

        if (gradeData == null) {
            gradeData = new AnserGradeData();
        }
        if (TextUtils.isEmpty(gradeData.getOptType())) {
            gradeData.setOptType("2");
        }

        String id = superEnter.getId();
        Intent intent = new Intent(ExamActivity.this, EmigratedFinishActivity.class);
        intent.putExtra("isSeccon", id);
        intent.putExtra("superId", superEnter);
        intent.putExtra("nextGrade", nextEnter);
        intent.putExtra("exit", gradeData);
        // This second "isSeccon" put replaces the gate id from the first one, so the finish screen
        // reads the opt type as its result type.
        intent.putExtra("isSeccon", gradeData.getOptType() + "");
        intent.putExtra("ids", courseIds);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back event is consumed, so the activity stays until the user confirms in the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Ends the gate on the server. With exit true, the returned counts, without the current
     * question, go into result, and onFinish calls goToFinish whether or not a reply came. With
     * exit false, the finish screen is skipped and all dialogs are dismissed. With restart true,
     * the timer keeps running and fetchExam is called again. It returns at once when there is no
     * gate id.
     */
    private void exitExam(final boolean exit, final boolean restart) {
        resultReceived = false;

        exiting = exit;
        if (superEnter == null || superEnter.getId() == null) {
            return;
        }

        String id = superEnter.getId();
        PostRequest<HttpBean<ExitAnswerData>> ask = OkGo.<HttpBean<ExitAnswerData>>post(ApiUrls.exitRushUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("gateId", id);

        ask.execute(new JsonCallback<HttpBean<ExitAnswerData>>(exiting) {
            @Override
            public void onStart(Request<HttpBean<ExitAnswerData>, ? extends Request> request) {
                super.onStart(request);
                App.dialogManager.showLoadingDialog(ExamActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<ExitAnswerData> bean, Call call, Response response) {
                App.dialogManager.dismissLoadingDialog();
                resultReceived = true;
                if (exit) {
                    ExitAnswerData data = bean == null ? null : bean.getData();
                    if (data != null) {
                        AnserGradeData gradeData = new AnserGradeData();
                        gradeData.setSuccessCount(bean.getData().getSuccessCount());
                        gradeData.setFailCount(bean.getData().getFailCount());
                        gradeData.setQuesSum(bean.getData().getQuesSum());
                        gradeData.setRushTime(bean.getData().getRushTime());
                        gradeData.setOptType(bean.getData().getOptType());

                        result = gradeData;
                    }
                }
            }

            @Override
            protected void onApiError(String code, String message, ApiError apiError) {
                App.dialogManager.dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // For a non-exit request a network error closes every dialog here; onFinish does
                // the same again afterwards.
                if (!exit) {
                    App.dialogManager.dismissAll();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismissLoadingDialog();

                if (!restart) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }

                if (restart) {
                    fetchExam();
                } else {
                    if (exit) {
                        if (resultReceived) {
                            goToFinish(result);
                        } else {
                            goToFinish(result);
                        }
                    } else {
                        App.dialogManager.dismissAll();
                    }
                }
            }
        });
    }

    /**
     * The start reply carries the first question, which setupPager passes to the adapter. A reply
     * without data, an API error or a network error all end the gate with exitExam(false, false)
     * and close the activity.
     */
    private void fetchExam() {
        Log.e(getClass().getSimpleName(), "1------------------------");

        if (superEnter == null) {
            return;

        }

        String id = superEnter.getId();
        PostRequest<HttpBean<AnserGradeData>> ask = OkGo.<HttpBean<AnserGradeData>>post(ApiUrls.startRushUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("gateId", id);

        ask.execute(new JsonCallback<HttpBean<AnserGradeData>>() {

            @Override
            public void onStart(Request<HttpBean<AnserGradeData>, ? extends Request> request) {
                showProgress();
            }

            @Override
            public void onSuccess(HttpBean<AnserGradeData> bean, Call call, Response response) {
                result = bean.getData();
                String msg = bean.getMsg();
                if (result != null) {
                    // Opt type "2" with frozen time means the gate cannot be entered now. The
                    // server message is shown and the activity closes without building pages.
                    if (("2".equals(bean.getData().getOptType())) && (bean.getData().isFrozenTime())) {
                        ToastUtils.show(bean.getMsg());
                        ExamActivity.this.finish();
                    } else {
                        setupPager(result);
                    }
                } else {
                    exitExam(false, false);
                    finish();
                    ToastUtils.show(msg);
                }

                hideProgress();
            }

            @Override
            protected void onApiError(String code, String message, ApiError apiError) {
                exitExam(false, false);
                ToastUtils.show(message);
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                exitExam(false, false);
                finish();
            }
        });
    }

    /**
     * Reached when "isCon" is 1. It builds the pager from gradeData without asking the server.
     */
    @Deprecated
    private void startNextExam() {
        if (gradeData != null) {
            setupPager(gradeData);
            
        } else {
            exitExam(false, false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer's onFinish from calling submitAnswers after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * No "isCon" extra is put, so continueMode is 0 and a fresh exam is fetched. limitTime is in
     * seconds.
     */
    public static void startExam(Activity activity, EnterData enterData, String courseIds, long limitTime) {
        Intent intent = new Intent(activity, ExamActivity.class);
        intent.putExtra("superId", enterData);
        intent.putExtra("ids", courseIds);
        intent.putExtra("limitTime", limitTime);
        activity.startActivity(intent);
    }

    /**
     * Inner class, so its callbacks update this activity's time text and call submitAnswers
     * directly. onTick turns the remaining milliseconds into whole seconds, e.g. 65,400 ms passes
     * 65 to formatCountDown. onFinish shows 00:00 and submits.
     */
    class ExamCountDown extends CountDownTimer {

        public ExamCountDown( long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeText.setText("00:00");
            submitAnswers();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setClickable(false);
            String showTime = DateUtils.formatCountDown(millisUntilFinished / 1000);
            timeText.setText(showTime);
        }
    }
}
