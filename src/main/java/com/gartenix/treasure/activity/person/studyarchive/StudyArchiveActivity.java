package com.gartenix.treasure.activity.person.studyarchive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 学习档案：本人学过的课程和学习时间（fileStudyPageUrl）。
 */
public class StudyArchiveActivity extends BaseActivity {

    private TitleBar titleBar;
    private BaseQuickAdapter<StudyListBean.RowsBean, BaseViewHolder> adapter;

    public static class StudyListBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String courseName;
            private String crtTime;

            public String getCourseName() {
                return courseName;
            }

            public String getCrtTime() {
                return crtTime;
            }
        }
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), StudyArchiveActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.mine_study_archive));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<StudyListBean.RowsBean, BaseViewHolder>(R.layout.item_person_archive, null) {
            @Override
            protected void convert(BaseViewHolder helper, StudyListBean.RowsBean item) {
                helper.setText(R.id.txt_title, item.getCourseName());
                helper.setText(R.id.txt_desc, item.getCrtTime());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<StudyListBean>>post(ApiUrls.fileStudyPageUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<StudyListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<StudyListBean> bean, Call call, Response response) {
                        List<StudyListBean.RowsBean> rows = bean.getData().getRows();
                        if (rows != null && rows.size() > 0) {
                            adapter.setNewData(rows);
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        ToastUtils.show(msg);
                        showError();
                    }
                });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
