/*
 * Binds lecturer rows from LecturerListBean.RowsBean items. bindLecturerItem first writes default
 * values into empty fields of the item, then fills name, mark, student count, title and detail
 * count, and loads the head image.
 */
package com.gartenix.treasure.adapter.lecturer;

import android.content.Context;
import android.text.TextUtils;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.lecturer.LecturerListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoader;

public class LecturerAdapter extends BaseQuickAdapter<LecturerListBean.RowsBean, BaseViewHolder> {

    /**
     * Assigns the base adapter's mContext at construction; the two-argument constructor leaves it
     * to BaseQuickAdapter.
     */
    public LecturerAdapter(Context context, int layoutResId, List<LecturerListBean.RowsBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public LecturerAdapter(int layoutResId, List<LecturerListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturerListBean.RowsBean item) {
        bindLecturerItem(helper, item);
    }

    protected void bindLecturerItem(BaseViewHolder helper, LecturerListBean.RowsBean item) {
        // Defaults are written back into the item, so a missing student count becomes "0" and a
        // missing mark becomes the empty_mark string for any later reader too.
        if (TextUtils.isEmpty(item.getUserRealName())) {
            item.setUserRealName("");
        }
        if (TextUtils.isEmpty(item.getStudentNum())) {
            item.setStudentNum("0");
        }

        if (TextUtils.isEmpty(item.getTeacherTitle())) {
            item.setTeacherTitle("");
        }

        if (TextUtils.isEmpty(item.getUserHeadImg())) {
            item.setUserHeadImg("");
        }

        if (TextUtils.isEmpty(item.getMark())) {
            item.setMark(mContext.getString(R.string.empty_mark));
        }
        helper.setText(R.id.txt_name, item.getUserRealName());
        helper.setText(R.id.tv_content, item.getMark());
        helper.setText(R.id.txt_study_num, "" + item.getStudentNum());
        helper.setText(R.id.txt_level, "" + item.getTeacherTitle());
        helper.setText(R.id.txt_look_num, "" + item.getDetailNum());

        // The image URL is fileViewUrl followed by the head image path, and the x120 dimension is
        // passed as both size arguments.
        ImageLoader.loadUrl(helper.getView(R.id.img_cover), ApiUrls.fileViewUrl + item.getUserHeadImg(), mContext.getResources().getDimensionPixelSize(R.dimen.x120), mContext.getResources().getDimensionPixelSize(R.dimen.x120));
    }
}
