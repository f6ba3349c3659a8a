/*
 * Binds IntegralArchiveListBean.RowsBean rows, each showing a type text, a signed score and a
 * creation time; convert only delegates to bindArchiveItem so a subclass can replace the binding.
 */
package com.gartenix.treasure.adapter.integral;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.integral.IntegralArchiveListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralArchiveAdapter extends BaseQuickAdapter<IntegralArchiveListBean.RowsBean, BaseViewHolder> {
    public IntegralArchiveAdapter(int layoutResId, List<IntegralArchiveListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralArchiveListBean.RowsBean item) {
        bindArchiveItem(helper, item);
    }

    protected void bindArchiveItem(BaseViewHolder helper, IntegralArchiveListBean.RowsBean item) {
        //档案名称
        if (TextUtils.isEmpty(item.getIntegralType())) {
            item.setIntegralType("");
        }
        helper.setText(R.id.txt_integral_name, item.getIntegralType());
        //档案分值
        if (TextUtils.isEmpty(item.getIntegral())) {
            item.setIntegral("");
            helper.setText(R.id.txt_integral_num, item.getIntegral());
        } else {
            if (item.getIntegral().equals("0")) {
                helper.setText(R.id.txt_integral_num, item.getIntegral());
            } else {
                helper.setText(R.id.txt_integral_num, "+" + item.getIntegral());
            }
        }


        //时间
        if (!TextUtils.isEmpty(item.getCrtTime())) {
            // An empty time is still written as "" so a recycled row does not keep the previous
            // row's date.
            helper.setText(R.id.tvData, item.getCrtTime());
        } else {
            helper.setText(R.id.tvData, "");
        }
    }
}
