/*
 * Binds one row per exam: name, begin and end times with their labels, duration in minutes and
 * total marks, then a status badge and an action button chosen by the exam's state code. Only
 * tv_canjiakaoshi is registered as a child click target, so the list's child-click listener
 * handles the button. The switch covers states 1 to 5; states 1 to 3 keep the join-exam label,
 * while 4 and 5 change it to the rank-view label.
 */
package com.gartenix.treasure.adapter.onlineexam;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.onlineexam.ExamListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<ExamListBean.RowsBean, BaseViewHolder> {

    public ExamListAdapter(int layoutResId, List<ExamListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListBean.RowsBean item) {
        bindExamRow(helper, item);
    }

    protected void bindExamRow(BaseViewHolder holder, ExamListBean.RowsBean bean) {
        // Registering the button on every bind makes its taps raise child-click events separate
        // from the row click.
        holder.addOnClickListener(R.id.tv_canjiakaoshi);
        // Null or empty name and times are written back to the bean as empty strings, so a time
        // line then shows its label with nothing after it.
        if (TextUtils.isEmpty(bean.getName()))
            bean.setName("");
        ((TextView) holder.getView(R.id.tv_name)).setText(bean.getName());
        if (TextUtils.isEmpty(bean.getBeginTime()))
            bean.setBeginTime("");
        ((TextView) holder.getView(R.id.tv_begin_time)).setText("开考时间:   " + bean.getBeginTime());
        if (TextUtils.isEmpty(bean.getFinishTime()))
            bean.setFinishTime("");
        ((TextView) holder.getView(R.id.tv_end_time)).setText("结束时间:   " + bean.getFinishTime());
        ((TextView) holder.getView(R.id.tv_duration)).setText(bean.getTotalTime() + "分钟");
        ((TextView) holder.getView(R.id.tv_all_score)).setText(bean.getTotalMark() + "分");
        // A state outside 1 to 5 matches no case, so the badge and button keep whatever a previous
        // bind on this recycled view set.
        switch (bean.getState()) {
            // States 1 and 2 both show the join label on the cant_join_exam_btn_bg background and
            // differ only in the badge's text, colour and background.
            case 1:
                ((TextView) holder.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.edit_exam_status));
                ((TextView) holder.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext, R.color.exam_edit_status_bg_color));
                holder.getView(R.id.tv_is_begin).setBackground(ContextCompat.getDrawable(mContext, R.drawable.exam_edit_status_bg));
                holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.cant_join_exam_btn_bg));
                ((TextView) holder.getView(R.id.tv_canjiakaoshi)).setText(mContext.getString(R.string.join_exam));
                break;
            case 2:
                ((TextView) holder.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.wait_exam_status));
                ((TextView) holder.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext, R.color.exam_wait_status_bg_color));
                holder.getView(R.id.tv_is_begin).setBackground(ContextCompat.getDrawable(mContext, R.drawable.exam_wait_status_bg));
                holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.cant_join_exam_btn_bg));
                ((TextView) holder.getView(R.id.tv_canjiakaoshi)).setText(mContext.getString(R.string.join_exam));
                break;
            // State 3 is the only state that gives the join button the join_exam_btn_bg
            // background.
            case 3:
                ((TextView) holder.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.start_exam_status));
                ((TextView) holder.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext, R.color.exam_status_bg_color));
                holder.getView(R.id.tv_is_begin).setBackground(ContextCompat.getDrawable(mContext, R.drawable.exam_status_bg));

                holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.join_exam_btn_bg));
                ((TextView) holder.getView(R.id.tv_canjiakaoshi)).setText(mContext.getString(R.string.join_exam));
                break;
            // States 4 and 5 relabel the button as look_exam_rank; its background is
            // item_exam_rank_bg only when issue equals 1 and cant_join_exam_btn_bg for any other
            // value.
            case 4:
                ((TextView) holder.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.judgment_exam_status));
                ((TextView) holder.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext, R.color.exam_edit_status_bg_color));
                holder.getView(R.id.tv_is_begin).setBackground(ContextCompat.getDrawable(mContext, R.drawable.exam_edit_status_bg));
                holder.setText(R.id.tv_canjiakaoshi, mContext.getString(R.string.look_exam_rank));
                if (bean.getIssue() == 1) {
                    holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_exam_rank_bg));
                } else {
                    holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.cant_join_exam_btn_bg));
                }
                break;
            // Same as state 4 apart from the badge text.
            case 5:
                ((TextView) holder.getView(R.id.tv_is_begin)).setText(mContext.getString(R.string.finish_exam_status));
                ((TextView) holder.getView(R.id.tv_is_begin)).setTextColor(ContextCompat.getColor(mContext, R.color.exam_edit_status_bg_color));
                holder.getView(R.id.tv_is_begin).setBackground(ContextCompat.getDrawable(mContext, R.drawable.exam_edit_status_bg));
                holder.setText(R.id.tv_canjiakaoshi, mContext.getString(R.string.look_exam_rank));
                if (bean.getIssue() == 1) {
                    holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_exam_rank_bg));
                } else {
                    holder.getView(R.id.tv_canjiakaoshi).setBackground(ContextCompat.getDrawable(mContext, R.drawable.cant_join_exam_btn_bg));
                }
                break;
        }
    }
}
