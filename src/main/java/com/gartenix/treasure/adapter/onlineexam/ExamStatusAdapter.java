/*
 * Shows exam-status filter labels with at most one selected. selectedPosition is the only shared
 * state: setSelectedPosition stores it and redraws every row, bindStatus compares each row's
 * layout position with it, and getSelectedType reads the chosen bean's type.
 */
package com.gartenix.treasure.adapter.onlineexam;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.onlineexam.ExamStatusBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ExamStatusAdapter extends BaseQuickAdapter<ExamStatusBean, BaseViewHolder> {


    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public ExamStatusAdapter(int layoutResId, List<ExamStatusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamStatusBean item) {
        bindStatus(helper, item);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    protected void bindStatus(BaseViewHolder holder, ExamStatusBean bean) {
        int position = holder.getLayoutPosition();
        if(TextUtils.isEmpty(bean.getName()))
            bean.setName("");
        holder.setText(R.id.txt_status, bean.getName());
        // The selected row gets the selected state and white skin text colour; others are
        // unselected and use the unselected colour.
        if (selectedPosition == position) {
            holder.getView(R.id.txt_status).setSelected(true);
            holder.setTextColor(R.id.txt_status, SkinCompatResources.getInstance().getColor(R.color.colorWhite));
        } else {
            holder.getView(R.id.txt_status).setSelected(false);
            holder.setTextColor(R.id.txt_status, ContextCompat.getColor(mContext, R.color.exam_filter_un_select_txt_color));
        }
    }


    public int getSelectedType() {
        // With no selection, mData.get(-1) throws and the catch returns -1; any other failure,
        // such as an index beyond a shrunken list, also returns -1.
        try {
            return mData.get(selectedPosition).getType();
        } catch (Exception e) {
            return -1;
        }
    }
}
