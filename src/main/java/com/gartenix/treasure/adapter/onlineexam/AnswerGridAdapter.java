/*
 * Draws one answer-card cell per question in a grid built on CommonAdapter. Each cell's look
 * depends on two fields of the AnswerBean at its position: whether it is flagged (flag equals 1),
 * which swaps the number for a flag icon, and whether userAnswer is non-empty, which picks a green
 * rather than white background.
 */
package com.gartenix.treasure.adapter.onlineexam;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.view.CommonAdapter;

import java.text.ParseException;
import java.util.List;

public class AnswerGridAdapter extends CommonAdapter<AnswerBean> {
    private Context context;

    public AnswerGridAdapter(Context mContext, List<AnswerBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
        context = mContext;
    }

    @Override
    public void convertItem(ViewHolder helper, AnswerBean item, int position) throws ParseException {
        // Flagged cells show the flag icon instead of a number, a white icon on green when
        // answered and the plain icon on white when not, and the number text is cleared.
        if (mData.get(position).getFlag() == 1) {
            if (!TextUtils.isEmpty(mData.get(position).getUserAnswer())) {
                helper.getView(R.id.number).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_green));
                ((ImageView) helper.getView(R.id.img_flag)).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_exam_bottom_flag_white));
            } else {
                helper.getView(R.id.number).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_white));
                ((ImageView) helper.getView(R.id.img_flag)).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_exam_bottom_flag));
            }
            ((TextView) helper.getView(R.id.number)).setText("");
            helper.getView(R.id.img_flag).setVisibility(View.VISIBLE);
        } else {
            // Unflagged cells hide the icon and show a one-based number, so position 0 reads 1 and
            // position 9 reads 10; the number turns white on green once answered and grey on white
            // otherwise.
            helper.getView(R.id.img_flag).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mData.get(position).getUserAnswer())) {

                helper.getView(R.id.number).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_green));
                ((TextView) helper.getView(R.id.number)).setTextColor(ContextCompat.getColor(mContext, R.color.White));
            } else {
                helper.getView(R.id.number).setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_shape_white));
                ((TextView) helper.getView(R.id.number)).setTextColor(ContextCompat.getColor(mContext, R.color.text_color_696969));
            }
            ((TextView) helper.getView(R.id.number)).setText(String.valueOf(position + 1));
        }
    }
}
