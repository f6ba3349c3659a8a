/*
 * Shows courses in a two-column grid filtered by a search word. The SearchBox hooks read and save
 * history in CourseSearchHistory, and a search stores the word and reloads from page 1. Every
 * request shares keyword and currentPage, so load-more keeps asking with the last searched word.
 * Tapping a course opens CourseDetailActivity with its id. A page shorter than
 * Constants.listPageSize, or one with null rows, stops load-more, and a failed load-more puts
 * currentPage back.
 */
package com.gartenix.treasure.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.adapter.home.GradenAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.view.SearchBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.CourseSearchHistory;
import unnamed.JsonCallback;

/**
 * 学习：课程列表，可按课程名称搜索；搜索过的词记在搜索历史里，输入时列出
 */
public class SecondFragment extends BaseFragment {

    private RecyclerView courseRecycler;
    private GradenAdapter adapter;
    /**
     * Sent as the name parameter with every page; only onSearch changes it.
     */
    private String keyword = "";
    /**
     * Page of the latest request; it is moved before the reply comes and restored when a load-more
     * fails.
     */
    private int currentPage = 1;

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_second, null);
        courseRecycler = view.findViewById(R.id.course_recycler);
        courseRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new GradenAdapter(R.layout.item_study_grade);
        courseRecycler.setAdapter(adapter);
        // The instance is not stored; its overrides supply history lookup, history saving and the
        // search itself.
        new SearchBox(view) {
            private final CourseSearchHistory searchHistory = new CourseSearchHistory(context);

            @Override
            protected List<String> findHistory(String word) {
                // Returns the saved words matching what is typed, for the list shown while typing.
                return searchHistory.search(word);
            }

            @Override
            protected void addHistory(String word) {
                // Added before trimming, so the new word counts toward the kept ones.
                searchHistory.add(word);
                // The newest 10 words stay.
                searchHistory.trimExcess();
            }

            @Override
            protected void onSearch(String word) {
                // Stored before loading because loadCourses reads keyword, and later load-more
                // pages reuse it.
                keyword = word;
                loadCourses(false);
            }
        };
        return view;
    }

    @Override
    protected void initListeners() {
        courseRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds GardenBean.RowsBean items, since loadCourses only ever gives
                // it those lists.
                GardenBean.RowsBean item = (GardenBean.RowsBean) adapter.getItem(position);
                CourseDetailActivity.start(activity, item.getId(), "");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourses(true);
            }
        });
    }

    @Override
    protected void loadData() {
        loadCourses(false);
    }

    private void loadCourses(final boolean isLoadMore) {
        final int lastPage = currentPage;
        // For example page 2 becomes 3 for load-more, while a search or a first load always asks
        // for page 1.
        currentPage = isLoadMore ? currentPage + 1 : 1;
        OkGo.<HttpBean<GardenBean>>post(ApiUrls.coursePageUrl)
                .tag(this)
                .params("page", currentPage)
                .params("pageSize", Constants.listPageSize)
                .params("name", keyword)
                .execute(new JsonCallback<HttpBean<GardenBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<GardenBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Full-screen loading only for a first load or a search.
                        if (!isLoadMore) {
                            showInitialLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<GardenBean> bean, Call call, Response response) {
                        List<GardenBean.RowsBean> rows = bean.getData().getRows();
                        if (!isLoadMore) {
                            // Replaced even when rows is null or empty, so the results of an
                            // earlier search are cleared before the empty state shows.
                            adapter.setNewData(rows);
                            if (rows != null && rows.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        } else if (rows != null && rows.size() > 0) {
                            adapter.addData(rows);
                        }
                        // A page shorter than Constants.listPageSize is the last one.
                        if (rows == null || rows.size() < Constants.listPageSize) {
                            // Null rows also end paging here.
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Reached from onError, which handles every failure below.
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            // Restores the page so the next scroll asks for the same page again;
                            // for example 3 goes back to 2.
                            currentPage = lastPage;
                            adapter.loadMoreFail();
                        } else {
                            // A failed first load or search shows the error state and leaves
                            // currentPage at 1.
                            showLoadError();
                        }
                    }
                });
    }
}
