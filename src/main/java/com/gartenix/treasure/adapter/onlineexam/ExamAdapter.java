/*
 * Binds the answer options of one exam question, one row per ExamBean. Each row gets a letter from
 * its adapter position and shows either an option image or HTML-formatted text, depending on type.
 * It then applies skin-aware backgrounds and the selected state, so the row's drawables and letter
 * colour follow bean.isSelect().
 */
package com.gartenix.treasure.adapter.onlineexam;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.onlineexam.ExamBean;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoader;
import skin.support.content.res.SkinCompatResources;

public class ExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {

    public ExamAdapter(int layoutResId, List<ExamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamBean item) {
        bindOption(helper, item);
    }

    protected void bindOption(BaseViewHolder holder, ExamBean bean) {
        // Letters count up from 'A' by adapter position: position 0 gives A, position 3 gives D.
        char optionNum = (char) ('A' + holder.getAdapterPosition());
        // Registers the option image as a child click target, so taps on it reach the adapter's
        // child-click listener.
        holder.addOnClickListener(R.id.img_option_content);
        // Type 1 is an image option, loaded at x250 by x250 pixels with the text view hidden;
        // every other type shows formatted answer text instead.
        if (bean.getType() == 1) {
            holder.getView(R.id.img_option_content)
                    .setVisibility(View.VISIBLE);
            holder.getView(R.id.option_text).setVisibility(View.GONE);
            ImageLoader.loadUrl(holder.getView(R.id.img_option_content),
                    bean.getOptionImg(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x250),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x250));
        } else {
            holder.getView(R.id.img_option_content)
                    .setVisibility(View.GONE);
            holder.getView(R.id.option_text).setVisibility(View.VISIBLE);
            // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) holder.getView(R.id.option_text)).setText(Html.fromHtml(ExamTextUtils.formatText(bean.getAnswer()), Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((TextView) holder.getView(R.id.option_text)).setText(Html.fromHtml(ExamTextUtils.formatText(bean.getAnswer())));
            }
        }
        ((TextView) holder.getView(R.id.option_num)).setText(String.valueOf(optionNum));
        // Backgrounds come from SkinCompatResources, so they follow the active skin rather than
        // the base resources.
        holder.getView(R.id.option_layout).setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_background_bg));
        holder.getView(R.id.option_num).setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_option_num_bg));
        ((TextView) holder.getView(R.id.option_text)).setTextColor(SkinCompatResources.getInstance().getColor(R.drawable.exam_option_content_txt_bg));
        // The same selected flag goes to the layout, letter and text views so their state-list
        // drawables switch together; the letter colour is then set directly, white when selected
        // and main_color otherwise.
        holder.getView(R.id.option_layout).setSelected(bean.isSelect());
        holder.getView(R.id.option_num).setSelected(bean.isSelect());
        holder.getView(R.id.option_text).setSelected(bean.isSelect());
        if(bean.isSelect()){
            ((TextView) holder.getView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.colorWhite));
        }else {
            ((TextView) holder.getView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
        }
    }
}
