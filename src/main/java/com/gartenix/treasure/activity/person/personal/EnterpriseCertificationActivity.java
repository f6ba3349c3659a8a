/*
 * Lets the user pick a company for certification. The companies come page by page from
 * companyPageUrl through PersonListActivity, and tapping a row posts the user's id with that
 * company's id to compApplyUrl. The user record arrives as a serializable intent extra set by
 * start and is read in initView. On success the screen toasts, sets
 * Constants.companyApplyResultCode and closes; on failure it only toasts and stays open for
 * another pick.
 */
package com.gartenix.treasure.activity.person.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.PersonListActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.enter_company.EnterCompanyBeanNew;
import com.gartenix.treasure.bean.lecturer.LecturerDetailBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 企业认证：列出企业（companyPageUrl），点选一家即提交认证申请（compApplyUrl），成功后以
 * Constants.companyApplyResultCode 返回，个人信息页随之重新加载。
 */
public class EnterpriseCertificationActivity extends PersonListActivity<EnterCompanyBeanNew.RowsBean> {

    /**
     * Read from the "userInfo" extra in initView; apply uses its id, so callers must pass a
     * non-null record through start.
     */
    private LecturerDetailBean.RowsBean userInfo;

    public static void start(Activity activity, LecturerDetailBean.RowsBean userInfo, int requestCode) {
        Intent intent = new Intent(activity, EnterpriseCertificationActivity.class);
        intent.putExtra("userInfo", userInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.person_certification;
    }

    @Override
    protected BaseQuickAdapter<EnterCompanyBeanNew.RowsBean, BaseViewHolder> createAdapter() {
        // Rows bind only the company name into txt_title of item_person_archive; taps are handled
        // by the touch listener added in initView, not by the adapter.
        return new BaseQuickAdapter<EnterCompanyBeanNew.RowsBean, BaseViewHolder>(R.layout.item_person_archive, null) {
            @Override
            protected void convert(BaseViewHolder helper, EnterCompanyBeanNew.RowsBean item) {
                helper.setText(R.id.txt_title, item.getCompName());
            }
        };
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // super.initView creates recyclerView, which the touch listener is attached to next.
        super.initView(savedInstanceState);
        userInfo = (LecturerDetailBean.RowsBean) getIntent().getSerializableExtra("userInfo");
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which holds every loaded page because later
                // pages are appended; the row's id string becomes companyId.
                apply(((EnterCompanyBeanNew.RowsBean) adapter.getItem(position)).getId());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        OkGo.<HttpBean<EnterCompanyBeanNew>>post(ApiUrls.companyPageUrl)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.listPageSize)
                .execute(new JsonCallback<HttpBean<EnterCompanyBeanNew>>() {
                    @Override
                    public void onSuccess(HttpBean<EnterCompanyBeanNew> bean, Call call, Response response) {
                        showRows(bean.getData().getRows());
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        showListError(msg);
                    }
                });
    }

    private void apply(String companyId) {
        OkGo.<HttpBean<String>>post(ApiUrls.compApplyUrl)
                .tag(this)
                .params("userId", userInfo.getId())
                .params("companyId", companyId)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        ToastUtils.show(getString(R.string.company_certification_success));
                        // The result code is set before finish so the caller's onActivityResult
                        // receives it.
                        setResult(Constants.companyApplyResultCode);
                        finish();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // No result is set on failure, so the list stays open and another company
                        // can be tapped.
                        ToastUtils.show(msg);
                    }
                });
    }
}
