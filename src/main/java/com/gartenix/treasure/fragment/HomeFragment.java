/*
 * Builds the home screen as one RecyclerView of eight section items. Each item is added first as a
 * placeholder, so every position exists before any data arrives. loadData then sends five
 * independent requests, and each reply that has data replaces its own section through setItem, so
 * the replies can come back in any order. The items at positions 1 to 3 are never replaced here. A
 * request that fails or returns no data leaves its placeholder in place, since every onApiError
 * here is empty.
 */
package com.gartenix.treasure.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.adapter.home.HomeItemAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.home.BannerListBean;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.bean.home.RushBean;
import com.gartenix.treasure.bean.integral.UserTypeDefaultBean;
import com.gartenix.treasure.bean.news.FnewsBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.BannerAdapter;
import unnamed.DefaultHomeAdapter;
import unnamed.GardenAdapter;
import unnamed.JsonCallback;
import unnamed.NewsListAdapter;
import unnamed.RushAdapter;
import unnamed.SectionHomeAdapter;
import unnamed.UserTypeAdapter;

/**
 * 首页：轮播、服务、快捷入口、工会动态、课程、闯关、排名
 */
public class HomeFragment extends BaseFragment {

    /**
     * Positions of the sections in homeItems. Each section is shown empty first and replaced in
     * place when its request returns.
     */
    private static final int BANNER = 0;
    /**
     * These indexes follow the add order in createView; moving a section there means changing its
     * constant too.
     */
    private static final int TRADE_UNION = 4;
    private static final int GARDEN = 5;
    private static final int RUSH = 6;
    private static final int RANK = 7;

    private RecyclerView homeRecycler;
    private HomeItemAdapter homeItemAdapter;
    /**
     * Written only by createView and setItem; the adapter is notified after each change.
     */
    private List<HomeItem> homeItems = new ArrayList<>();

    @Override
    public View createView() {
        setLazyLoad(false);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_home, null);
        homeRecycler = view.findViewById(R.id.home_recycler);
        homeRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Cleared first so a rebuilt view starts again from eight items instead of appending more,
        // which keeps the indexes valid.
        homeItems.clear();
        homeItems.add(new BannerAdapter(true));
        homeItems.add(new HomeItem(true, 10));
        homeItems.add(new SectionHomeAdapter(true));
        homeItems.add(new DefaultHomeAdapter(true));
        homeItems.add(new NewsListAdapter(true, null));
        homeItems.add(new GardenAdapter(true));
        homeItems.add(new RushAdapter(true));
        homeItems.add(new UserTypeAdapter(true));
        // The holders cast this context to MainActivity, so it must be the hosting activity.
        homeItemAdapter = new HomeItemAdapter(getActivity(), homeItems);
        homeRecycler.setAdapter(homeItemAdapter);
        return view;
    }

    @Override
    protected void loadData() {
        // The base class runs first, then the five section requests.
        super.loadData();
        loadBanner();
        loadTradeUnionNews();
        loadGarden();
        loadRush();
        loadRank();
    }

    /**
     * Swaps one section and redraws only that row; for example setItem(TRADE_UNION, item) replaces
     * position 4 and calls notifyItemChanged(4).
     */
    private void setItem(int position, HomeItem item) {
        homeItems.set(position, item);
        homeItemAdapter.notifyItemChanged(position);
    }

    private void loadBanner() {
        OkGo.<HttpBean<BannerListBean>>get(ApiUrls.bannerUrl).tag(this)
                .execute(new JsonCallback<HttpBean<BannerListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<BannerListBean> httpBean, Call call, Response response) {
                        // Null data leaves the banner placeholder untouched.
                        if (httpBean.getData() != null) {
                            setItem(BANNER, new BannerAdapter(true, httpBean.getData().getRows()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                    }
                });
    }

    private void loadTradeUnionNews() {
        // The reply's data is the news list itself, not a paged object with rows.
        OkGo.<HttpBean<List<FnewsBean>>>get(ApiUrls.newsListUrl).tag(this)
                .execute(new JsonCallback<HttpBean<List<FnewsBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<FnewsBean>> httpBean, Call call, Response response) {
                        // There is no null check here: null data builds the same item as the
                        // placeholder, which was made with a null list.
                        setItem(TRADE_UNION, new NewsListAdapter(true, httpBean.getData()));
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                    }
                });
    }

    private void loadGarden() {
        // Only the first page of courses is fetched for the home section, sized by
        // Constants.listPageSize.
        OkGo.<HttpBean<GardenBean>>post(ApiUrls.coursePageUrl).tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<GardenBean>>() {
                    @Override
                    public void onSuccess(HttpBean<GardenBean> httpBean, Call call, Response response) {
                        if (httpBean.getData() != null) {
                            setItem(GARDEN, new GardenAdapter(true, httpBean.getData().getRows()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                    }
                });
    }

    private void loadRush() {
        // The same first-page request that the rush tab sends for its sequence list.
        OkGo.<HttpBean<RushBean>>post(ApiUrls.rushSequencePageUrl).tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<RushBean>>() {
                    @Override
                    public void onSuccess(HttpBean<RushBean> httpBean, Call call, Response response) {
                        if (httpBean.getData() != null) {
                            setItem(RUSH, new RushAdapter(true, httpBean.getData().getRows()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                    }
                });
    }

    private void loadRank() {
        // Sent with no parameters; the reply's rows fill the rank section at position 7.
        OkGo.<HttpBean<UserTypeDefaultBean>>post(ApiUrls.rankingPersonalNewUrl).tag(this)
                .execute(new JsonCallback<HttpBean<UserTypeDefaultBean>>() {
                    @Override
                    public void onSuccess(HttpBean<UserTypeDefaultBean> httpBean, Call call, Response response) {
                        if (httpBean.getData() != null) {
                            setItem(RANK, new UserTypeAdapter(true, httpBean.getData().getRows()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                    }
                });
    }
}
