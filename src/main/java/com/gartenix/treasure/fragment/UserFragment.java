/*
 * Shows the user-centre screen: a header drawn from locally stored login values, student and
 * lecturer title and integral values fetched from the server, a message status badge, and entries
 * that open other screens. createView inflates the layout, binds views both by hand and through
 * ButterKnife, and draws the header. onActivityCreated registers for EventBus and attaches click
 * listeners, and in doing so reads the stored user id that loadData later sends with both
 * requests. Clicks on the hand-bound layouts go through onClick, which sends logged-out users to
 * login first, while ButterKnife-bound rows go through itemClick without that check. Results
 * returned under request code 110 refresh the badge or the header, and a ValueHolder event reloads
 * the avatar.
 */
package com.gartenix.treasure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.ActiverOflxActivity;
import com.gartenix.treasure.activity.CommunityListActivity;
import com.gartenix.treasure.activity.FeedBackActivity;
import com.gartenix.treasure.activity.IntegralActivity;
import com.gartenix.treasure.activity.NewsListOflxActivity;
import com.gartenix.treasure.activity.WebExamActivity;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.activity.person.CertificationActivity;
import com.gartenix.treasure.activity.person.GrowthRecordWebActivity;
import com.gartenix.treasure.activity.person.IntegralArchiveActivity;
import com.gartenix.treasure.activity.person.IntegralRankActivity;
import com.gartenix.treasure.activity.person.SettingActivity;
import com.gartenix.treasure.activity.person.examarchive.ExamArchiveActivity;
import com.gartenix.treasure.activity.person.lecturer.MyLecturerActivity;
import com.gartenix.treasure.activity.person.message.MessageListActivity;
import com.gartenix.treasure.activity.person.payroll.PayRollActivity;
import com.gartenix.treasure.activity.person.personal.PersonActivity;
import com.gartenix.treasure.activity.person.post.MyPostsActivity;
import com.gartenix.treasure.activity.person.studyarchive.StudyArchiveActivity;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.DeviceStore;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiError;
import unnamed.ImageLoader;
import unnamed.JsonCallback;
import unnamed.Logger;
import unnamed.ValueHolder;

