package com.gartenix.treasure.activity.person;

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
 * 我的证书：本人的证书名称和编号（certQueryUrl）。
 */
public class CertificationActivity extends BaseActivity {

    private TitleBar titleBar;
    private BaseQuickAdapter<CertListBean.RowsBean, BaseViewHolder> adapter;

    public static class CertListBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String certName;
            private String certNo;

            public String getCertName() {
                return certName;
            }

            public String getCertNo() {
                return certNo;
            }
        }
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), CertificationActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.mine_certification));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CertListBean.RowsBean, BaseViewHolder>(R.layout.item_person_archive, null) {
            @Override
            protected void convert(BaseViewHolder helper, CertListBean.RowsBean item) {
                helper.setText(R.id.txt_title, item.getCertName());
                helper.setText(R.id.txt_desc, getString(R.string.certification_no, item.getCertNo()));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<CertListBean>>post(ApiUrls.certQueryUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<CertListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<CertListBean> bean, Call call, Response response) {
                        List<CertListBean.RowsBean> rows = bean.getData().getRows();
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
