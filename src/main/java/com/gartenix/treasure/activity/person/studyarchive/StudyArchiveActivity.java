package com.gartenix.treasure.activity.person.studyarchive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.PersonListActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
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
public class StudyArchiveActivity extends PersonListActivity<StudyArchiveActivity.StudyListBean.RowsBean> {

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
    protected int getTitleRes() {
        return R.string.mine_study_archive;
    }

    @Override
    protected BaseQuickAdapter<StudyListBean.RowsBean, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<StudyListBean.RowsBean, BaseViewHolder>(R.layout.item_person_archive, null) {
            @Override
            protected void convert(BaseViewHolder helper, StudyListBean.RowsBean item) {
                helper.setText(R.id.txt_title, item.getCourseName());
                helper.setText(R.id.txt_desc, item.getCrtTime());
            }
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<StudyListBean>>post(ApiUrls.fileStudyPageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<StudyListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<StudyListBean> bean, Call call, Response response) {
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        showListError(msg);
                    }
                });
    }
}
