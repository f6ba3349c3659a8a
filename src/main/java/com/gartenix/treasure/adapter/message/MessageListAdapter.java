/*
 * Binds message rows from MessageListBean.RowsBean items: convert hands each item to bindMessage,
 * which fills the time, theme and type text and shows or hides a status marker based on lookState.
 */
package com.gartenix.treasure.adapter.message;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.message.MessageListBean;
import com.gartenix.treasure.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.RowsBean, BaseViewHolder> {

    public MessageListAdapter(int layoutResId, List<MessageListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.RowsBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder holder, MessageListBean.RowsBean bean) {
        // Time stays empty when crtTime is null or empty; otherwise the string is parsed with
        // DateUtils.DATE_PATTERN and reformatted by DateUtils.formatDate.
        String time = "";
        if (!TextUtils.isEmpty(bean.getCrtTime())) {
            time = DateUtils.formatDate(DateUtils.parseDate(bean.getCrtTime(), DateUtils.DATE_PATTERN));
        }
        // Null or empty themes and type names are replaced on the bean itself, so the model holds
        // empty strings after binding.
        if (TextUtils.isEmpty(bean.getInfoTheme())) {
            bean.setInfoTheme("");
        }

        if (TextUtils.isEmpty(bean.getInfoTypeName())) {
            bean.setInfoTypeName("");
        }

        holder.setText(R.id.tv_time, time);
        holder.setText(R.id.tv_content, bean.getInfoTheme() );
        holder.setText(R.id.txt_type, bean.getInfoTypeName());
        // A lookState of 1 hides txt_status; every other value, 0 included, shows it.
        if (bean.getLookState() == 1) {
            holder.getView(R.id.txt_status).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.txt_status).setVisibility(View.VISIBLE);

        }
    }
}
