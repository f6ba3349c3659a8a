/*
 * Lists lecturers with their real name and a head image, and passes the tapped lecturer's id to an
 * optional listener; convert delegates to bindTeacher.
 */
package com.gartenix.treasure.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.lecturer.LecturerListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import unnamed.ImageLoader;

public class HomeTeacherAdapter extends BaseQuickAdapter<LecturerListBean.RowsBean, BaseViewHolder> {

    protected HomeTeacherAdapter() {
        super(0);
    }

    private OnTeacherClickListener clickListener;

    @Override
    protected void convert(BaseViewHolder holder, LecturerListBean.RowsBean item) {
        bindTeacher(holder, item);
    }

    protected void bindTeacher(BaseViewHolder holder, final LecturerListBean.RowsBean teacher) {
        // Rebinding replaces the handler, so a recycled row reports the lecturer it now shows; the
        // listener is checked only when the tap happens.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onTeacherClick(teacher.getId());
                }
            }
        });

        // An empty real name is normalized to an empty string on the bean itself before it is
        // shown.
        if (TextUtils.isEmpty(teacher.getUserRealName()))
            teacher.setUserRealName("");
        holder.setText(R.id.teacher_name, teacher.getUserRealName());
        // The image URL is the file-view base plus the head-image path, requested at a square y100
        // by y100 size.
        ImageLoader.loadUrl(holder.getView(R.id.teacher_img), ApiUrls.fileViewUrl + teacher.getUserHeadImg(), mContext.getResources().getDimensionPixelSize(R.dimen.y100), mContext.getResources().getDimensionPixelSize(R.dimen.y100));
    }

    public interface OnTeacherClickListener {
        void onTeacherClick(String teacherId);
    }
}
