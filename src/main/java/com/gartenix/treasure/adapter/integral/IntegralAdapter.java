package com.gartenix.treasure.adapter.integral;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.integral.RakingListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<RakingListBean, BaseViewHolder> {
    /**
     * Caption for text_1 on every row; the setter only stores it, so rows already bound keep the
     * old text until they are bound again.
     */
    private String firstLabel;
    private String secondLabel;

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public IntegralAdapter(int layoutResId, List<RakingListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RakingListBean item) {
        bindRankingItem(helper, item);
    }

    protected void bindRankingItem(BaseViewHolder helper, RakingListBean item) {
        // Layout position counts every laid-out row, so any header view added to the adapter
        // shifts the ranks shown.
        int position = helper.getLayoutPosition();
        SimpleDraweeView userHeadImgBg = helper.getView(R.id.img_user_head_bg);
        SimpleDraweeView rakingNumImg = helper.getView(R.id.raking_num_img);
        TextView rakingNumText = helper.getView(R.id.raking_num);
        // Both branches set the visibility of all three rank views because holders are recycled;
        // otherwise a rebound row could keep a top-three image.
        if (position < 3) {
            rakingNumText.setVisibility(View.GONE);
            rakingNumImg.setVisibility(View.VISIBLE);
            loadRankImage(rakingNumImg, position);
            loadHeadBackground(position, userHeadImgBg);
        } else {
            rakingNumText.setVisibility(View.VISIBLE);
            rakingNumImg.setVisibility(View.GONE);
            userHeadImgBg.setVisibility(View.GONE);
            // Ranks are one-based: position 3 shows "4" and position 98 shows "99", while position
            // 99 and later, rank 100 onward, show "99+".
            if (position < 99) {
                rakingNumText.setText((position + 1) + "");
            } else {
                rakingNumText.setText("99+");
            }
        }
        //用户姓名
        if (TextUtils.isEmpty(item.getX11())) {
            // The empty default is written back into the item itself, so the bean holds ""
            // afterwards.
            item.setX11("");
        }
        helper.setText(R.id.integral_name, item.getX11());
        helper.setText(R.id.text_1, firstLabel);
        helper.setText(R.id.text_2, secondLabel);
        helper.setText(R.id.text_1_value, item.getX2());
        helper.setText(R.id.text_2_value, item.getX3());
    }

    /**
     * Only positions 0 to 2 have a case; other positions leave the view as it was.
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