/**
 * 个人中心
 */

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private SimpleDraweeView userIcon;
    private TextView nameText, loginText, statusText;
    private LinearLayout editLayout;
    /**
     * Looked up with findViewById in createView and given listeners in setListeners, so they stay
     * null until createView has run.
     */
    private RelativeLayout iconLayout, rankLayout, studyArchiveLayout, certificationLayout, integralArchiveLayout,
            examArchiveLayout, newsLayout, settingLayout, myLecturerLayout, myPostsLayout, welfareLayout, hardshipLayout,
            mutualAidLayout, cultureLayout, myStudyPlanLayout;
    /**
     * Read from DeviceStore in setListeners and sent by both requests in loadData. It stays null
     * until setListeners runs, and refreshUserInfo does not re-read it after a settings result.
     */
    private String userId;
    Unbinder unbinder;
    /**
     * Filled by UserFragment_ViewBinding when createView calls ButterKnife.bind; the four
     * RelativeLayout rows among them also route clicks to itemClick.
     */
    @BindView(R.id.rl_post_message)
    RelativeLayout rlPostMessage;
    @BindView(R.id.rl_community)
    RelativeLayout mRlCommunity;
    @BindView(R.id.txt_student_level)
    TextView mTxtStudentLevel;
    @BindView(R.id.txt_student_integral)
    TextView mTxtStudentIntegral;
    @BindView(R.id.txt_lecturer_level)
    TextView mTxtLecturerLevel;
    @BindView(R.id.layout_lecturer_level)
    LinearLayout mLayoutLecturerLevel;
    @BindView(R.id.txt_lecturer_integral)
    TextView mTxtLecturerIntegral;
    @BindView(R.id.layout_lecturer_integral)
    LinearLayout mLayoutLecturerIntegral;
    @BindView(R.id.rl_growth_record)
    RelativeLayout mRlGrowthRecord;
    @BindView(R.id.rl_pay_roll)
    RelativeLayout mRlPayRoll;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber registers twice, and
        // this method can run again for a new view while the fragment stays registered until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setListeners();
    }

    @Override
    public View createView() {
        setLazyLoad(false);
        View view = LayoutInflater.from(context).inflate(R.layout.user_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        nameText = view.findViewById(R.id.txt_name);
        userIcon = view.findViewById(R.id.img_user_icon);
        loginText = view.findViewById(R.id.txt_login);
        iconLayout = view.findViewById(R.id.layout_icon);
        rankLayout = view.findViewById(R.id.layout_rank);
        studyArchiveLayout = view.findViewById(R.id.layout_study_archive);
        certificationLayout = view.findViewById(R.id.layout_certification);
        examArchiveLayout = view.findViewById(R.id.layout_exam_archive);
        newsLayout = view.findViewById(R.id.layout_news);
        settingLayout = view.findViewById(R.id.layout_setting);
        myStudyPlanLayout = view.findViewById(R.id.layout_my_study_plan);
        integralArchiveLayout = view.findViewById(R.id.layout_integral_archive);
        myLecturerLayout = view.findViewById(R.id.layout_my_lecturer);
        myPostsLayout = view.findViewById(R.id.layout_my_posts);
        welfareLayout = view.findViewById(R.id.layout_yuangong);
        hardshipLayout = view.findViewById(R.id.layout_kunnan);
        mutualAidLayout = view.findViewById(R.id.layout_huzhu);
        cultureLayout = view.findViewById(R.id.layout_wenhua);
        statusText = view.findViewById(R.id.txt_status);
        editLayout = view.findViewById(R.id.layout_edit);

        // The header is drawn from stored values here; afterwards it is redrawn only by a 111
        // result, or for the avatar alone by a ValueHolder event.
        refreshUserInfo();
        return view;
    }

    private void setListeners() {
        // These eleven layouts share onClick and its login check; the four listeners below open
        // their screens without checking login.
        iconLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        studyArchiveLayout.setOnClickListener(this);
        integralArchiveLayout.setOnClickListener(this);
        myStudyPlanLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        examArchiveLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        myLecturerLayout.setOnClickListener(this);
        myPostsLayout.setOnClickListener(this);

        // Defaults to an empty string when no id is stored, so loadData then posts an empty id
        // rather than null.
        userId = DeviceStore.getString(getActivity(), "user_id", "");

        welfareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListOflxActivity.start(context, "FULI");
            }
        });
        hardshipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "困难帮扶", "2", "user");
            }
        });
        mutualAidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "互助保障", "3", "user");
            }
        });
        cultureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "文化活动", "1", "user");
            }
        });
    }

    @Override
    protected void loadData() {
        // Sends two independent requests; neither waits on the other, and their callbacks update
        // separate views.
        super.loadData();
        loadLecturerDetail(userId);
        loadMessageStatus();
    }

    private void loadLecturerDetail(String id) {
        // Posts the user id and hands only the first returned row to updateLecturerInfo. A null
        // data object, null rows or an empty list leaves the views as they were. The request is
        // tagged with this fragment.
        OkGo.<HttpBean<LecturerDetailBean>>post(ApiUrls.userViewPageUrl).tag(this)
                .params("id", id)
                .execute(new JsonCallback<HttpBean<LecturerDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<LecturerDetailBean>,
                            ? extends Request> request) {
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean> httpBean,
                                          Call call, Response response) {
                        if (httpBean.getData() != null) {
                            if (httpBean.getData().getRows() != null) {
                                if (httpBean.getData().getRows().size() > 0) {
                                    updateLecturerInfo(httpBean.getData().getRows().get(0));
                                }
                            }
                        }
                    }

                    // API errors are ignored here, so the title and integral views keep whatever
                    // they showed before.
                    @Override
                    protected void onApiError(String errorCode, String msg, ApiError error) {
                    }
                });
    }

    /**
     * Fills blank fields with defaults before display and writes the defaults back into the bean.
     * For example, an empty student integral is set to "0" and is shown as 0, and an empty student
     * title takes the default_student_level string.
     */
    private void updateLecturerInfo(LecturerDetailBean.RowsBean rowsBean) {
        if (TextUtils.isEmpty(rowsBean.getStudentTitle()))
            rowsBean.setStudentTitle(getString(R.string.default_student_level));
        mTxtStudentLevel.setText(rowsBean.getStudentTitle());
        if (TextUtils.isEmpty(rowsBean.getStudentInte()))
            rowsBean.setStudentInte("0");
        mTxtStudentIntegral.setText(rowsBean.getStudentInte());
        // isTeacher 0 or 1 hides both lecturer rows, and 2 shows and fills them. Any other value
        // leaves their visibility and text unchanged.
        if (rowsBean.getIsTeacher() == 1 || rowsBean.getIsTeacher() == 0) {//非讲师
            mLayoutLecturerLevel.setVisibility(View.GONE);
            mLayoutLecturerIntegral.setVisibility(View.GONE);
        } else if (rowsBean.getIsTeacher() == 2) {//讲师
            mLayoutLecturerLevel.setVisibility(View.VISIBLE);
            mLayoutLecturerIntegral.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(rowsBean.getTeacherTitle()))
                rowsBean.setTeacherTitle(getString(R.string.default_lecturer_level));
            mTxtLecturerLevel.setText(rowsBean.getTeacherTitle());
            if (TextUtils.isEmpty(rowsBean.getTeacherInte()))
                rowsBean.setTeacherInte("0");
            mTxtLecturerIntegral.setText(rowsBean.getTeacherInte());
        }
    }

    private void loadMessageStatus() {
        // Posts the stored userId and toggles statusText from the returned string; an API error
        // leaves the badge as it was. This also runs again when result code 104 comes back.
        OkGo.<HttpBean<String>>post(ApiUrls.msgStateUrl).tag(this)
                .params("userId", userId)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    protected void onApiError(String errorCode, String msg, ApiError error) {
                    }

                    @Override
                    public void onSuccess(HttpBean<String> httpBean,
                                          Call call, Response response) {
                        // "0" shows the status badge; any other value, or none, hides it.
                        if ("0".equals(httpBean.getData())) {
                            statusText.setVisibility(View.VISIBLE);
                        } else {
                            statusText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A stored isLogin of 0, or no stored value, sends every one of these clicks to login
        // instead of its target, so no branch below runs for a logged-out user.
        if (DeviceStore.getInt(getActivity(), "isLogin", 0) == 0) {
            LoginActivity.launchFromFragment(this);
        } else {
            switch (view.getId()) {
                case R.id.layout_icon:
                    // loginText is visible only when refreshUserInfo last saw a logged-out state.
                    // This catches a header that still shows the logged-out view after isLogin has
                    // been set.
                    if (loginText.getVisibility() == View.VISIBLE) {
                        LoginActivity.launchFromFragment(this);
                    } else {
                        PersonActivity.start(this);
                    }
                    break;
                case R.id.layout_rank:
                    IntegralRankActivity.start(this, 0);
                    break;
                case R.id.layout_study_archive:
                    StudyArchiveActivity.start(this);
                    break;
                case R.id.layout_certification:
                    CertificationActivity.start(this);
                    break;
                case R.id.layout_exam_archive:
                    ExamArchiveActivity.start(this);
                    break;
                case R.id.layout_news:
                    // Hides the badge at once instead of waiting for the list's result; a 104
                    // result then queries the server again and may show it.
                    statusText.setVisibility(View.GONE);
                    MessageListActivity.startForResult(this, 110);
                    break;
                case R.id.layout_setting:
                    SettingActivity.launch(this, 110);
                    break;
                case R.id.layout_my_study_plan:
                    // Opens the same StudyArchiveActivity as the study archive row.
                    StudyArchiveActivity.start(this);
                    break;
                case R.id.layout_integral_archive:
                    IntegralArchiveActivity.start(this);
                    break;
                case R.id.layout_my_lecturer:
                    MyLecturerActivity.start(this);
                    break;
                case R.id.layout_my_posts:
                    MyPostsActivity.start(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(ValueHolder valueHolder) {
        String iconPath = DeviceStore.getString(context, "user_icon", "");
        ImageLoader.loadUrl(userIcon, ApiUrls.fileViewUrl + iconPath,
                getActivity().getResources().getDimensionPixelSize(R.dimen.x130),
                getActivity().getResources().getDimensionPixelSize(R.dimen.x130));
    }

    /**
     * Chooses one of two header states from the stored isLogin flag. A value of 0 hides the name,
     * avatar and edit row and shows the login prompt. Any other value loads the avatar from
     * fileViewUrl plus the stored icon path and shows the stored name.
     */
    private void refreshUserInfo() {
        int isLogin = DeviceStore.getInt(getActivity(), "isLogin", 0);
        Logger.debug("isLogin", isLogin + "===");
        String iconPath, userName;
        if (isLogin == 0) {
            nameText.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
        } else {
            iconPath = DeviceStore.getString(getActivity(), "user_icon", "");
            userName = DeviceStore.getString(getActivity(), "user_word", "");
            ImageLoader.loadUrl(userIcon, ApiUrls.fileViewUrl + iconPath,
                    getActivity().getResources().getDimensionPixelSize(R.dimen.x130),
                    getActivity().getResources().getDimensionPixelSize(R.dimen.x130));
            nameText.setText(userName);
            nameText.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The message list and the settings screen are both started with request code 110
        if (requestCode == 110) {
            // 104 queries the message badge again and 111 redraws the header from storage. Any
            // other result code, or any other request code, changes nothing.
            switch (resultCode) {
                case 104:
                    loadMessageStatus();
                    break;
                case 111:
                    refreshUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in createView, leaving those fields null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onActivityCreated, so events keep arriving until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    @OnClick
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.rl_post_message:
                FeedBackActivity.start(context);
                break;
            case R.id.rl_community:
                CommunityListActivity.start(context);
                break;
            case R.id.rl_growth_record:
                GrowthRecordWebActivity.start(this);
                break;
            case R.id.rl_pay_roll:
                PayRollActivity.start(this);
                break;
            case R.id.layout_mistake:
                WebExamActivity.startFromFragment(this, ApiUrls.mistakeReviewUrl);
                break;
            case R.id.rl_post_score:
                IntegralActivity.start(this);
                break;
        }
    }
}
