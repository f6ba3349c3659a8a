package com.gartenix.treasure.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.integral.IntegralArchiveAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.integral.IntegralArchiveListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 积分档案：本人的全部积分记录（integralPageUrl，不分学员、讲师）。
 */
public class IntegralArchiveActivity extends BaseActivity {

    private TitleBar titleBar;
    private IntegralArchiveAdapter adapter;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), IntegralArchiveActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.mine_integral_archive));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegralArchiveAdapter(R.layout.item_integral_archive, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<IntegralArchiveListBean>>post(ApiUrls.integralPageUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .params("userName", DeviceStore.getUserName())
                .execute(new JsonCallback<HttpBean<IntegralArchiveListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<IntegralArchiveListBean> bean, Call call, Response response) {
                        List<IntegralArchiveListBean.RowsBean> rows = bean.getData().getRows();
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
