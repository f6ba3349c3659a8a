/*
 * Lists forum themes a page at a time: loadData asks for page 1 when the network is up, and the
 * adapter's load-more footer asks for each next page through the same requestThemes. Both paths
 * share the page field. It is reset to 1 for a first load, advanced for load-more, and put back
 * when a load-more fails. A reply shorter than Constants.listPageSize ends paging, and a first
 * page with no rows shows the empty state instead of the list.
 */
package com.gartenix.treasure.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bratenor.common.MultipleStatusView;
import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.BbsThemeAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.community.BbsThemeBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 圈子：论坛主题分页列表
 */
public class CommunityFragmentNew extends BaseFragment {

    private MultipleStatusView statusView;
    private RecyclerView themeRecycler;
    private BbsThemeAdapter adapter;
    // 页码
    private int page = 1;

    @Override
    public View createView() {
        setLazyLoad(false);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_community_new, null);
        statusView = view.findViewById(R.id.status_view);
        themeRecycler = view.findViewById(R.id.theme_recycler);
        themeRecycler.setLayoutManager(new LinearLayoutManager(context));
        // BbsThemeAdapter binds the rows with item_bbs_theme; the calls in onSuccess and onError
        // drive its load-more footer.
        adapter = new BbsThemeAdapter(R.layout.item_bbs_theme);
        themeRecycler.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initListeners() {
        // BaseQuickAdapter calls this when the list is scrolled to its end while load-more is
        // enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestThemes(true);
            }
        });
    }

    @Override
    protected void loadData() {
        // Without a network no request is sent, and the no-network state is shown instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            requestThemes(false);
        } else {
            statusView.showNoNetwork();
        }
    }

    /**
     * A failed load-more puts the page back, so the retry asks for the same page again.
     */
    private void requestThemes(final boolean isLoadMore) {
        // Kept so onError can undo the increment below; for example page 3 becomes 4 for the
        // request and goes back to 3 on failure.
        final int lastPage = page;
        if (isLoadMore) {
            page++;
        } else {
            // A refresh always restarts at page 1, whatever was loaded before.
            page = 1;
        }
        // Tagging with the fragment lets OkGo cancel the request by this tag.
        OkGo.<HttpBean<BbsThemeBean>>post(ApiUrls.bbsThemePageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<BbsThemeBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<BbsThemeBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a first load covers the screen with loading; load-more shows the
                        // adapter's footer instead.
                        if (!isLoadMore) {
                            showInitialLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<BbsThemeBean> bean, Call call, Response response) {
                        List<BbsThemeBean.RowsBean> rows = bean.getData().getRows();
                        if (!isLoadMore) {
                            if (rows != null && rows.size() > 0) {
                                adapter.setNewData(rows);
                                // With a page size of 10, a reply of 7 rows marks the end, while
                                // 10 rows leave load-more on.
                                if (rows.size() < Constants.listPageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                showContent();
                            } else {
                                showEmpty();
                            }
                        } else {
                            if (rows != null && rows.size() > 0) {
                                adapter.addData(rows);
                                if (rows.size() < Constants.listPageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty next page ends paging; page keeps its new value, since
                                // only onError rolls back.
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Reached from onError, which rolls back for every failure.
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            page = lastPage;
                            adapter.loadMoreFail();
                        } else {
                            // A failed first load shows the error state; page stays 1.
                            showLoadError();
                        }
                    }
                });
    }
}
