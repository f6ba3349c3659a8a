/*
 * Shows the user's point total and a paged list of point records, both fetched with OkGo. On first
 * load, when a network is present, loadData requests the total and page 1 behind a loading dialog;
 * pull-to-refresh repeats both without the dialog, and the adapter's load-more callback asks for
 * the next page. loadArchive and its callbacks share the page field: it is advanced or reset
 * before each request and put back when a load-more fails. Every archive request ends in onFinish,
 * which stops the refresh animation and dismisses the loading dialog.
 */
package com.gartenix.treasure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.integral.IntegralArchiveAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.MyScoreBean;
import com.gartenix.treasure.bean.integral.IntegralArchiveListBean;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.JsonCallback;
import unnamed.ApiError;

public class IntegralActivity extends BaseActivity {
    /**
     * These four view fields are set by IntegralActivity_ViewBinding from the layout and set back
     * to null by its unbind.
     */
    @BindView(R.id.tv_score)
    TextView mTxtScore;

    @BindView(R.id.integral_recycler)
    RecyclerView mIntegralRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Created in initView; initListener registers the load-more listener on it, so initView must
     * run first.
     */
    private IntegralArchiveAdapter integralAdapter;
    /**
     * Page number of the latest archive request, starting at 1; loadArchive sets it before sending
     * and the failure callbacks may roll it back.
     */
    private int page = 1;

    /**
     * Launches from the fragment's host activity, so the fragment must be attached when this is
     * called.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), IntegralActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.mine_num));
        // Starts with no rows; setNewData fills it once a first page arrives.
        integralAdapter = new IntegralArchiveAdapter(R.layout.item_integral_archive, null);
        mIntegralRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mIntegralRecycler.setAdapter(integralAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout's own load-more is turned off: paging is driven by the adapter's load-more
        // listener, and the layout handles only pull-to-refresh.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the total and restarts the list at page 1 without a loading
                // dialog; onFinish ends the refresh animation.
                loadScore();
                loadArchive(false, false);
            }
        });
        integralAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadArchive(true, false);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without a network neither request is sent and only the no-network view is shown.
        if (NetworkUtils.isNetworkConnected(mActivity)) {
            loadScore();
            loadArchive(false, true);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Writes the point total into mTxtScore, clearing the text when the reply has no data, no
     * total or an empty total. An API error leaves the current text as it was.
     */
    private void loadScore() {
        OkGo.<HttpBean<MyScoreBean>>get(ApiUrls.userViewUrl)
                .tag(this)
                .execute(new JsonCallback<HttpBean<MyScoreBean>>() {
                    @Override
                    public void onSuccess(HttpBean<MyScoreBean> responseData, Call call, Response response) {
                        if (responseData.getData() != null && responseData.getData().getCountIntegral() != null) {
                            String score = responseData.getData().getCountIntegral();
                            if (!TextUtils.isEmpty(score)) {
                                mTxtScore.setText(score);
                            } else {
                                mTxtScore.setText("");
                            }
                        } else {
                            mTxtScore.setText("");
                        }
                    }

                    @Override
                    protected void onApiError(String errorCd, String errorMsg, ApiError errorData) {

                    }
                });
    }

    /**
     * loadMore true asks for the page after the current one and appends its rows; false asks for
     * page 1 and replaces the list. showLoading only decides whether onStart opens the loading
     * dialog and whether a failure shows the error view.
     */
    private void loadArchive(final boolean loadMore, final boolean showLoading) {
        // Kept so a failed load-more can undo the increment: with page 2 loaded, loadMore sets
        // page to 3, and a failure puts it back to 2 so the next attempt asks for 3 again.
        final int startPage = page;
        if (loadMore) {
            ++page;
        } else {
            page = 1;
        }

        // The params are read when the request is built, so page already holds its new value here;
        // userType is sent as a fixed 1.
        OkGo.<HttpBean<IntegralArchiveListBean>>post(ApiUrls.integralPageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .params("userType", 1)
                .params("userName", DeviceStore.getUserName())
                .execute(new JsonCallback<HttpBean<IntegralArchiveListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<IntegralArchiveListBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (showLoading) {
                            App.dialogManager.showLoadingDialog(IntegralActivity.this, R.layout.loading);
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<IntegralArchiveListBean> responseData, Call call, Response response) {
                        // A first page with rows replaces the adapter's data; a null or empty
                        // first page leaves the current list unchanged.
                        if (!loadMore) {
                            final List<IntegralArchiveListBean.RowsBean> rows = responseData.getData().getRows();
                            if (rows != null && rows.size() > 0) {
                                integralAdapter.setNewData(rows);
                                // A page shorter than listPageSize counts as the last: with a page
                                // size of 10, 7 rows calls loadMoreEnd so no further page is
                                // requested, while 10 rows calls loadMoreComplete and keeps
                                // load-more active.
                                if (rows.size() < Constants.listPageSize) {
                                    integralAdapter.loadMoreEnd();
                                } else {
                                    integralAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            final List<IntegralArchiveListBean.RowsBean> rows = responseData.getData().getRows();
                            if (rows != null && rows.size() > 0) {
                                integralAdapter.addData(rows);
                                if (rows.size() < Constants.listPageSize) {
                                    integralAdapter.loadMoreEnd();
                                } else {
                                    integralAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty load-more reply also ends paging.
                                integralAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onApiError(String errorCd, String errorMsg, ApiError errorData) {
                        // Shows the server's message, then handles the failure like onError: a
                        // failed load-more rolls back page and marks the adapter's load-more as
                        // failed so it can be retried, and any other failure shows the error view.
                        ToastUtils.show(errorMsg);
                        App.dialogManager.dismissLoadingDialog();
                        if (showLoading) {
                            showError();
                        }
                        if (loadMore) {
                            page = startPage;
                            integralAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (showLoading) {
                            showError();
                        }
                        if (loadMore) {
                            page = startPage;
                            integralAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // isRefreshing is true during a pull-to-refresh, so initial loads and
                        // load-more leave the layout alone; the null check covers views already
                        // cleared by unbind.
                        if (!mActivity.isFinishing() && mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        // The loading dialog is dismissed on every outcome, including success.
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
