/*
 * Lists the user's exam records page by page on PersonListActivity. initData posts the current
 * page and page size to fileExamPageUrl. The reply goes to showRows, or on an API error to
 * showListError, which handle the empty, error and load-more states. Only the paging parameters
 * are sent, with no user name.
 */
package com.gartenix.treasure.activity.person.examarchive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.PersonListActivity;
import com.gartenix.treasure.adapter.exam.ExamArchiveAdapter;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.integral.ExamArchiveListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 考试档案：本人考过的考试、时间和成绩（fileExamPageUrl）。
 */
public class ExamArchiveActivity extends PersonListActivity<ExamArchiveListBean.RowsBean> {

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ExamArchiveActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_exam_archive;
    }

    @Override
    protected BaseQuickAdapter<ExamArchiveListBean.RowsBean, BaseViewHolder> createAdapter() {
        return new ExamArchiveAdapter(R.layout.item_exam_archive, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base class calls this for the first page and again after each load-more increment of
        // page, so the request always carries the page currently wanted.
        OkGo.<HttpBean<ExamArchiveListBean>>post(ApiUrls.fileExamPageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<ExamArchiveListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<ExamArchiveListBean> bean, Call call, Response response) {
                        // getData() is not null-checked; a missing rows list is left to showRows.
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        showListError(msg);
                    }
                });
    }
}
