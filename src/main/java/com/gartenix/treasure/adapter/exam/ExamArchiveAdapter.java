/*
 * Lists past exam records, showing each exam's name, its date reduced to year-month-day, the total
 * mark and the score reached.
 */
package com.gartenix.treasure.adapter.exam;

import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.integral.ExamArchiveListBean;
import com.gartenix.treasure.utils.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class ExamArchiveAdapter extends BaseQuickAdapter<ExamArchiveListBean.RowsBean, BaseViewHolder> {
    public ExamArchiveAdapter(int layoutResId, List<ExamArchiveListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamArchiveListBean.RowsBean item) {
        bindArchive(helper,item);
    }

    protected void bindArchive(BaseViewHolder mHolder, ExamArchiveListBean.RowsBean item) {
        // A null or empty name is stored back on the bean as an empty string before it is shown.
        if(TextUtils.isEmpty(item.getExamName())){
            item.setExamName("");
        }
        mHolder.setText(R.id.txt_exam_name,item.getExamName());
        // A null or empty time is stored back as an empty string, so the parser gets that string
        // rather than null.
        if(TextUtils.isEmpty(item.getExamTime())){
            item.setExamTime("");
        }

        Date examDate = DateUtil.parseDate(item.getExamTime());
        // The parsed date is written out as yyyy-MM-dd, so any time-of-day part of the stored
        // value is not shown.
        mHolder.setText(R.id.item_exam_time,DateUtil.formatDate(examDate, "yyyy-MM-dd"));
        // Joining with an empty string makes the marks text, so the text overload of setText is
        // used rather than the string-resource one.
        mHolder.setText(R.id.item_exam_all_score,item.getTotalMark()+"");
        mHolder.setText(R.id.item_exam_score,item.getExamScore()+"");
    }
}
