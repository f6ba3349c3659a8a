package com.gartenix.treasure.adapter;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.news.NewsListOflxBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import unnamed.ImageLoader;

/**
 * 栏目新闻列表（员工福利、工会动态）：标题、日期和图片
 */
public class NewsListOfLxAdapter extends BaseQuickAdapter<NewsListOflxBean.RowsBean, BaseViewHolder> {

    public NewsListOfLxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsListOflxBean.RowsBean item) {
        holder.setText(R.id.news_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // Only the date part of "date time" is shown.
        holder.setText(R.id.news_time, TextUtils.isEmpty(item.getCrtTime()) ? "" : item.getCrtTime().split(" ")[0]);
        ImageLoader.loadUrl(holder.getView(R.id.news_img), ApiUrls.fileViewUrl + (TextUtils.isEmpty(item.getFile()) ? "" : item.getFile()),
                mContext.getResources().getDimensionPixelSize(R.dimen.x220), mContext.getResources().getDimensionPixelSize(R.dimen.y164));
    }
}
