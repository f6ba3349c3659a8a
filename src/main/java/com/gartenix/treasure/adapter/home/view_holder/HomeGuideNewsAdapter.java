/*
 * Fills a news row with an image, a title and a date from a NewsCenterListBean. convert passes
 * each row to the protected bindNews, and setTextSafe writes each text field.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.news.NewsCenterListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger;

public class HomeGuideNewsAdapter extends BaseQuickAdapter<NewsCenterListBean, BaseViewHolder> {

    public HomeGuideNewsAdapter( int layoutResId, List<NewsCenterListBean> data) {
        super(layoutResId, data);
    }

    protected void bindNews(BaseViewHolder holder, NewsCenterListBean data){
        // The image URL is ApiUrls.rankingBase followed by the item's src path, requested at the
        // x220 by y164 size.
        ImageLoader.loadUrl(holder.getView(R.id.news_img), ApiUrls.rankingBase + data.getSrc(), mContext.getResources().getDimensionPixelSize(R.dimen.x220),mContext.getResources().getDimensionPixelSize(R.dimen.y164));
        Logger.error(ApiUrls.lusBase + data.getSrc());
        setTextSafe(holder, R.id.news_title, data.getName());
        setTextSafe(holder, R.id.news_time, data.getDate());
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewsCenterListBean newsCenterListBean) {
        bindNews(viewHolder, newsCenterListBean);
    }

    /**
     * Null or empty text is written as an empty string, so each bind overwrites whatever a
     * recycled row showed before.
     */
    private void setTextSafe(BaseViewHolder viewHolder, int viewId, String text) {
        viewHolder.setText(viewId, TextUtils.isEmpty(text) ? "" :  text);
    }
}
