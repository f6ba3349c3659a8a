/*
 * Shows a ranked list of users: each row gets X1 as the name, X2 after a points prefix, X3 as the
 * level and X4 as the icon path, and the row background depends on its position.
 */
package com.gartenix.treasure.adapter.home;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.integral.UserTypeDefaultBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ImageLoader;

public class UserTypeHomeOfLxAdapter extends BaseQuickAdapter<UserTypeDefaultBean.RowsBean, BaseViewHolder> {

    public UserTypeHomeOfLxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserTypeDefaultBean.RowsBean item) {
        bindUserType(holder, item);
    }

    protected void bindUserType(BaseViewHolder holder, UserTypeDefaultBean.RowsBean rank) {
        SimpleDraweeView view = holder.getView(R.id.img_user_icon);

        // Empty X1 to X3 are stored back as empty strings, so the points line reads the prefix
        // alone rather than the prefix plus null.
        if (TextUtils.isEmpty(rank.getX1()))
            rank.setX1("");
        if (TextUtils.isEmpty(rank.getX2()))
            rank.setX2("");
        if (TextUtils.isEmpty(rank.getX3()))
            rank.setX3("");

        holder.setText(R.id.name, rank.getX1());
        holder.setText(R.id.time, "积分:" + rank.getX2());
        holder.setText(R.id.tvLevel, rank.getX3());

        // The icon URL is the file-view base plus X4, requested at a square x114 size.
        ImageLoader.loadUrl(view, ApiUrls.fileViewUrl + rank.getX4(), mContext.getResources().getDimensionPixelSize(R.dimen.x114), mContext.getResources().getDimensionPixelSize(R.dimen.x114));
        //按位置改变背景
        LinearLayout layoutContent = holder.getView(R.id.llContent);
        // Positions 0, 1 and 2 get pink, yellow and blue backgrounds, so the third row is blue;
        // every other row gets the plain background, which also resets a recycled row that once
        // sat near the top.
        switch (holder.getLayoutPosition()) {
            case 0:
                layoutContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout_pink));
                break;
            case 1:
                layoutContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout_yellow));
                break;
            case 2:
                layoutContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout_blue));
                break;
            default:
                layoutContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tablayout));
                break;
        }
    }
}
