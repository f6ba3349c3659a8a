/*
 * Binds the answer options of an exam question, labelling each row with a letter from its adapter
 * position and showing either an image or HTML-rendered text, depending on the option type.
 * Backgrounds and colors come from the skin library. Each view's selected state follows the bean,
 * so the state-based drawables switch between the chosen and unchosen look. The option image is
 * registered as a child click, so taps on it reach the host's item-child listener.
 */
package com.gartenix.treasure.adapter.exam;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.exam.OptionItemBean;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoader;
import skin.support.content.res.SkinCompatResources;

public class ExamOptionItemAdapter extends BaseQuickAdapter<OptionItemBean, BaseViewHolder> {
    public ExamOptionItemAdapter(int layoutResId, List<OptionItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionItemBean item) {
        bindOption(helper,item);
    }

    protected void bindOption(BaseViewHolder mHolder, OptionItemBean item) {
        // Position 0 gives A, 1 gives B, and so on; the letter comes from the adapter position,
        // not from a field of the bean.
        char optionNum=(char) ('A'+mHolder.getAdapterPosition());
        mHolder.addOnClickListener(R.id.img_option_content);

        // Type 1 shows the image and hides the text; any other type shows the text and hides the
        // image.
        if (item.getType() == 1) {//图片
            mHolder.getView(R.id.img_option_content).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.option_text).setVisibility(View.GONE);
            ImageLoader.loadUrl(mHolder.getView(R.id.img_option_content), item.getOptionImg(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x250),mContext.getResources().getDimensionPixelSize(R.dimen.x250));
        }
        else {//文本
            mHolder.getView(R.id.img_option_content).setVisibility(View.GONE);
            mHolder.getView(R.id.option_text).setVisibility(View.VISIBLE);
            // From API 24 the flag-taking form of Html.fromHtml is used; older versions only have
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView)mHolder.getView(R.id.option_text)).setText(Html.fromHtml(ExamTextUtils.toHtml(item.getOptionText()), Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((TextView)mHolder.getView(R.id.option_text)).setText(Html.fromHtml(ExamTextUtils.toHtml(item.getOptionText())));
            }
        }
        ((TextView)mHolder.getView(R.id.option_num)).setText(String.valueOf(optionNum));

        //设置背景和文字颜色
        mHolder.getView(R.id.option_layout).setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_background_bg));
        // The drawables are looked up through the skin library on each bind, so rows follow the
        // current skin.
        mHolder.getView(R.id.option_num).setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_option_num_bg));
        ((TextView)mHolder.getView(R.id.option_text)).setTextColor(SkinCompatResources.getInstance().getColor(R.drawable.exam_option_content_txt_bg));

        // The layout, the letter and the text get the same selected state together, so their state
        // lists switch as one.
        mHolder.getView(R.id.option_layout).setSelected(item.isSelect());
        mHolder.getView(R.id.option_num).setSelected(item.isSelect());
        mHolder.getView(R.id.option_text).setSelected(item.isSelect());

        // The letter's color is set directly here: white on a selected option, the main color
        // otherwise.
        if(item.isSelect()){
            ((TextView)mHolder.getView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.colorWhite));
        }
        else{
            ((TextView)mHolder.getView(R.id.option_num)).setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
        }
    }

}
