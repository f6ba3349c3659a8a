/*
 * Shows user class names as titles, coloring the selected one with the skin's main color and the
 * rest in a fixed grey.
 */
package com.gartenix.treasure.adapter.home;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.integral.UserClassBean;
import com.gartenix.treasure.utils.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import skin.support.content.res.SkinCompatResources;

public class HomeRankListTitleAdapter extends BaseQuickAdapter<UserClassBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted title, compared against each row as it binds.
     */
    private int selectedPosition;

    protected HomeRankListTitleAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserClassBean item) {
        bindTitle(holder, item);
    }

    protected void bindTitle(BaseViewHolder holder, UserClassBean title) {
        if (TextUtils.isEmpty(title.getName()))
            title.setName("");
        holder.setText(R.id.text_user_classify, title.getName());
        // Both branches set a color, so a recycled row never keeps the highlight of the title it
        // showed before; the main color comes from SkinCompatResources and follows the active
        // skin.
        if (holder.getLayoutPosition() == selectedPosition)
            holder.setTextColor(R.id.text_user_classify, SkinCompatResources.getInstance().getColor(R.color.main_color));
        else
            holder.setTextColor(R.id.text_user_classify, ColorUtils.getColor(mContext, R.color.text_color_8c8c8c));
    }
}
