/*
 * Shows one board's news as a paged list. start() launches the screen with a board type in the
 * Intent, initView() picks the title and builds the list, and initData() either runs the first
 * load or shows the no-network state. loadData() is the only fetch path: it moves currentPage,
 * sends a GET for that page and, in the callback, either replaces the rows and switches the status
 * view (fresh load) or appends rows and drives the adapter's load-more footer (later pages).
 * Reaching the footer calls loadData(true, ...) again, and tapping a row opens its detail screen.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.NewsListOfLxAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.news.NewsListOflxBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;
import com.bratenor.common.MultipleStatusView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

public class NewsListOflxActivity extends BaseActivity {

    /**
     * Holds the rows shown and is reused by every load; initListener() dereferences it, so it must
     * be built in initView() before the listeners are set.
     */
    private NewsListOfLxAdapter adapter;
    /**
     * Page number sent to the server, starting at 1; a fresh load resets it to 1 and each
     * load-more advances it by one.
     */
    private int currentPage = 1;

    /**
     * The type extra becomes the boardId request parameter and also picks the title; a missing
     * extra arrives as null and gets the fallback title.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, NewsListOflxActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_category_title)
    TextView txtCategoryTitle;
    @BindView(R.id.img_category_arrow)
    ImageView imgCategoryArrow;
    @BindView(R.id.layout_category)
    LinearLayout layoutCategory;
    @BindView(R.id.news_list_recycler)
    RecyclerView newsListRecycler;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.view_mask_bg)
    View viewMaskBg;
    @BindView(R.id.recycler_first)
    RecyclerView recyclerFirst;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.status_view)
    MultipleStatusView statusView;
    private String newsType;
    private int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        newsType = getIntent().getStringExtra("type");
        // Only the exact value FULI selects the first title; null, empty or any other type falls
        // through to the second.
        if(!TextUtils.isEmpty(newsType)&&newsType.equals("FULI")){
            txtCategoryTitle.setText("员工福利");
        }else{
            txtCategoryTitle.setText("工会动态");
        }
        newsListRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Each row uses the given item layout; the adapter starts empty and is filled only by
        // loadData().
        adapter = new NewsListOfLxAdapter(R.layout.item_trade_union_dynamics_child);
        newsListRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no network no request is made at all, and the screen shows the no-network state
        // instead of loading.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadData(false, true);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        newsListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter passed to the callback, which is the one set on
                // this list; its id and file go to the detail screen together with an empty type.
                String itemId = ((NewsListOflxBean.RowsBean) adapter.getItem(position)).getId();
                String file = ((NewsListOflxBean.RowsBean) adapter.getItem(position)).getFile();
                String type = "";
                NewsDetailActivity.start(NewsListOflxActivity.this, itemId, type,file);
            }
        });

        // Fires when the list scrolls to the footer; loadData(true, ...) then fetches the next
        // page and appends it to the rows already shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(true, false);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * isLoadMore decides which page is requested and, in every callback, whether results replace
     * or extend the list and whether failures go to the full-screen error state or to the footer.
     */
    private void loadData(final boolean isLoadMore, final boolean isShowDialog) {
        // remembered so a failed load-more can roll the page counter back
        final int lastPage = currentPage;
        if (isLoadMore) {
            // Example: after pages 1 and 2 have loaded, a load-more moves currentPage from 2 to 3
            // before the request is built, so the request asks for page 3.
            currentPage++;
        } else {
            currentPage = 1;
        }

        // The page size sent is Constants.listPageSize, the same value onSuccess compares against
        // to decide whether another page may exist.
        GetRequest<HttpBean<NewsListOflxBean>> listRequest = OkGo.<HttpBean<NewsListOflxBean>>get(ApiUrls.newsSubListUrl)
                .params("boardId", newsType)
                .params("page", currentPage)
                .params("pageSize", Constants.listPageSize);
        listRequest.execute(new JsonCallback<HttpBean<NewsListOflxBean>>() {

            @Override
            public void onStart(Request<HttpBean<NewsListOflxBean>, ? extends Request> request) {
                super.onStart(request);
                // Only a fresh load shows the full-screen loading state; a load-more is shown by
                // the adapter's footer instead.
                if (!isLoadMore) {
                    showLoading();
                }
            }

            @Override
            protected void onApiError(String status, String msg, ApiError error) {
                // API errors and transport errors are handled the same way: a failed load-more
                // restores the saved page and marks the footer as failed, while a failed fresh
                // load shows the error state.
                if (isLoadMore) {
                    currentPage = lastPage;
                    adapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isLoadMore) {
                    currentPage = lastPage;
                    adapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onSuccess(HttpBean<NewsListOflxBean> httpBean, Call call, Response response) {
                // A fresh load replaces all rows. A short page means nothing follows: with a page
                // size of 10, a first page of 7 rows calls loadMoreEnd(), while 10 rows calls
                // loadMoreComplete() so scrolling down requests page 2.
                if (!isLoadMore) {
                    List<NewsListOflxBean.RowsBean> rowsBeans = httpBean.getData().getRows();
                    if (rowsBeans != null && rowsBeans.size() > 0) {
                        adapter.setNewData(rowsBeans);
                        if (rowsBeans.size() < Constants.listPageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        showContent();
                    } else {
                        // A null or empty first page shows the empty state rather than an empty
                        // list.
                        showEmpty();
                    }
                } else {
                    List<NewsListOflxBean.RowsBean> rowsBeans = httpBean.getData().getRows();
                    if (rowsBeans != null && rowsBeans.size() > 0) {
                        adapter.addData(rowsBeans);
                        if (rowsBeans.size() < Constants.listPageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty later page ends paging and leaves the rows already shown
                        // untouched; currentPage keeps the advanced number.
                        adapter.loadMoreEnd();
                    }
                }
            }


            // Runs after success and after failure alike, so the loading dialog is dismissed for
            // both fresh loads and load-more requests.
            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismissLoadingDialog();
            }
        });
    }
}
