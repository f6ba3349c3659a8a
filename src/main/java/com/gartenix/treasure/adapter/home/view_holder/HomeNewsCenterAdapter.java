/*
 * Lists news-center rows by name and date, and reports the id of a tapped row to an optional
 * ItemClickListener. convert hands each row to bindItem, which sets both texts and puts a click
 * handler on the row's root view.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.news.NewsCenterListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 新闻中心
 */
public class HomeNewsCenterAdapter extends BaseQuickAdapter<NewsCenterListBean, BaseViewHolder> {
    private ItemClickListener listener;

    protected HomeNewsCenterAdapter() {
        super(0);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewsCenterListBean newsCenterListBean) {
        bindItem(viewHolder, newsCenterListBean);
    }

    protected void bindItem(BaseViewHolder holder, final NewsCenterListBean data){
        setTextSafe(holder, R.id.news_name, data.getName());
        setTextSafe(holder, R.id.news_time, data.getDate());
        
        // A new listener is set on each bind, so a recycled view reports the id of the row it now
        // shows. The listener field is read at tap time, so one set later still takes effect, and
        // with none set a tap does nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data.getId());
                }

            }
        });
    }

    /**
     * Empty or null text becomes an empty string, so a recycled row never keeps the previous row's
     * name or date.
     */
    private void setTextSafe(BaseViewHolder viewHolder, int viewId, String text) {
        viewHolder.setText(viewId, TextUtils.isEmpty(text) ? "" :  text);
    }

    public interface ItemClickListener {
        void onItemClick(String id);
    }
}
