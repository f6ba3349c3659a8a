package com.gartenix.treasure.adapter.home;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.home.RushBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RushOfLxAdapter extends BaseQuickAdapter<RushBean.RowsBean, BaseViewHolder> {

    public RushOfLxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RushBean.RowsBean item) {
        bindRush(holder, item);
    }

    protected void bindRush(BaseViewHolder holder, RushBean.RowsBean rush) {
        setTextOrEmpty(holder, R.id.name, rush.getName());
        // The type view shows the name as well, not a separate field.
        setTextOrEmpty(holder, R.id.tvType, rush.getName());
        // Only the text before the first space is shown, so "A B" shows "A". An empty time clears
        // the time view, so a recycled row does not keep the previous date.
        if (!TextUtils.isEmpty(rush.getCrtTime())) {
            String[] happenTime = rush.getCrtTime().split(" ");
            if (happenTime.length > 0) {
                holder.setText(R.id.time, happenTime[0]);
            }
        } else {
            holder.setText(R.id.time, "");
        }
    }

    /**
     * Maps null or empty text to an empty string.
     */
    private void setTextOrEmpty(BaseViewHolder holder, int viewId, String text) {
        holder.setText(viewId, TextUtils.isEmpty(text) ? "" : text);
    }

}
