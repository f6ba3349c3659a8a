/*
 * Lists the user's certificates, each with a name and a number, using the shared person-list
 * screen. The base class supplies the list, the page number and the helpers that show rows or an
 * error. This class supplies the title, an adapter that binds each certificate, and the
 * certQueryUrl request.
 */
package com.gartenix.treasure.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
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
 * 我的证书：本人的证书名称和编号（certQueryUrl）。
 */
public class CertificationActivity extends PersonListActivity<CertificationActivity.CertListBean.RowsBean> {

    /**
     * Shape of the certQueryUrl data: a rows list of certificates. It has getters only, so its
     * values come from the parsed response.
     */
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
    protected int getTitleRes() {
        return R.string.mine_certification;
    }

    @Override
    protected BaseQuickAdapter<CertListBean.RowsBean, BaseViewHolder> createAdapter() {
        // Created with no data. Rows are supplied later through showRows.
        return new BaseQuickAdapter<CertListBean.RowsBean, BaseViewHolder>(R.layout.item_person_archive, null) {
            @Override
            protected void convert(BaseViewHolder helper, CertListBean.RowsBean item) {
                helper.setText(R.id.txt_title, item.getCertName());
                // The certificate number is formatted into the certification_no string resource,
                // so the label text around it comes from resources.
                helper.setText(R.id.txt_desc, getString(R.string.certification_no, item.getCertNo()));
            }
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sends the base class's current page together with the shared page size.
        OkGo.<HttpBean<CertListBean>>post(ApiUrls.certQueryUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<CertListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<CertListBean> bean, Call call, Response response) {
                        // Assumes data is present. Empty or null rows are passed to showRows as
                        // they are.
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // The server message goes to the base list's error display.
                        showListError(msg);
                    }
                });
    }
}
