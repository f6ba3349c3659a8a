package com.gartenix.treasure.activity.person.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.message.MessageListAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.message.MessageListBean;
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
 * 我的消息：本人的消息（msgQueryUrl）。返回个人中心时结果码为 104，个人中心据此刷新未读标记。
 */
public class MessageListActivity extends BaseActivity {

    private TitleBar titleBar;
    private MessageListAdapter adapter;

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MessageListActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.mine_news));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(R.layout.item_message_list, null);
        recyclerView.setAdapter(adapter);
        setResult(104);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<MessageListBean>>post(ApiUrls.msgQueryUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<MessageListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<MessageListBean> bean, Call call, Response response) {
                        List<MessageListBean.RowsBean> rows = bean.getData().getRows();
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
