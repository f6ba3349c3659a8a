/*
 * Lists the user's messages page by page on PersonListActivity. Each load posts the page and page
 * size to msgQueryUrl and passes rows to showRows and failures to showListError. The screen is
 * opened for a result so the caller can react when it closes.
 */
package com.gartenix.treasure.activity.person.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.PersonListActivity;
import com.gartenix.treasure.adapter.message.MessageListAdapter;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.message.MessageListBean;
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
 * 我的消息：本人的消息（msgQueryUrl）。返回个人中心时结果码为 104，个人中心据此刷新未读标记。
 */
public class MessageListActivity extends PersonListActivity<MessageListBean.RowsBean> {

    public static void startForResult(Fragment fragment, int requestCode) {
        // The fragment's onActivityResult receives this requestCode together with result 104.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MessageListActivity.class), requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_news;
    }

    @Override
    protected BaseQuickAdapter<MessageListBean.RowsBean, BaseViewHolder> createAdapter() {
        return new MessageListAdapter(R.layout.item_message_list, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before the request and on every page load, so the caller gets 104 even when the
        // request fails or the screen is left before the reply.
        setResult(104);
        OkGo.<HttpBean<MessageListBean>>post(ApiUrls.msgQueryUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<MessageListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<MessageListBean> bean, Call call, Response response) {
                        // getData() is not null-checked; a null rows list is handled in showRows.
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        showListError(msg);
                    }
                });
    }
}
