/*
 * Renders the second-level exam category list with one selection, keyed by layout position: the
 * selected row shows the theme's main color and a mark, and all others the normal color with the
 * mark hidden. Changing the selection refreshes every row, and new data clears the selection.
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

/*第二级菜单*/
public class ExamCategorySecondAdapter extends BaseQuickAdapter<ExamSortBean, BaseViewHolder> {

    /**
     * Index of the highlighted row; -1 stands for none, since it matches no position.
     */
    private int selectedPosition = -1;
    private Context context;

    public ExamCategorySecondAdapter(Context context,int layoutResId, List<ExamSortBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamSortBean item) {
        bindSort(helper, item);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is rebound, so the previously selected row loses its highlight as the new one
        // gains it.
        notifyDataSetChanged();
    }

    protected void bindSort(BaseViewHolder mHolder, ExamSortBean item) {
        int position = mHolder.getLayoutPosition();

        // A null or empty name is written back to the bean as an empty string.
        if(TextUtils.isEmpty(item.getName())){
            item.setName("");
        }

        mHolder.setText(R.id.tv_sort_title, item.getName());

        // Each branch sets both the color and the mark, because recycled holders carry over the
        // earlier row's look.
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
        // Clears the selection after new data is set, so an index from the old list is not applied
        // to the new one.
        setSelectedPosition(-1);
    }
}
