package com.gartenix.treasure.adapter;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.news.NewsCenterListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 资讯列表（无图）：标题和日期
 */
public class NewsListNoPicAdapter extends BaseQuickAdapter<NewsCenterListBean, BaseViewHolder> {

    public NewsListNoPicAdapter(int layoutResId, List<NewsCenterListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsCenterListBean item) {
        holder.setText(R.id.news_title, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.setText(R.id.news_time, TextUtils.isEmpty(item.getDate()) ? "" : item.getDate());
    }
}
