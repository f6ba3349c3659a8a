/*
 * Shows the courses whose ids arrive as one string in the "courseIds" extra, in a two-column grid,
 * and opens a course's detail page on tap. The ids string is posted once to courseIdsUrl as "ids".
 * The rows that come back fill the adapter, and the same adapter items are read back by position
 * when a cell is tapped. A null or empty result shows the empty view, and a failed request shows
 * the error view.
 */
package com.gartenix.treasure.activity.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.adapter.home.GradenAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 闯关的学习课程：闯关给出的课程 id（逗号分隔）对应的课程，点击进入课程详情
 */
public class StudyCourseListActivity extends BaseActivity {

    private RecyclerView courseRecycler;
    private GradenAdapter adapter;

    /**
     * The ids string is stored as it is, with no splitting or checking here; loadData posts it
     * unchanged as "ids".
     */
    public static void start(Activity activity, String courseIds) {
        Intent intent = new Intent(activity, StudyCourseListActivity.class);
        intent.putExtra("courseIds", courseIds);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_course_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.study_course_list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        courseRecycler = findViewById(R.id.course_recycler);
        // A span count of 2 puts two course cards on each row, so item position 3 sits in row 2,
        // column 2.
        courseRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Passes only an item layout, so the adapter starts with no data until setNewData is
        // called in loadData.
        adapter = new GradenAdapter(R.layout.item_study_grade);
        courseRecycler.setAdapter(adapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        courseRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only ever filled with GardenBean.RowsBean
                // lists from loadData, and position indexes those same rows.
                GardenBean.RowsBean item = (GardenBean.RowsBean) adapter.getItem(position);
                // The tapped row's id identifies the course to open. The empty string is passed as
                // the third argument.
                CourseDetailActivity.start(StudyCourseListActivity.this, item.getId(), "");
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The response is parsed as an HttpBean whose data is a list of course rows, the same type
        // the grid adapter shows.
        OkGo.<HttpBean<List<GardenBean.RowsBean>>>post(ApiUrls.courseIdsUrl)
                .tag(this)
                .params("ids", getIntent().getStringExtra("courseIds"))
                .execute(new JsonCallback<HttpBean<List<GardenBean.RowsBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<GardenBean.RowsBean>> bean, Call call, Response response) {
                        List<GardenBean.RowsBean> rows = bean.getData();
                        // A null list and an empty list are treated alike and both end on the
                        // empty view, so setNewData never receives null here.
                        if (rows != null && rows.size() > 0) {
                            adapter.setNewData(rows);
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Reached from onError, which shows the error view for every failure.
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handling runs first, then the whole screen switches to the
                        // error view. No retry happens here.
                        super.onError(call, response, e);
                        showError();
                    }
                });
    }
}
