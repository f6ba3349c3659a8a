/*
 * Shows the signed-in user's points records as a paged list on top of PersonListActivity, which
 * supplies the title bar, list, state pages and the page counter. Each time the base class asks
 * for data, initData posts the current page, the page size and the stored user name to
 * integralPageUrl. It then hands the rows to showRows, or the message to showListError, which
 * choose between the list, empty, error and load-more states.
 */
package com.gartenix.treasure.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.integral.IntegralArchiveAdapter;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.integral.IntegralArchiveListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 积分档案：本人的全部积分记录（integralPageUrl，不分学员、讲师）。
 */
public class IntegralArchiveActivity extends PersonListActivity<IntegralArchiveListBean.RowsBean> {

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), IntegralArchiveActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_integral_archive;
    }

    @Override
    protected BaseQuickAdapter<IntegralArchiveListBean.RowsBean, BaseViewHolder> createAdapter() {
        return new IntegralArchiveAdapter(R.layout.item_integral_archive, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // page is read when the request is built rather than passed in, because the base class
        // increments it and then calls initData(null) when the list reaches its end; the same
        // method therefore serves the first page and every later one.
        OkGo.<HttpBean<IntegralArchiveListBean>>post(ApiUrls.integralPageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .params("userName", DeviceStore.getUserName())
                .execute(new JsonCallback<HttpBean<IntegralArchiveListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<IntegralArchiveListBean> bean, Call call, Response response) {
                        // bean.getData() is used without a null check, so a successful reply must
                        // carry a data object; a null rows list is still handled by showRows.
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        showListError(msg);
                    }
                });
    }
}
