/*
 * Binds ranking rows for an exam. The first three layout positions get a medal icon and a larger
 * avatar, while later rows hide those and show the numeric rank with a smaller avatar. Every row
 * then shows name, organisation and score, with missing values defaulted. loadRankIcon turns
 * positions 0 to 2 into the first, second and third medal images.
 */
package com.gartenix.treasure.adapter.onlineexam;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.onlineexam.ExamRankListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.ImageLoader;

public class ExamRankListAdapter extends BaseQuickAdapter<ExamRankListBean.RowsBean, BaseViewHolder> {

    public ExamRankListAdapter(int layoutResId, List<ExamRankListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRankListBean.RowsBean item) {
        bindRankRow(helper, item);
    }


    protected void bindRankRow(BaseViewHolder holder, ExamRankListBean.RowsBean bean) {
        // Layout position, not bean.getRank(), decides the top-three styling, so the list must be
        // in rank order from index 0.
        int position = holder.getLayoutPosition();
        SimpleDraweeView headImage = holder.getView(R.id.img_user_head);
        SimpleDraweeView topHeadImage = holder.getView(R.id.img_user_head_top_three);
        SimpleDraweeView topLevelImage = holder.getView(R.id.img_user_level);
        TextView rankText = holder.getView(R.id.raking_num);
        // 前三名要设置图片
        if(position < 3){
            headImage.setVisibility(View.GONE);
            rankText.setVisibility(View.GONE);
            topLevelImage.setVisibility(View.VISIBLE);
            topHeadImage.setVisibility(View.VISIBLE);
            loadRankIcon(topLevelImage, position);
            // Avatar URLs prefix ApiUrls.fileViewUrl to the stored head-image path; top-three
            // avatars load at x140 square, later ones at x100.
            ImageLoader.loadUrl(topHeadImage, ApiUrls.fileViewUrl + bean.getUserHeadImg(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x140),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x140));
        }else{
            topLevelImage.setVisibility(View.GONE);
            topHeadImage.setVisibility(View.GONE);
            rankText.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.VISIBLE);
            // From the fourth row on, the bean's rank is printed as text, concatenated with an
            // empty string to turn the value into a String.
            rankText.setText(bean.getRank()+"");
            ImageLoader.loadUrl(headImage,ApiUrls.fileViewUrl + bean.getUserHeadImg(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x100),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x100));
        }
        if(TextUtils.isEmpty(bean.getRealName()))
            bean.setRealName("");
        holder.setText(R.id.integral_name, bean.getRealName());
        if(TextUtils.isEmpty(bean.getOrgName()))
            bean.setOrgName("");
        holder.setText(R.id.txt_level,bean.getOrgName() );
        // A missing score shows as "0" and is written back to the bean, as are the empty-string
        // defaults for name and organisation.
        if(TextUtils.isEmpty(bean.getScore()))
            bean.setScore("0");
        holder.setText(R.id.integral_count, bean.getScore());
    }

    private void loadRankIcon(SimpleDraweeView targetView, int rank) {
        // Positions 0, 1 and 2 pick the first, second and third medal; bindRankRow calls this only
        // for those three, so the default branch leaves resId at 0.
        int resId = 0;
        switch (rank) {
            case 0:
                resId = R.mipmap.ic_exam_ranking_first;
                break;
            case 1:
                resId = R.mipmap.ic_exam_ranking_second;
                break;
            case 2:
                resId = R.mipmap.ic_exam_ranking_third;
                break;
            default:
                break;
        }
        ImageLoader.loadResource(targetView, resId,
                mContext.getResources().getDimensionPixelOffset(R.dimen.x160),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y38));
    }
}
