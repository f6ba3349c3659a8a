package com.gartenix.treasure.activity.person.examarchive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.exam.ExamArchiveAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.integral.ExamArchiveListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 考试档案：本人考过的考试、时间和成绩（fileExamPageUrl）。
 */
public class ExamArchiveActivity extends BaseActivity {

    private TitleBar titleBar;
    private ExamArchiveAdapter adapter;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ExamArchiveActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.mine_exam_archive));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamArchiveAdapter(R.layout.item_exam_archive, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<ExamArchiveListBean>>post(ApiUrls.fileExamPageUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<ExamArchiveListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<ExamArchiveListBean> bean, Call call, Response response) {
                        List<ExamArchiveListBean.RowsBean> rows = bean.getData().getRows();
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
