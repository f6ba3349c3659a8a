/*
 * Binds a list of phone-number strings into rows, showing each number and registering the call
 * button as a child click so the host screen gets taps through the adapter's item-child click
 * listener.
 */
package com.gartenix.treasure.adapter.enter_company;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactNumAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ContactNumAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindNumber(helper,item);
    }

    protected void bindNumber(BaseViewHolder mHolder, String item) {
        mHolder.addOnClickListener(R.id.txt_call);
        // A null or empty entry is shown as blank text.
        mHolder.setText(R.id.txt_num, TextUtils.isEmpty(item)?"":item);
    }

}
