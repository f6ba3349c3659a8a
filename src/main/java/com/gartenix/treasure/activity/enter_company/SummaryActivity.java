/*
 * Lists summary entries in a RecyclerView, fetched with an OkGo POST to the enter-advantage URL
 * with name set to ENTER. initView builds the list and adapter, initListener wires the title bar's
 * back arrow, and initData starts the first load only when the network is up. loadSummary serves
 * both a first load and a load-more. It moves pageIndex before the request and restores it if a
 * load-more fails. The response either replaces or appends the adapter's data and switches among
 * the loading, content, empty and error states.
 */
package com.gartenix.treasure.activity.enter_company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.enter_company.EnterSummaryAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.enter_company.SummaryBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

public class SummaryActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.summary_recycler)
    RecyclerView mSummaryRecycler;

    /**
     * Page counter: loadSummary resets it to 1 for a fresh load and increments it for load-more,
     * restoring the earlier value if a load-more fails.
     */
    private int pageIndex = 1;
    private EnterSummaryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_company_summary;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.standard_summary_title));
        mSummaryRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; setNewData fills it after the first successful load.
        adapter = new EnterSummaryAdapter(R.layout.item_enter_company_summary, null);
        mSummaryRecycler.setAdapter(adapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a network, this shows the no-network state and makes no request at all.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showNoNetwork();
            return;
        }
        loadSummary(false);
    }

    private void loadSummary(final boolean loadMore) {
        // Remembers the value before the change so a failed load-more can restore it. For example,
        // from 3, load-more moves pageIndex to 4, and a failure sets it back to 3.
        final int page = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        OkGo.<HttpBean<List<SummaryBean>>>post(ApiUrls.enterAdvantageUrl)
                .params("name", "ENTER")
                .execute(new JsonCallback<HttpBean<List<SummaryBean>>>() {
                    @Override
                    public void onStart(Request<HttpBean<List<SummaryBean>>, ? extends Request> request) {
                        super.onStart(request);
                        // The loading state is shown for both first loads and load-more requests.
                        showLoading();
                    }

                    @Override
                    protected void onApiError(String errCode, String msg, ApiError apiError) {
                        ToastUtils.show(msg);
                        // Shows the server message, then either rolls back paging and marks
                        // load-more as failed, or shows the full-screen error state for a first
                        // load.
                        if (loadMore) {
                            pageIndex = page;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<List<SummaryBean>> bean, Call call, Response response) {
                        if (loadMore) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                adapter.addData(bean.getData());
                                // A page shorter than Constants.listPageSize is treated as the
                                // last one. With a page size of N, N items keep load-more open,
                                // while N-1 items end it.
                                if (bean.getData().size() < Constants.listPageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // A null or empty page during load-more also ends paging.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                adapter.setNewData(bean.getData());
                                showContent();
                                if (bean.getData().size() < Constants.listPageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page shows the empty state and leaves the
                                // adapter's data unchanged.
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Request or parse failures take the same rollback path as onApiError:
                        // load-more restores the page and marks failure, and a first load shows
                        // the error state.
                        super.onError(call, response, e);
                        if (loadMore) {
                            pageIndex = page;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * Passes no extras; the screen needs nothing from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SummaryActivity.class);
        context.startActivity(intent);
    }
}
