/*
 * Binds garden rows: name, study count with a fixed suffix, and a cover image; convert passes each
 * item to bindGarden.
 */
package com.gartenix.treasure.adapter.home;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import unnamed.ImageLoader;

public class GradenAdapter extends BaseQuickAdapter<GardenBean.RowsBean, BaseViewHolder> {
    public GradenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GardenBean.RowsBean item) {
        bindGarden(holder, item);
    }

    protected void bindGarden(BaseViewHolder holder, GardenBean.RowsBean garden) {
        holder.setText(R.id.tvName, !TextUtils.isEmpty(garden.getName()) ? garden.getName() : "");
        holder.setText(R.id.tvNum, garden.getStudyCount() + "人学习");
        // The cover URL is the file-view base plus the fid, or the bare base when fid is empty,
        // and the image is requested at the x314 by y180 dimensions.
        ImageLoader.loadUrl(holder.getView(R.id.ivFile), ApiUrls.fileViewUrl + (!TextUtils.isEmpty(garden.getFid()) ? garden.getFid() : ""), mContext.getResources().getDimensionPixelSize(R.dimen.x314), mContext.getResources().getDimensionPixelSize(R.dimen.y180));
    }
}
