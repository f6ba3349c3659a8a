package com.gartenix.treasure.adapter;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.ActivierBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import unnamed.ImageLoader;

/**
 * 活动列表：活动图片和名称
 */
public class ActiviterListAdapter extends BaseQuickAdapter<ActivierBean.RowsBean, BaseViewHolder> {

    public ActiviterListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivierBean.RowsBean item) {
        holder.setText(R.id.txt_activier_name, TextUtils.isEmpty(item.getActName()) ? "" : item.getActName());
        ImageLoader.loadUrl(holder.getView(R.id.img_activier), ApiUrls.fileViewUrl + (TextUtils.isEmpty(item.getActImg()) ? "" : item.getActImg()),
                mContext.getResources().getDimensionPixelSize(R.dimen.x690), mContext.getResources().getDimensionPixelSize(R.dimen.y320));
    }
}
