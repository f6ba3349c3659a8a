package com.gartenix.treasure.adapter;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.community.BbsThemeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 论坛主题列表：标题和发表时间
 */
public class BbsThemeAdapter extends BaseQuickAdapter<BbsThemeBean.RowsBean, BaseViewHolder> {

    public BbsThemeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BbsThemeBean.RowsBean item) {
        holder.setText(R.id.txt_theme_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        holder.setText(R.id.txt_theme_time, TextUtils.isEmpty(item.getCrtTime()) ? "" : item.getCrtTime());
    }
}
