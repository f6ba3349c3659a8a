package com.gartenix.treasure.adapter;

import android.support.v4.content.ContextCompat;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.news.NewsTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 资讯分类选择列表：当前分类高亮
 */
public class NewsSelectAdapter extends BaseQuickAdapter<NewsTypeBean, BaseViewHolder> {

    private int selectedPosition;

    public NewsSelectAdapter(int layoutResId, List<NewsTypeBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsTypeBean item) {
        holder.setText(R.id.txt_sort_name, item.getName());
        holder.setTextColor(R.id.txt_sort_name, ContextCompat.getColor(mContext,
                holder.getLayoutPosition() == selectedPosition ? R.color.main_color : R.color.main_text));
    }
}
