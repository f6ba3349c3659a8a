/*
 * Shows a numbered list of summary entries, each with a title taken from the value and body text
 * taken from the mark.
 */
package com.gartenix.treasure.adapter.enter_company;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.enter_company.SummaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EnterSummaryAdapter extends BaseQuickAdapter<SummaryBean, BaseViewHolder> {

    public EnterSummaryAdapter(int layoutResId, List<SummaryBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SummaryBean item) {
        bindSummary(helper,item);
    }

    protected void bindSummary(BaseViewHolder mHolder, SummaryBean item) {
        // The row number is the layout position plus one, so the first row reads 1; it comes from
        // the position, not from any field of the bean.
        mHolder.setText(R.id.txt_num, (mHolder.getLayoutPosition() + 1) + "");
        // A null or empty value or mark is replaced by an empty string on the bean before display.
        if (TextUtils.isEmpty(item.getValue())) {
            item.setValue("");
        }
        if(TextUtils.isEmpty(item.getMark())){
            item.setMark("");
        }
        mHolder.setText(R.id.txt_title, item.getValue());
        mHolder.setText(R.id.txt_content, item.getMark());
    }
}
