/*
 * Shows the outcome of a finished gate. ExamActivity.goToFinish starts this screen with the grade
 * in the "exit" extra, the result type in "isSeccon", the gate in "superId" and the course ids in
 * "ids". initView reads these extras into fields. initData then picks the success or failure image
 * and fills in the counts and the time. The continue button restarts the same gate through
 * ExamActivity.startExam, the study link opens the course list, and the exit button just closes
 * the screen; the back key behaves like the exit button. Every one of these paths finishes this
 * activity, and the continue and exit buttons and the back key set Constants.loginRequired to true
 * first.
 */
package com.gartenix.treasure.activity.exam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.exam.AnserGradeData;
import com.gartenix.treasure.bean.exam.EnterData;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 关卡结束的Activity
 */
public class EmigratedFinishActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private TextView titleText;

    private SimpleDraweeView resultImage;
    private LinearLayout continueLayout;
    private LinearLayout exitLayout;

    private TextView correctText;
    private TextView wrongText;
    private TextView integralText;
    private TextView timeText;
    private TextView studyText;

    /**
     * 闯关结果类型
     */
    private String resultType = "2";

    /**
     * Grade from the "exit" extra. initData writes "0" back into empty counts on this object
     * before they are formatted and subtracted.
     */
    private AnserGradeData gradeData;
    private EnterData nextEnter;

    /**
     * Gate passed as "superId". The continue button dereferences it, so that button needs this
     * extra to be present.
     */
    private EnterData superEnter;

    /**
     * 课程Id
     */
    private String courseIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pass_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setHeaderEnabled(false);

        toolbar = findViewById(R.id.id_toolbar);
        titleText = findViewById(R.id.toolber_title);
        toolbar.setTitle("");
        titleText.setText(getString(R.string.exam_finish_title));
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        gradeData = (AnserGradeData) intent.getSerializableExtra("exit");
        nextEnter = (EnterData) intent.getSerializableExtra("nextGrade");
        superEnter = (EnterData) intent.getSerializableExtra("superId");
        // Becomes null if the extra is missing, which initData treats the same as a failure.
        resultType = intent.getStringExtra("isSeccon");
        courseIds = intent.getStringExtra("ids");

        resultImage = findViewById(R.id.iv_flag);
        continueLayout = findViewById(R.id.layout_continue);
        exitLayout = findViewById(R.id.layout_out);
        correctText = findViewById(R.id.exam_number);
        wrongText = findViewById(R.id.exam_fial_number);
        integralText = findViewById(R.id.exam_integral);
        timeText = findViewById(R.id.exam_time);
        studyText = findViewById(R.id.txt_study);


    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        continueLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        studyText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Only "1" shows the success image and hides the study link. "2" and every other value,
        // including null, show the failure image, and show the study link only when course ids
        // were passed.
        if ("1".equals(resultType)) {
            resultImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.mipmap.ic_exam_success_prompt)).build());
            studyText.setVisibility(View.GONE);
        } else if ("2".equals(resultType)) {
            resultImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.mipmap.ic_exam_fail_prompt)).build());
            if (TextUtils.isEmpty(courseIds)) {
                studyText.setVisibility(View.GONE);
            } else {
                studyText.setVisibility(View.VISIBLE);
            }
        } else {
            resultImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.mipmap.ic_exam_fail_prompt)).build());
            if (TextUtils.isEmpty(courseIds)) {
                studyText.setVisibility(View.GONE);
            } else {
                studyText.setVisibility(View.VISIBLE);
            }

        }
        if (gradeData != null) {

            // Empty counts are set to "0" on the grade object itself, which also keeps
            // Integer.valueOf below from being handed an empty string.
            if (TextUtils.isEmpty(gradeData.getSuccessCount())) {
                gradeData.setSuccessCount("0");
            }
            correctText.setText(getResources().getString(R.string.answer_num, gradeData.getSuccessCount()/*答对*/));


            if (TextUtils.isEmpty(gradeData.getFailCount())) {
                gradeData.setFailCount("0");
            }
            wrongText.setText(getResources().getString(R.string.wrong_num, gradeData.getFailCount()/*答错*/));

            //总共的题-成功-失败得到不成题数
            int num = 0;
            // Unanswered questions are the total minus correct minus wrong: quesSum "10", success
            // "6" and fail "3" give 1. Non-numeric counts throw NumberFormatException here, and an
            // empty total leaves 0.
            if (!TextUtils.isEmpty(gradeData.getQuesSum())) {

                num = (Integer.valueOf(gradeData.getQuesSum()) -
                        Integer.valueOf(gradeData.getSuccessCount()) - Integer.valueOf(gradeData.getFailCount()));
            }


            integralText.setText(getResources().getString(R.string.remain_num, num + ""));

            if (TextUtils.isEmpty(gradeData.getRushTime() + "")) {
                gradeData.setRushTime(0L);
            }
            // The rush time comes from the server reply, or on a countdown timeout without a reply
            // it is the gate's limit time. Either way it is formatted by DateUtils.formatDuration.
            timeText.setText(getResources().getString(R.string.time, DateUtils.formatDuration(gradeData.getRushTime())));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restarts the same gate from scratch with the gate's own course ids and limit time;
            // superEnter must be non-null here.
            case R.id.layout_continue:
                Constants.loginRequired = true;
                ExamActivity
                        .startExam(this, superEnter, superEnter.getCourseInfoIds(), superEnter.getLimitTime());
                finish();
                break;
            case R.id.layout_out:
                Constants.loginRequired = true;
                finish();
                System.gc();
                break;

            case R.id.txt_study:

                // The study link is only made visible after a failure with course ids, so
                // courseIds is non-empty when this runs.
                StudyCourseListActivity.start(this, courseIds);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, in the same way as the exit button.
        // Repeats from a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Constants.loginRequired = true;

            finish();
            System.gc();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A message with what == 1 and an EnterData in obj triggers requestGrade. Returning false lets
     * the Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                EnterData enterData = (EnterData) msg.obj;
                requestGrade(enterData);
            }
            return false;
        }
    });

    /**
     * Posts the gate id to the start-rush endpoint without cache, tagged with this activity. The
     * reply is only checked for a missing data payload, in which case the server message is shown.
     * enterData must be non-null.
     */
    public void requestGrade(EnterData enterData) {

        String id = enterData.getId();

        PostRequest<HttpBean<AnserGradeData>> ask = OkGo.<HttpBean<AnserGradeData>>post(ApiUrls
                .startRushUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("gateId", id);

        ask.execute(new JsonCallback<HttpBean<AnserGradeData>>() {

            @Override
            public void onStart(Request<HttpBean<AnserGradeData>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(HttpBean<AnserGradeData> httpBean, Call call, Response response) {
                AnserGradeData data = httpBean.getData();
                String msg = httpBean.getMsg();
                if (null == data) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            protected void onApiError(String code, String message, ApiError apiError) {
                // Closes the shared loading dialog before showing the API error text.
                App.dialogManager.dismissLoadingDialog();
                ToastUtils.show(message);
            }
        });
    }
}
