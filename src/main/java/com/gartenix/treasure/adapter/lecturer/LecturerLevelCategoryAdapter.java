/*
 * Lists lecturer category titles with at most one selected row, held as an index into the adapter
 * data. setSelectedPosition moves the selection and redraws every row, getSelectedId and
 * getSelectedTitle read the chosen item, and setNewData clears the selection.
 */
package com.gartenix.treasure.adapter.lecturer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.lecturer.LecturerClassifyListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class LecturerLevelCategoryAdapter extends BaseQuickAdapter<LecturerClassifyListBean, BaseViewHolder> {
    /**
     * -1 means no selection; it is compared with each row's layout position.
     */
    private int selectedPosition = -1;
    private Context context;

    public LecturerLevelCategoryAdapter(Context context, int layoutResId, List<LecturerClassifyListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh redraws both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturerClassifyListBean item) {
        bindCategoryItem(helper, item);
    }

    protected void bindCategoryItem(BaseViewHolder helper, LecturerClassifyListBean item) {
        int position = helper.getLayoutPosition();
        if (TextUtils.isEmpty(item.getTitleName())) {
            item.setTitleName("");
        }
        helper.setText(R.id.tv_sort_title, item.getTitleName());
        if (selectedPosition == position) {
            // The selected colour goes through the skin library so it follows the active skin; the
            // unselected colour is read straight from resources.
            helper.setTextColor(R.id.tv_sort_title, SkinCompatResources.getInstance().getColor(R.color.main_color));
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_sort_title, ContextCompat.getColor(context, R.color.text_normal_color));
        }
    }

    @Override
    public void setNewData(List<LecturerClassifyListBean> data) {
        super.setNewData(data);
        // Reset so an old index cannot point at an item of the new list.
        setSelectedPosition(-1);
    }

    public String getSelectedId() {
        // With no selection mData.get(-1) throws and null is returned; an index past the end also
        // gives null.
        try {
            return mData.get(selectedPosition).getId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getSelectedTitle() {
        try {
            return mData.get(selectedPosition).getTitleName();
        } catch (Exception e) {
            return null;
        }
    }

}
