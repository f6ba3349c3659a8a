/*
 * Lists news for one category, drawn without pictures by NewsListNoPicAdapter, with a drop-down
 * panel for switching among categories passed in through the intent. initView sets up both lists
 * and the title, initListener wires load-more, the panel, back and item taps, and loadData
 * requests page 1. requestNewsList is the single network path: it adjusts mPageIndex, posts type,
 * page and page size tagged with this activity, and either replaces or appends rows. The error and
 * finish callbacks also dismiss the loading dialog held by App.dialogManager.
 */
package com.gartenix.treasure.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.NewsListNoPicAdapter;
import com.gartenix.treasure.adapter.NewsSelectAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.news.NewsCenterListBean;
import com.gartenix.treasure.bean.news.NewsTypeBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.RotateAnimations;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;
import com.bratenor.common.MultipleStatusView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * @ClassName: NewsListNoPicActivity
 * @Description: 资讯列表（无图）
 */
public class NewsListNoPicActivity extends BaseActivity {

    /**
     * Assigned by NewsListNoPicActivity_ViewBinding, which also binds mStatusView and
     * mContentView; these fields are null before binding and after unbind.
     */
    @BindView(R.id.news_list_recycler)
    RecyclerView mNewsListRecycler;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txt_category_title)
    TextView mTxtCategoryTitle;
    @BindView(R.id.img_category_arrow)
    ImageView mImgCategoryArrow;
    @BindView(R.id.layout_category)
    LinearLayout mLayoutCategory;
    @BindView(R.id.view_mask_bg)
    View mViewMaskBg;
    @BindView(R.id.recycler_first)
    RecyclerView mRecyclerFirst;
    @BindView(R.id.select_layout)
    LinearLayout mSelectLayout;
    @BindView(R.id.status_view)
    MultipleStatusView mStatusView;
    @BindView(R.id.content_view)
    LinearLayout mContentView;
    // 分类按钮显示标志
    private boolean mCategoryShown;
    // 分类数据源
    private List<NewsTypeBean> mTypeList;
    // 分类适配器
    private NewsSelectAdapter mSelectAdapter;
    // 当前位置
    private int mCurrentPosition;
    // 页码
    private int mPageIndex = 1;
    // 适配器
    private NewsListNoPicAdapter mNewsAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        mNewsListRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data. Rows come only from requestNewsList, which replaces them on a fresh
        // load and appends on load more.
        mNewsAdapter = new NewsListNoPicAdapter(R.layout.item_news_list_no_pic, null);
        mNewsListRecycler.setAdapter(mNewsAdapter);
        // Requires a List<NewsTypeBean> extra under "type" and an index into it under "position"
        // (default 0). The next lines read both at once for the title, so a missing list or a bad
        // index fails during screen setup.
        mTypeList = (List<NewsTypeBean>) getIntent().getSerializableExtra("type");
        mCurrentPosition = getIntent().getIntExtra("position", 0);
        // Setting the title here, before any request, means it shows even when the first load
        // fails or there is no network.
        mTxtCategoryTitle.setText(mTypeList.get(mCurrentPosition).getName());
        mRecyclerFirst.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectAdapter = new NewsSelectAdapter(R.layout.item_course_sort, mTypeList);
        mRecyclerFirst.setAdapter(mSelectAdapter);
        // Highlights the starting category in the panel to match the first page requested.
        mSelectAdapter.setSelectedPosition(mCurrentPosition);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads mCurrentPosition when the adapter asks for more, so paging follows the
                // category chosen last.
                requestNewsList(mTypeList.get(mCurrentPosition).getType(), true);
            }
        });
        mLayoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategory();
            }
        });
        // Tapping the mask outside the panel closes it and keeps the current category.
        mViewMaskBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCategory();
            }
        });
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Choosing a category drops the requests still pending for the previous one, restarts
        // paging at page 1 for that type, updates the title and closes the panel.
        mRecyclerFirst.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mCurrentPosition is updated first, so the request and the title below use the
                // same category.
                mCurrentPosition = position;
                mSelectAdapter.setSelectedPosition(mCurrentPosition);
                OkGo.getInstance().cancelTag(NewsListNoPicActivity.this);
                requestNewsList(mTypeList.get(mCurrentPosition).getType(), false);
                mTxtCategoryTitle.setText(mTypeList.get(mCurrentPosition).getName());
                hideCategory();
            }
        });
        mNewsListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives only the id of the tapped row.
                NewsDetailActivity.start(mContext, mNewsAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // First load for the starting category. Passing false resets paging to page 1 and shows
        // the loading state.
        requestNewsList(mTypeList.get(mCurrentPosition).getType(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    /**
     * @param type       分类类型
     * @param isLoadMore 是否加载更多
     */
    private void requestNewsList(int type, final boolean isLoadMore) {
        // When offline, nothing is sent and mPageIndex is unchanged, so a later load more still
        // targets the next unread page.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showNoNetwork();
            return;
        }
        // Example: with pages 1 and 2 shown (mPageIndex 2), load more sends page 3. If it fails,
        // mPageIndex goes back to 2, so the retry asks for page 3 again rather than skipping to 4.
        final int current = mPageIndex;
        if (isLoadMore) {
            mPageIndex++;
        } else {
            // Any fresh load restarts at page 1 and drops the page count of the previous category.
            mPageIndex = 1;
        }

        // Tagged with this activity so OkGo can cancel its requests by tag. The first argument
        // goes out as "type", and each request asks for PAGE_SIZE items from a 1-based page.
        OkGo.<HttpBean<List<NewsCenterListBean>>>post(ApiUrls.newsListDoUrl)
                .tag(this)
                .params("type", type)
                .params("page", mPageIndex)
                .params("pageSize", Constants.PAGE_SIZE)
                .execute(new JsonCallback<HttpBean<List<NewsCenterListBean>>>() {

                    @Override
                    public void onStart(Request<HttpBean<List<NewsCenterListBean>>, ? extends Request> request) {
                        super.onStart(request);
                        // Only fresh loads show the loading state; load more relies on the
                        // adapter's load-more view.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<List<NewsCenterListBean>> bean, Call call, Response response) {
                        // On a fresh load, non-empty data replaces all rows; null or empty data
                        // calls showEmpty.
                        if (!isLoadMore) {
                            List<NewsCenterListBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                mNewsAdapter.setNewData(data);
                                // A page shorter than PAGE_SIZE is taken as the last one, and
                                // loadMoreEnd stops paging. A full page calls loadMoreComplete, so
                                // the next scroll to the end requests another page, which may come
                                // back empty and end paging in the branch below.
                                if (data.size() < Constants.PAGE_SIZE) {
                                    mNewsAdapter.loadMoreEnd();
                                } else {
                                    mNewsAdapter.loadMoreComplete();
                                }
                                showContent();
                            } else {
                                showEmpty();
                            }
                        } else {
                            // Load more appends; a null or empty page ends paging and keeps the
                            // rows already shown.
                            List<NewsCenterListBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                mNewsAdapter.addData(data);
                                if (data.size() < Constants.PAGE_SIZE) {
                                    mNewsAdapter.loadMoreEnd();
                                } else {
                                    mNewsAdapter.loadMoreComplete();
                                }
                            } else {
                                mNewsAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError apiError) {
                        // On a server-side error, the message is toasted and the loading dialog is
                        // closed. A load more then rolls back the page number and reports a
                        // retryable failure; a fresh load calls showError.
                        ToastUtils.show(msg);
                        App.dialogManager.dismissLoadingDialog();
                        if (isLoadMore) {
                            mPageIndex = current;
                            mNewsAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Takes the same branches as onApiError, plus whatever super.onError does,
                        // and closes the loading dialog as well.
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            mPageIndex = current;
                            mNewsAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onSuccess dismisses nothing itself, so closing the dialog here covers
                        // the success path too.
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 显示隐藏分类
     */
    public void toggleCategory() {
        // A second tap while the panel is open closes it. mCategoryShown must match the panel's
        // visibility, so every close goes through hideCategory.
        if (mCategoryShown) {
            hideCategory();
        } else {
            mViewMaskBg.setVisibility(View.VISIBLE);
            mSelectLayout.setVisibility(View.VISIBLE);
            mCategoryShown = true;
            RotateAnimations.rotateArrowUp(mImgCategoryArrow);
            mSelectLayout.setVisibility(View.VISIBLE);
            // hideCategory never hides mRecyclerFirst, so after the first open its parent
            // mSelectLayout alone controls whether it shows.
            mRecyclerFirst.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏分类layout
     */
    public void hideCategory() {
        // Clearing the flag keeps toggleCategory in step. The mask tap and a category choice both
        // close the panel through here.
        mCategoryShown = false;
        RotateAnimations.rotateArrowDown(mImgCategoryArrow);
        mViewMaskBg.setVisibility(View.GONE);
        mSelectLayout.setVisibility(View.GONE);
    }

}
