/*
 * Renders the first-level exam category list with one selection: the row whose layout position
 * equals the stored index gets the theme's main color and a visible mark, and every other row gets
 * the normal color with the mark hidden. Setting the selection redraws the whole list, and loading
 * new data resets it to no selection.
 */
package com.gartenix.treasure.adapter.exam;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.exam.ExamSortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/*第一级菜单*/
public class ExamCategoryFirstAdapter extends BaseQuickAdapter<ExamSortBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected, since no layout position equals it.
     */
    private int selectedPosition = -1;
    private Context context;

    public ExamCategoryFirstAdapter(Context context, int layoutResId, List<ExamSortBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamSortBean item) {
        bindSort(helper,item);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so that both the old and the new selected row are bound again.
        notifyDataSetChanged();
    }

    protected void bindSort(BaseViewHolder mHolder, ExamSortBean item) {
        int position = mHolder.getLayoutPosition();

        if(TextUtils.isEmpty(item.getName())){
            item.setName("");
        }
        mHolder.setText(R.id.tv_sort_title, item.getName());

        // Both branches set the color and the mark, because a recycled holder keeps whatever state
        // the previous row gave it.
        if (selectedPosition == position) {
            mHolder.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            mHolder.setVisible(R.id.iv_select, true);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so the titles stay in the same
            // place.
            mHolder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            mHolder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context,R.color.text_normal_color));
        }
    }

    @Override
    public void setNewData(List<ExamSortBean> data) {
        super.setNewData(data);
        // Runs after the base swap so an old index does not highlight a row of the new list; it
        // also triggers the rebind.
        setSelectedPosition(-1);
    }
}
