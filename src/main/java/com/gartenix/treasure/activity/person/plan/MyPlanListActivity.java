/*
 * Paged list of learning plans with a keyword search and a course picker for each plan. loadPlans
 * keeps its own currentPage: a fresh load resets it to 1 and shows the loading page, and a
 * load-more advances it and restores the old value if the request fails. The search box and the
 * load-more footer both feed loadPlans, and the keyword in force goes with every page. Tapping a
 * plan fetches its detail and lists its courses in a dialog. Opening a course passes the plan id
 * on to the course detail.
 */
package com.gartenix.treasure.activity.person.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.adapter.home.HomePlanAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.bean.plan.PlanListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.SearchBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;
import unnamed.PlanSearchHistory;

/**
 * 培训计划：我参加的学习计划，可按计划名称搜索（搜索历史同课程搜索）；点击计划列出它的课程，
 * 选一门进入课程详情，学习记录带上计划 id。
 */
public class MyPlanListActivity extends BaseActivity {

    private RecyclerView planRecycler;
    private HomePlanAdapter adapter;
    /**
     * Sent as planName on every request; it is "" until a search sets it.
     */
    private String keyword = "";
    /**
     * The last page requested; onError puts the previous value back after a failed load-more.
     */
    private int currentPage = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyPlanListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_plan_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.study_plan_list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        planRecycler = findViewById(R.id.plan_recycler);
        planRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomePlanAdapter(R.layout.item_home_plan);
        planRecycler.setAdapter(adapter);
        // SearchBox works on the window's decor view; this anonymous subclass supplies the history
        // lookup, the history storage and what a search does.
        new SearchBox(getWindow().getDecorView()) {
            private final PlanSearchHistory searchHistory = new PlanSearchHistory(mContext);

            @Override
            protected List<String> findHistory(String word) {
                return searchHistory.search(word);
            }

            @Override
            protected void addHistory(String word) {
                searchHistory.add(word);
                // The newest 10 words stay.
                searchHistory.trimExcess();
            }

            @Override
            protected void onSearch(String word) {
                // A search restarts from page 1 with the new keyword, so its results replace the
                // list.
                keyword = word;
                loadPlans(false);
            }
        };
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        adapter.setOnPlanClickListener(new HomePlanAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(String planId) {
                showPlanCourses(planId);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadPlans(true) advances currentPage itself, so the listener passes no page.
                loadPlans(true);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadPlans(false);
    }

    private void loadPlans(final boolean isLoadMore) {
        // Example: currentPage is 2 and a load-more sets it to 3; if that request fails, onError
        // puts 2 back, so the next load-more asks for 3 again. A fresh load sets 1 and has nothing
        // to restore.
        final int lastPage = currentPage;
        currentPage = isLoadMore ? currentPage + 1 : 1;
        OkGo.<HttpBean<PlanListBean>>post(ApiUrls.learnPlanPageUrl)
                .tag(this)
                .params("page", currentPage)
                .params("pageSize", Constants.listPageSize)
                .params("planName", keyword)
                .execute(new JsonCallback<HttpBean<PlanListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PlanListBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a fresh load covers the screen with the loading page; a load-more
                        // keeps the list visible.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<PlanListBean> bean, Call call, Response response) {
                        List<PlanListBean.RowsBean> rows = bean.getData().getRows();
                        if (!isLoadMore) {
                            // On a fresh load setNewData runs even for null or empty rows, so
                            // results from an earlier keyword are cleared before the empty page
                            // shows.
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
                        // The base callback's handling runs first, then the page state is repaired
                        // here for every kind of failure.
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            currentPage = lastPage;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * The plan's courses are listed in a dialog; the one picked opens in the course detail,
     * studied within this plan.
     */
    private void showPlanCourses(final String planId) {
        OkGo.<HttpBean<PlanListBean.RowsBean>>post(ApiUrls.planDetailUrl)
                .tag(this)
                .params("id", planId)
                .execute(new JsonCallback<HttpBean<PlanListBean.RowsBean>>() {
                    @Override
                    public void onSuccess(HttpBean<PlanListBean.RowsBean> bean, Call call, Response response) {
                        // A plan without courses gives an empty list, and the dialog then opens
                        // with only its title.
                        final List<GardenBean.RowsBean> courses = bean.getData().getCourses() != null
                                ? bean.getData().getCourses() : new ArrayList<GardenBean.RowsBean>();
                        String[] names = new String[courses.size()];
                        for (int i = 0; i < courses.size(); i++) {
                            names[i] = courses.get(i).getName();
                        }
                        new AlertDialog.Builder(MyPlanListActivity.this)
                                .setTitle(getString(R.string.study_plan_courses))
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which indexes names, built in the same order as courses,
                                        // so it picks the matching course.
                                        CourseDetailActivity.start(MyPlanListActivity.this, courses.get(which).getId(), planId);
                                    }
                                })
                                .show();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // A failure only shows a toast; no dialog opens.
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
