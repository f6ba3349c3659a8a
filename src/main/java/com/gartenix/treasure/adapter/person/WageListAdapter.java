package com.gartenix.treasure.adapter.person;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.WageListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 工资明细：每行一项工资的名称和金额
 */
public class WageListAdapter extends BaseQuickAdapter<WageListBean, BaseViewHolder> {

    public WageListAdapter(int layoutResId, List<WageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WageListBean item) {
        helper.setText(R.id.tv_wage_name, item.getLGART_TEXT());
        helper.setText(R.id.tv_wage_value, item.getLGART_VALUE());
    }
}
