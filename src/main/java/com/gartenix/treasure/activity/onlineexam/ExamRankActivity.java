/*
 * Shows the ranking of one exam, loaded page by page from examRankingUrl into a list that grows as
 * the user scrolls. loadRanking serves both the first load and each load-more. It computes which
 * page to ask for from pageIndex, the last page that loaded successfully. On the first page, an
 * empty result shows the empty view and a failure shows the error view. On later pages, a failure
 * only marks load-more as failed, so the rows already shown stay.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.onlineexam.ExamRankListAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.onlineexam.ExamRankListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 考试排名: the ranking of one exam, page by page.
 */
public class ExamRankActivity extends BaseActivity {

    private RecyclerView rankRecycler;
    private ExamRankListAdapter rankAdapter;
    /**
     * Read from the intent in initView and sent as "examInfoId" with every page request.
     */
    private String examId;
    /**
     * Number of the last page that loaded successfully. It starts at 1 and changes only in
     * onSuccess, so a failed load-more asks for the same page again next time.
     */
    private int pageIndex = 1;

    public static void start(Activity activity, String examId) {
        Intent intent = new Intent(activity, ExamRankActivity.class);
        intent.putExtra("examId", examId);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload, but the intent is built from the fragment's host activity and
     * launched through the fragment.
     */
    public static void start(Fragment fragment, String examId) {
        Intent intent = new Intent(fragment.getActivity(), ExamRankActivity.class);
        intent.putExtra("examId", examId);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_rank;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.exam_rank_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        examId = getIntent().getStringExtra("examId");
        rankRecycler = findViewById(R.id.rl_exam_rank);
        rankRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows. The first successful page replaces them through setNewData.
        rankAdapter = new ExamRankListAdapter(R.layout.item_exam_rank, null);
        rankRecycler.setAdapter(rankAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadRanking(false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRanking(true);
            }
        });
    }

    private void loadRanking(final boolean isLoadMore) {
        // The first load always asks for page 1. A load-more asks for the page after the last good
        // one, so with pageIndex 2 it requests page 3.
        final int page = isLoadMore ? pageIndex + 1 : 1;
        OkGo.<HttpBean<ExamRankListBean>>post(ApiUrls.examRankingUrl)
                .tag(this)
                .params("examInfoId", examId)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<ExamRankListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<ExamRankListBean> ranking, Call call, Response response) {
                        // Assumes the response always carries a data object. Only the rows inside
                        // it may be null or empty.
                        List<ExamRankListBean.RowsBean> rows = ranking.getData().getRows();
                        pageIndex = page;
                        // On the first page, no rows means nothing to rank. The method returns
                        // before touching the load-more state.
                        if (!isLoadMore) {
                            if (rows == null || rows.isEmpty()) {
                                showEmpty();
                                return;
                            }
                            rankAdapter.setNewData(rows);
                            showContent();
                        } else if (rows != null) {
                            rankAdapter.addData(rows);
                        }
                        // A page shorter than listPageSize is taken as the last one. With a page
                        // size of 10, seven rows call loadMoreEnd and ten rows allow another
                        // load-more.
                        if (rows == null || rows.size() < Constants.listPageSize) {
                            rankAdapter.loadMoreEnd();
                        } else {
                            rankAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        ToastUtils.show(message);
                        // On a load-more failure, only the footer shows the failure so the user
                        // can retry. On the first page, the whole screen shows the error view.
                        if (isLoadMore) {
                            rankAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            rankAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }
}
