/*
 * Screen that shows a paged list of activity rows from one of two endpoints. The start helper
 * packs title, typeId and type into the intent. initData sets the title and adapter, and
 * initListener wires back, row-click and load-more handlers. loadData makes the first request. The
 * type extra picks the endpoint: an empty string loads the activity list and any other value loads
 * the user list. Both request methods share the page counter. They advance it before sending, roll
 * it back when a load-more fails, and feed rows to the adapter, either replacing them on a fresh
 * load or appending them on a later page.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.ActiviterListAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.ActivierBean;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

public class ActiverOflxActivity extends BaseActivity {
    @BindView(R.id.content_view)
    RecyclerView rlActivier;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    private ActiviterListAdapter listAdapter;
    /**
     * Read in loadData and sent as a query parameter on every page request, including load-more
     * ones.
     */
    private String typeId;
    /**
     * One-based number of the page last requested, shared by both endpoints.
     */
    private int page = 1;
    /**
     * Picks the endpoint, and the comparison is with the empty string. A missing extra gives null,
     * and since "".equals(null) is false, it routes to the user list.
     */
    private String type;

    /**
     * Callers must pass an empty type to get the activity list; any other string, or null, opens
     * the user list instead.
     */
    public static void start(Context context, String title, String typeId,String type) {
        Intent intent = new Intent(context, ActiverOflxActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // Skipped when the title is null or empty, which leaves the title bar's own text in place.
        if (!TextUtils.isEmpty(title))
            mTitleBar.setTitleText(title);
        rlActivier.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ActiviterListAdapter(R.layout.item_activier);
        rlActivier.setAdapter(listAdapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast assumes every adapter item is a RowsBean, which holds because both requests
        // only ever feed rows from ActivierBean. The detail screen gets the row's id, a fixed "1"
        // and the row's image.
        rlActivier.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivierBean.RowsBean item = (ActivierBean.RowsBean) adapter.getItem(position);
                NewsDetailActivity.start(mContext, item.getId(), "1", item.getActImg());
            }
        });
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Repeats the branch from loadData, so paging continues on whichever endpoint
                // filled the first page.
                if ("".equals(type))
                    requestList(true, false);
                else requestUserList(true, false);
            }
        });

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Read here, before any request is sent, so that both the first page and every later
        // load-more request use the same typeId.
        typeId = getIntent().getStringExtra("typeId");

        // When offline, the no-network state is shown and no request is made; load-more cannot
        // fire because the list is still empty.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // An empty type loads the first list, any other type the second one
            if ("".equals(type))
                requestList(false, true);
            else requestUserList(false, true);
        } else {
            showNoNetwork();
        }


    }

    /**
     * Requests one page of the activity list. With loadMore true it asks for the next page and
     * appends the rows. With loadMore false it resets to page 1 and replaces the list.
     */
    private void requestList(final boolean loadMore, boolean isShowDialog) {
        // Saved so that a failed load-more can restore it. For example, if page is 3, the request
        // asks for 4; when it fails, page goes back to 3, so the next retry asks for 4 again
        // rather than skipping to 5.
        final int current = page;
        if (loadMore)
            page++;
        else
            page = 1;
        OkGo.<HttpBean<ActivierBean>>get(ApiUrls.activityListUrl)
                .params("typeId", typeId)
                .params("page", page)
                .params("pageSize", Constants.PAGE_SIZE)
                .execute(new JsonCallback<HttpBean<ActivierBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<ActivierBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a fresh load shows the full-screen loading state; a load-more
                        // relies on the adapter's footer.
                        if (!loadMore)
                            showLoading();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // A failed load-more keeps the rows already shown and lets the footer
                        // offer a retry; a failed first page switches to the error state.
                        if (loadMore) {
                            page = current;
                            listAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            page = current;
                            listAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ActivierBean> httpBean, Call call, Response
                            response) {
                        // Without braces, the inner if takes the first else and the outer if takes
                        // the second. An empty first page therefore shows the empty state, while
                        // an empty later page only ends paging.
                        if (!loadMore)
                            if (httpBean.getData().getRows() != null && httpBean.getData().getRows().size() > 0) {
                                listAdapter.setNewData(httpBean.getData().getRows());
                                // A short page is taken as the last one. With a page size of 10, 7
                                // rows call loadMoreEnd and stop paging, while 10 rows call
                                // loadMoreComplete so the next scroll asks for another page.
                                if (httpBean.getData().getRows().size() < Constants.PAGE_SIZE)
                                    listAdapter.loadMoreEnd();
                                else
                                    listAdapter.loadMoreComplete();
                                showContent();

                            } else {
                                showEmpty();
                            }
                        else {
                            if (httpBean.getData().getRows() != null && httpBean.getData().getRows().size() > 0) {
                                listAdapter.addData(httpBean.getData().getRows());
                                if (httpBean.getData().getRows().size() < Constants.PAGE_SIZE)
                                    listAdapter.loadMoreEnd();
                                else
                                    listAdapter.loadMoreComplete();
                            } else {
                                // No rows on a later page means the previous page happened to be
                                // exactly full, so paging stops here.
                                listAdapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the loading dialog is dismissed on
                        // every path.
                        App.dialogManager.dismissLoadingDialog();
                    }
                });

    }
    /**
     * Same paging, rollback and adapter handling as requestList, but against the user list
     * endpoint, with identical parameters.
     */
    private void requestUserList(final boolean loadMore, boolean isShowDialog) {
        // Kept for the same rollback as in requestList, so a retry after a failed load-more asks
        // for the same page again.
        final int current = page;
        if (loadMore)
            page++;
        else
            page = 1;
        OkGo.<HttpBean<ActivierBean>>get(ApiUrls.userListUrl)
                .params("typeId", typeId)
                .params("page", page)
                .params("pageSize", Constants.PAGE_SIZE)
                .execute(new JsonCallback<HttpBean<ActivierBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<ActivierBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!loadMore)
                            showLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            page = current;
                            listAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Leaves the loading dialog to onFinish below.
                        if (loadMore) {
                            page = current;
                            listAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                    @Override
                    public void onSuccess(HttpBean<ActivierBean> httpBean, Call call, Response response) {
                        // A fresh load replaces the adapter's rows and chooses content or empty
                        // state; a load-more only appends and updates the footer.
                        if (!loadMore) {
                            if (httpBean.getData().getRows() != null && httpBean.getData().getRows().size() > 0) {
                                listAdapter.setNewData(httpBean.getData().getRows());
                                if (httpBean.getData().getRows().size() < Constants.PAGE_SIZE)
                                    listAdapter.loadMoreEnd();
                                else
                                    listAdapter.loadMoreComplete();
                                showContent();

                            } else {
                                showEmpty();
                            }
                        }
                        else {
                            // When rows is null or empty here, the else branch ends paging, just
                            // as an empty later page does in requestList.
                            if (httpBean.getData().getRows() != null && httpBean.getData().getRows().size() > 0) {
                                listAdapter.addData(httpBean.getData().getRows());
                                if (httpBean.getData().getRows().size() < Constants.PAGE_SIZE) {
                                    listAdapter.loadMoreEnd();
                                }
                                else {
                                    listAdapter.loadMoreComplete();
                                }
                            } else {
                                listAdapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                    }
                });

    }

    @Override
    public int getLayoutId() {
        // Layout that holds the content_view list and title_bar bound by the generated binding
        // class.
        return R.layout.activity_list_activier_of_lx;
    }
}
