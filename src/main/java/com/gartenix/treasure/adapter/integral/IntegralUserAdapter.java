package com.gartenix.treasure.adapter.integral;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.integral.RakingListUserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IntegralUserAdapter extends BaseQuickAdapter<RakingListUserBean, BaseViewHolder> {
    private String firstLabel;
    /**
     * Caption for text_2 on every row; the setter only stores it, so rows already on screen keep
     * the old text until rebound.
     */
    private String secondLabel;

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public IntegralUserAdapter(int layoutResId, List<RakingListUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RakingListUserBean item) {
        bindRankingUserItem(helper, item);
    }

    protected void bindRankingUserItem(BaseViewHolder helper, RakingListUserBean item) {
        // Layout position includes any header view added to the adapter, and the rank shown is
        // derived from it.
        int position = helper.getLayoutPosition();
        SimpleDraweeView userHeadImgBg = helper.getView(R.id.img_user_head_bg);
        SimpleDraweeView rakingNumImg = helper.getView(R.id.raking_num_img);
        TextView rakingNumText = helper.getView(R.id.raking_num);
        // Every branch resets the visibility of all three rank views, since a recycled holder may
        // still carry the state of another rank.
        if (position < 3) {
            rakingNumText.setVisibility(View.GONE);
            rakingNumImg.setVisibility(View.VISIBLE);
            loadRankImage(rakingNumImg, position);
            loadHeadBackground(position, userHeadImgBg);
        } else {
            rakingNumText.setVisibility(View.VISIBLE);
            rakingNumImg.setVisibility(View.GONE);
            userHeadImgBg.setVisibility(View.GONE);
            // Ranks are one-based: position 0 is rank 1, position 98 shows "99", and from position
            // 99, rank 100, the text stays at "99+".
            if (position < 99) {
                rakingNumText.setText((position + 1) + "");
            } else {
                rakingNumText.setText("99+");
            }
        }
        //用户姓名
        if (TextUtils.isEmpty(item.getX1())) {
            // The default is stored into the item, so the bean itself holds "" from then on.
            item.setX1("");
        }
        helper.setText(R.id.integral_name, item.getX1());
        helper.setText(R.id.text_1, firstLabel);
        helper.setText(R.id.text_2, secondLabel);
        helper.setText(R.id.text_1_value, item.getX2());
        helper.setText(R.id.text_2_value, item.getX3());
    }

    /**
     * Only positions 0 to 2 have a case; any other position leaves the view unchanged.
     */
    private void loadHeadBackground(int position, SimpleDraweeView simpleDraweeView) {
        Uri uri;
        switch (position) {
            case 0:
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.rank_head_bg_first);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(uri);
                break;
            case 1:
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.rank_head_bg_second);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(uri);
                break;
            case 2:
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.rank_head_bg_third);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(uri);
                break;
        }
    }

    private void loadRankImage(SimpleDraweeView simpleDraweeView, int position) {
        Uri uri;
        switch (position) {
            case 0:
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.rank_num_first);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(uri);
                break;
            case 1:
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.rank_num_second);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(uri);
                break;
            case 2:
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.rank_num_third);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(uri);
                break;
        }
    }
}
