/*
 * Shows the user's online exams as a paged list, with a drawer for filtering by status and date
 * range and a search box for filtering by name. BaseActivity hooks set up the views in initView,
 * fill the status choices and run the first load in initData, then attach handlers in
 * initListener. Every list request goes through loadExams, which uses pageNum and the stored
 * filter fields. Refresh, search, filter submit and load-more all pass those fields, so a filter
 * once applied stays in force until changed. Tapping a row starts the exam, opens its ranking or
 * shows its details, depending on the row's state.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.onlineexam.ExamListAdapter;
import com.gartenix.treasure.adapter.onlineexam.ExamStatusAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.gartenix.treasure.bean.onlineexam.ExamListBean;
import com.gartenix.treasure.bean.onlineexam.ExamStatusBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DateUtils;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.KeyboardUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.CustomDrawableTextView;
import com.gartenix.treasure.view.IconCenterEditText;
import com.gartenix.treasure.view.SpaceItemDecoration;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.DatePickerCallbacks;
import unnamed.DatePickerHelper;
import unnamed.ExamDetailDialog;
import unnamed.JsonCallback;

/**
 * 在线考试列表
 */
public class ExamListActivity extends BaseActivity {

    @BindView(R.id.rl_exam_list)
    RecyclerView mExamListRecycler;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_status)
    RecyclerView mStatusRecycler;
    @BindView(R.id.layout_filter)
    RelativeLayout mLayoutFilter;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.txt_start_time)
    CustomDrawableTextView mTxtStartTime;
    @BindView(R.id.txt_end_time)
    CustomDrawableTextView mTxtEndTime;
    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;
    @BindView(R.id.txt_submit)
    TextView mTxtSubmit;
    @BindView(R.id.edit_search)
    IconCenterEditText mEditSearch;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.layout_end_time)
    LinearLayout mLayoutEnd;
    @BindView(R.id.layout_start_time)
    LinearLayout mLayoutStart;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearchParent;
    @BindView(R.id.smLayout)
    RefreshLayout smartRefreshLayout;

    /**
     * Main list adapter; it starts empty and is filled or appended only from loadExams callbacks.
     */
    private ExamListAdapter examAdapter;

    /**
     * Grid of status choices; its selection is read only when the filter is submitted.
     */
    private ExamStatusAdapter statusAdapter;
    private List<ExamStatusBean> statusList;

    /**
     * Page of the last list request: loadExams advances it for load-more, resets it to 1
     * otherwise, and puts it back when a load-more fails.
     */
    private int pageNum = 1;
    /**
     * State code of the applied filter; -1 sends no state parameter at all. This and the three
     * strings below hold the last applied filter, which refresh and load-more reuse.
     */
    private int examState = -1;
    private String beginTime = "";
    private String finishTime = "";
    private String searchName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.exam_list_title));
        mTitleBar.setRightImageView(context.getResources().getDrawable(R.mipmap.ic_exam_filter));
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // The filter drawer opens from the title bar's right icon and is closed by cancel
                // or by a valid submit.
                mDrawerLayout.openDrawer(mLayoutFilter);
            }
        });

        mEditSearch.clearFocus();

        mExamListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Built with no data; rows arrive later through setNewData or addData.
        examAdapter = new ExamListAdapter(R.layout.exam_list_item, null);
        mExamListRecycler.setAdapter(examAdapter);

        // Three columns, so the four status choices lay out as three on the first row and one on
        // the second.
        mStatusRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        statusAdapter = new ExamStatusAdapter(R.layout.item_exam_status, null);
        mStatusRecycler.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.x24), context.getResources().getDimensionPixelSize(R.dimen.y22)));
        mStatusRecycler.setAdapter(statusAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each choice pairs a label with the state code that loadExams sends; the first uses -1,
        // which loadExams treats as no state filter.
        statusList = new ArrayList<>();
        ExamStatusBean bean = new ExamStatusBean();
        bean.setName("全部");
        bean.setType(-1);

        ExamStatusBean bean1 = new ExamStatusBean();
        bean1.setName("待考");
        bean1.setType(2);

        ExamStatusBean bean2 = new ExamStatusBean();
        bean2.setName("考试中");
        bean2.setType(3);

        ExamStatusBean bean3 = new ExamStatusBean();
        bean3.setName("历史考试");
        bean3.setType(5);

        statusList.add(bean);
        statusList.add(bean1);
        statusList.add(bean2);
        statusList.add(bean3);
        statusAdapter.setNewData(statusList);
        // The status grid is a fixed list, so its load-more is ended at once, with true so no end
        // footer is shown.
        statusAdapter.loadMoreEnd(true);


        // Only this call passes isFirstLoad true, which shows the full-page loading view; with no
        // network no request is made and the no-network view is shown instead.
        if (NetworkUtils.isNetworkAvailable(ExamListActivity.this)) {
            loadExams(-1, "", "", "", false, true);
        } else {
            showNoNetwork();
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        // Paging is driven by the adapter's load-more listener, so the refresh layout's own
        // load-more stays off; pull-to-refresh reloads page 1 with the stored filter.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadExams(examState, searchName, beginTime, finishTime, false, false);
            }

        });

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only for non-blank text, so a box holding only spaces
                // keeps it hidden.
                if (mEditSearch.getText().toString().trim().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter searches, so one key press runs one request rather
                // than one for down and one for up. Returning false leaves the key to the edit
                // text's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Stored before loading so later refreshes and pages keep filtering by this
                    // name.
                    searchName = mEditSearch.getText().toString().trim();
                    loadExams(examState, searchName, beginTime, finishTime, false, false);
                    KeyboardUtil.hideKeyboard(ExamListActivity.this);
                }
                return false;
            }
        });

        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        examAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the stored filter with isLoadMore true, so loadExams advances pageNum and
                // appends the rows.
                loadExams(examState, searchName, beginTime, finishTime, true, false);
            }
        });

        OnItemClickListener simpleClickListener = new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                // Child-view clicks branch on the row's state: 2 and 3 start the exam, 4 and 5
                // open the ranking only when issue equals 1, and any other state does nothing.
                switch (((ExamListBean.RowsBean) adapter.getItem(position)).getState()) {
                    case 2:
                        startOnlineExam(((ExamListBean.RowsBean) adapter.getItem(position)).getId());
                        break;
                    case 3:
                        startOnlineExam(((ExamListBean.RowsBean) adapter.getItem(position)).getId());
                        break;
                    case 4:
                        if (((ExamListBean.RowsBean) adapter.getItem(position)).getIssue() == 1) {
                            ExamRankActivity.start(ExamListActivity.this, ((ExamListBean.RowsBean) adapter.getItem(position)).getId());
                        }
                        break;
                    case 5:
                        if (((ExamListBean.RowsBean) adapter.getItem(position)).getIssue() == 1) {
                            ExamRankActivity.start(ExamListActivity.this, ((ExamListBean.RowsBean) adapter.getItem(position)).getId());
                        }
                        break;

                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap shows a dialog with the exam's name and mark.
                new ExamDetailDialog(context, ((ExamListAdapter) adapter).getItem(position).getName(), ((ExamListAdapter) adapter).getItem(position).getMark()).show();
            }
        };

        mExamListRecycler.addOnItemTouchListener(simpleClickListener);

        // Tapping a status only moves the selection; nothing reloads until submit reads
        // getSelectedType.
        mStatusRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ExamStatusAdapter) adapter).setSelectedPosition(position);
            }
        });
    }

    /**
     * Posts the exam id with type "check" and opens the exam screen only on success, passing the
     * id and 120. An API error only toasts the server's message and opens nothing.
     */
    private void startOnlineExam(final String examId) {
        PostRequest postRequest = OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl).tag(this)
                .params("examInfoId", examId)
                .params("type", "check");
        postRequest.execute(new JsonCallback<HttpBean<List<ExamInfo.DataBean>>>() {

            @Override
            protected void onApiError(String code, String message, ApiError error) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(HttpBean<List<ExamInfo.DataBean>> listHttpBean, Call call, Response response) {
                OnLineExamActivity.start(context, examId, 120);
            }
        });
    }

    @OnClick({R.id.txt_cancel, R.id.txt_submit, R.id.img_clear, R.id.layout_end_time, R.id.layout_start_time, R.id.layout_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel: //取消
                mDrawerLayout.closeDrawer(mLayoutFilter);
                break;
            case R.id.txt_submit: //确定
                // The order check runs only when both dates are filled; with one or none set,
                // submit goes on unchecked. Both are parsed as yyyy-MM-dd, and equal dates pass
                // since only an end before the start is refused.
                if (!TextUtils.isEmpty(mTxtStartTime.getText().toString().trim()) && !TextUtils.isEmpty(mTxtEndTime.getText().toString().trim())) {
                    long startTime = DateUtils.parseToMillis(mTxtStartTime.getText().toString().trim(), "yyyy-MM-dd");
                    long endTime = DateUtils.parseToMillis(mTxtEndTime.getText().toString().trim(), "yyyy-MM-dd");
                    if (endTime < startTime) {
                        ToastUtils.showToast(getString(R.string.exam_filter_prompt));
                        // On a reversed range the drawer stays open and no filter field changes.
                        return;
                    }
                }
                mDrawerLayout.closeDrawer(mLayoutFilter);
                // Filter fields are copied only after validation, so a refused submit leaves the
                // previous filter active.
                examState = statusAdapter.getSelectedType();
                beginTime = mTxtStartTime.getText().toString().trim();
                finishTime = mTxtEndTime.getText().toString().trim();
                searchName = mEditSearch.getText().toString().trim();
                loadExams(examState, searchName, beginTime, finishTime, false, false);
                break;
            case R.id.img_clear: //clear search
                // Empties only the box; searchName keeps its value until the next Enter or submit.
                mEditSearch.setText("");
                mImgClear.setVisibility(View.GONE);
                break;
            case R.id.layout_end_time://选择
                pickDate(mTxtEndTime);
                break;
            case R.id.layout_start_time://选择
                pickDate(mTxtStartTime);
                break;
            case R.id.layout_content:
                // Hides the keyboard, empties the box and moves focus to the search parent so the
                // edit text loses it. The parent is made focusable first, since requestFocus does
                // nothing on a view that cannot take focus.
                KeyboardUtil.hideKeyboard(ExamListActivity.this);
                mEditSearch.setText("");
                mEditSearch.clearFocus();
                mImgClear.setVisibility(View.GONE);
                mLayoutSearchParent.setFocusable(true);
                mLayoutSearchParent.setFocusableInTouchMode(true);
                mLayoutSearchParent.requestFocus();
                break;
        }
    }

    /**
     * Sends one page request for the given filter; the beginTime and finishTime parameters shadow
     * the fields, so the arguments are what is sent. isLoadMore picks appending over replacing,
     * and isFirstLoad picks the full-page loading view.
     */
    private void loadExams(int state, String name, String beginTime, String finishTime, final boolean isLoadMore, final boolean isFirstLoad) {
        // All list requests share this tag, so cancelling it first stops an older response from
        // overwriting results for a newer filter.
        OkGo.getInstance().cancelTag("ExamList");
        // Example: with pageNum 3, a load-more sends page 4; if it fails, pageNum goes back to 3
        // so the retry asks for page 4 again. Any other call sends page 1.
        final int currentPageNum = pageNum;
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HttpParams params = new HttpParams();
        // A state of -1 is left out entirely, while name and both dates are always sent, even when
        // empty.
        if (state != -1) {
            params.put("state", state);
        }
        PostRequest postRequest = OkGo.<HttpBean<ExamListBean>>post(ApiUrls.examSelfPageUrl).tag("ExamList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params("page", pageNum)
                .params("pageSize", Constants.PAGE_SIZE)
                .params("name", name)
                .params("beginTime", beginTime)
                .params("finishTime", finishTime);
        postRequest.execute(new JsonCallback<HttpBean<ExamListBean>>() {

            @Override
            public void onStart(Request<HttpBean<ExamListBean>, ? extends Request> request) {
                // The first load shows the page loading view, a refresh, search or filter shows
                // the loading dialog, and load-more shows neither.
                if (isFirstLoad) {
                    showLoading();
                } else {
                    if (!isLoadMore) {
                        App.dialogManager.showLoadingDialog(ExamListActivity.this, R.layout.loading);
                    }
                }
            }

            @Override
            public void onSuccess(HttpBean<ExamListBean> examList, Call call, Response response) {
                // Dismissed on every outcome, because any non-first, non-load-more start may have
                // shown the dialog.
                App.dialogManager.dismissLoadingDialog();
                if (!isLoadMore) {
                    List<ExamListBean.RowsBean> dataList = examList.getData().getRows();
                    if (dataList != null && dataList.size() > 0) {
                        examAdapter.setNewData(dataList);
                        // A short page is taken as the last: with a page size of 10, ten rows keep
                        // load-more on, seven rows end it.
                        if (dataList.size() < Constants.PAGE_SIZE) {
                            examAdapter.loadMoreEnd();
                        } else {
                            examAdapter.loadMoreComplete();
                        }
                        showContent();
                    } else {
                        // An empty first page shows the empty state.
                        showEmpty();
                    }
                } else {
                    List<ExamListBean.RowsBean> dataList = examList.getData().getRows();
                    if (dataList != null && dataList.size() > 0) {
                        examAdapter.addData(dataList);
                        if (dataList.size() < Constants.PAGE_SIZE) {
                            examAdapter.loadMoreEnd();
                        } else {
                            examAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty appended page ends paging.
                        examAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void onApiError(String code, String message, ApiError error) {
                App.dialogManager.dismissLoadingDialog();
                ToastUtils.showToast(message);
                if (isLoadMore) {
                    // Undoes the increment so the failed page is requested again on retry.
                    pageNum = currentPageNum;
                    examAdapter.loadMoreFail();
                } else {
                    // A failed full reload shows the error view.
                    showError();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport or parse failures take the same path as API errors, except this
                // handler shows no toast itself.
                super.onError(call, response, e);
                App.dialogManager.dismissLoadingDialog();
                if (isLoadMore) {
                    pageNum = currentPageNum;
                    examAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so a pull-to-refresh spinner always
                // stops; the check skips finishRefresh for loads not started by a pull.
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }


    private void pickDate(final TextView textView) {
        // Each part stays -1 if reading it from today's string fails.
        int currentYear = -1;
        int currentMonth = -1;
        int currentDay = -1;
        // Year, month and day are read from fixed offsets 0–4, 5–7 and 8–10 of today's formatted
        // string, so they rely on DATE_PATTERN placing them at those offsets.
        final String todayDateTime = DateUtils.formatCurrent(DateUtils.DATE_PATTERN);
        try {
            currentYear = Integer.parseInt(todayDateTime.substring(0, 4));
        } catch (Exception e) {
        }
        try {
            currentMonth = Integer.parseInt(todayDateTime.substring(5, 7));
            // Shifted to a zero-based month as in java.util.Calendar: "03" becomes 2.
            currentMonth = currentMonth - 1;
        } catch (Exception e) {
        }
        try {
            currentDay = Integer.parseInt(todayDateTime.substring(8, 10));
        } catch (Exception e) {
        }
        FragmentManager fm = getSupportFragmentManager();
        DatePickerHelper.showDatePicker(fm, new DatePickerCallbacks.OnDateSetListener() {
            @Override
            public void onDateSet(com.appeaser.sublimepickerlibrary.datepicker.SelectedDate selectionDetails, int year, int month, SublimeRecurrencePicker.RecurrenceOption selectedRecurrenceOption, String recurrenceRule) {
                // Only the start of the selection is used; it is formatted by DateUtils.formatDate
                // and written to the given label, which submit later parses as yyyy-MM-dd.
                String formatDate = DateUtils.formatDate(new Date(selectionDetails.getStartDate().getTimeInMillis()));
                textView.setText(formatDate);
            }

            // Cancelling leaves the label unchanged.
            @Override
            public void onCancel() {

            }
        }, currentYear, currentMonth, currentDay);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
