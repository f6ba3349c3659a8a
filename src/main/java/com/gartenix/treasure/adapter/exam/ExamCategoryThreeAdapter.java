/*
 * Renders the third-level exam category list with one selection, keyed by layout position,
 * highlighting the chosen row with the theme's main color and a mark. It also reports the id of
 * the chosen category. Setting the selection redraws every row, and loading new data resets it to
 * none, after which getSelectedId returns null.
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

/*第三级菜单*/
public class ExamCategoryThreeAdapter extends BaseQuickAdapter<ExamSortBean, BaseViewHolder> {
    /**
     * -1 marks no selection; getSelectedId relies on that index failing to find an item.
     */
    private int selectedPosition = -1;
    private Context context;

    public ExamCategoryThreeAdapter(Context context,int layoutResId, List<ExamSortBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamSortBean item) {
        bindSort(helper, item);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds both the row that loses the highlight and the row that gains it.
        notifyDataSetChanged();

    }

    /**
     * Returns the id at the selected index, or null when nothing is selected: an index of -1 or
     * one past the end throws, and the catch leaves the null result.
     */
    public String getSelectedId(){
        String id = null;
        try {
            id = mData.get(selectedPosition).getId();
        } catch (Exception e) {
            // nothing selected or position out of range
        }
        return id;
    }

    protected void bindSort(BaseViewHolder mHolder, ExamSortBean item) {
        int position = mHolder.getLayoutPosition();

        if(TextUtils.isEmpty(item.getName())){
            item.setName("");
        }

        mHolder.setText(R.id.tv_sort_title, item.getName());

        // Both branches set the color and the mark, since recycled holders keep the previous row's
        // look.
        if (selectedPosition == position) {
            mHolder.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            mHolder.setVisible(R.id.iv_select, true);
        } else {
            mHolder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            mHolder.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context,R.color.text_normal_color));
        }
    }

    @Override
    public void setNewData(List<ExamSortBean> data) {
        super.setNewData(data);
        // Reset after the base swap so the old index does not apply to the new list; getSelectedId
        // then returns null.
        setSelectedPosition(-1);
    }
}
