/*
 * Loads one course by id and shows its cover, name, study count and a chapter catalogue. loadData
 * posts the id; on success it fills the header, hands the course and plan id to a new
 * CatalogueFragment placed in layout_catalogue, and switches to the content view, while a failed
 * request switches to the error view. CatalogueFragment builds its rows once in createView from
 * the course it was given. It opens each part in the video or audio player by the type of the
 * part's first file, passing on the plan id and the course's isJump value.
 */
package com.gartenix.treasure.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.MediaActivity;
import com.gartenix.treasure.activity.PlayActivity;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;
import com.gartenix.treasure.bean.home.GardenBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.ImageLoader;
import unnamed.JsonCallback;

/**
 * 课程详情：封面、名称、学习人数和课程目录。目录里视频章节用 PlayActivity 播放，音频章节用
 * MediaActivity 播放，学习进度由播放页上报；从培训计划进入时带着计划 id。
 */
public class CourseDetailActivity extends BaseActivity {

    private SimpleDraweeView ivCourseCover;
    private TextView tvCourseName;
    private TextView tvCourseCount;
    private String courseId;
    /**
     * Either a plan id or "" outside a plan, passed unchanged to the players that report progress.
     */
    private String planId;

    /**
     * @param planId the learning plan the course is studied in, or "" outside a plan
     */
    public static void start(Activity activity, String id, String planId) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("plan_id", planId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.study_course_detail);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivCourseCover = findViewById(R.id.iv_course_cover);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvCourseCount = findViewById(R.id.tv_course_count);
        // Read here and used as the only parameter of the course request in loadData.
        courseId = getIntent().getStringExtra("id");
        planId = getIntent().getStringExtra("plan_id");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        OkGo.<HttpBean<GardenBean.RowsBean>>post(ApiUrls.courseFrontUrl)
                .tag(this)
                .params("id", courseId)
                .execute(new JsonCallback<HttpBean<GardenBean.RowsBean>>() {
                    @Override
                    public void onSuccess(HttpBean<GardenBean.RowsBean> bean, Call call, Response response) {
                        GardenBean.RowsBean course = bean.getData();
                        tvCourseName.setText(course.getName());
                        // The study_count string is formatted with the course's study count as its
                        // argument.
                        tvCourseCount.setText(getString(R.string.study_count, course.getStudyCount()));
                        // The cover URL is fileViewUrl followed by the course's fid; the same fid
                        // is given to MediaActivity for audio parts.
                        ImageLoader.loadUrl(ivCourseCover, ApiUrls.fileViewUrl + course.getFid(),
                                getResources().getDimensionPixelSize(R.dimen.x690), getResources().getDimensionPixelSize(R.dimen.y320));
                        // The players are started from a fragment, so the chapters are listed in one.
                        CatalogueFragment catalogueFragment = new CatalogueFragment();
                        // setCourse has to run before the fragment's view is created, because
                        // createView reads these fields once; a new fragment is made on each load,
                        // so replace drops any earlier catalogue.
                        catalogueFragment.setCourse(course, planId);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.layout_catalogue, catalogueFragment)
                                .commitAllowingStateLoss();
                        showContent();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        // Reached from onError, which shows the error view for every failure.
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super runs first so JsonCallback's own error handling, which leads to
                        // onApiError, happens before the error view is shown.
                        super.onError(call, response, e);
                        showError();
                    }
                });
    }

    /**
     * 课程目录：每章一个标题，下面是它的小节。小节的类型看它的第一个文件：fileType "2" 视频，
     * "3" 音频，其余（文档）在这里打不开。
     */
    public static class CatalogueFragment extends BaseFragment {

        /**
         * Set only through setCourse rather than fragment arguments, so these fields exist only in
         * memory.
         */
        private GardenBean.RowsBean course;
        private String planId;

        public void setCourse(GardenBean.RowsBean course, String planId) {
            this.course = course;
            this.planId = planId;
        }

        @Override
        public View createView() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, while the chapter and part rows are inflated against
            // layoutChapters with attachToRoot false so their layout params are applied before
            // addView.
            LinearLayout layoutChapters = (LinearLayout) inflater.inflate(R.layout.fragment_course_catalogue, null);
            // A fragment restored by the system has no course; the activity's reload replaces it.
            if (course == null || course.getChapters() == null) {
                return layoutChapters;
            }
            // Each chapter adds its title row and then one row per part in order; a chapter whose
            // children are null shows only its title.
            for (GardenBean.ChapterBean chapter : course.getChapters()) {
                TextView tvChapterName = (TextView) inflater.inflate(R.layout.item_course_chapter, layoutChapters, false);
                tvChapterName.setText(chapter.getName());
                layoutChapters.addView(tvChapterName);
                if (chapter.getChildren() == null) {
                    continue;
                }
                for (final ChapterChildBean part : chapter.getChildren()) {
                    View row = inflater.inflate(R.layout.item_course_part, layoutChapters, false);
                    ((TextView) row.findViewById(R.id.tv_part_name)).setText(part.getName());
                    // Example: a part whose first file has fileType "3" is labelled audio, and a
                    // part with no files gets "" and the other label.
                    String fileType = fileType(part);
                    ((TextView) row.findViewById(R.id.tv_part_type)).setText("2".equals(fileType) ? R.string.study_type_video
                            : "3".equals(fileType) ? R.string.study_type_audio : R.string.study_type_other);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // part is final, so each listener keeps the part of its own row.
                            openPart(part);
                        }
                    });
                    layoutChapters.addView(row);
                }
            }
            return layoutChapters;
        }

        private void openPart(ChapterChildBean part) {
            String fileType = fileType(part);
            if ("2".equals(fileType)) {
                // Video parts get the course name and audio parts the course's cover fid; both get
                // the part's full file list, the part itself, the plan id and isJump.
                PlayActivity.start(this, part.getFiles(), course.getName(), part, planId, course.getIsJump());
            } else if ("3".equals(fileType)) {
                MediaActivity.start(this, part.getFiles(), course.getFid(), part, planId, course.getIsJump());
            } else {
                // Every other type, including a part with no files, only shows a toast.
                ToastUtils.showToast(getString(R.string.study_type_unsupported));
            }
        }

        private static String fileType(ChapterChildBean part) {
            // Only the first file decides the type; a null or empty list gives "", which matches
            // neither "2" nor "3".
            return part.getFiles() != null && part.getFiles().size() > 0 ? part.getFiles().get(0).getFileType() : "";
        }
    }
}
