/*
 * Lists rush levels with name, creation date and a prefixed category line, and forwards row taps
 * with the level's id, name and bean to an optional listener.
 */
package com.gartenix.treasure.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.home.RushBean;
import com.gartenix.treasure.utils.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeRushLevelAdapter extends BaseQuickAdapter<RushBean.RowsBean, BaseViewHolder> {

    protected HomeRushLevelAdapter() {
        super(0);
    }

    private OnRushLevelClickListener clickListener;

    @Override
    protected void convert(BaseViewHolder holder, RushBean.RowsBean item) {
        bindLevel(holder, item);
    }

    protected void bindLevel(BaseViewHolder holder, final RushBean.RowsBean bean) {
        // The listener is read at click time; its second argument is always an empty string, and
        // the level name serves as the type name.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onLevelClick(bean.getId(), "", bean.getName(), bean);
                }
            }
        });

        if (TextUtils.isEmpty(bean.getName()))
            bean.setName("");
        holder.setText(R.id.rush_level_name, bean.getName());
        // Any exception while parsing or formatting crtTime blanks the date view instead of
        // aborting the bind; otherwise only the yyyy-MM-dd form is shown.
        try {
            holder.setText(R.id.rush_level_time, DateUtil.format(DateUtil.parse(bean.getCrtTime()), "yyyy-MM-dd"));
        } catch (Exception e) {
            holder.setText(R.id.rush_level_time, "");
        }
        holder.setText(R.id.rush_level_classify, "分类:" + bean.getName());
    }

    public interface OnRushLevelClickListener {
        void onLevelClick(String eId, String gId, String typeName, RushBean.RowsBean bean);
    }
}
