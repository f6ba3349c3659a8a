package com.gartenix.treasure.adapter;

import com.gartenix.treasure.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 评测列表
 */
public class AppraisingListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AppraisingListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.txt_appraising, item);
    }
}
