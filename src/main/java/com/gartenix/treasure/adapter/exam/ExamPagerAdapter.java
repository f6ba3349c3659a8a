/*
 * Shows exam questions in a pager whose page views the caller builds and passes in; the adapter
 * only binds and attaches them. For each page, instantiateItem finds the widgets and wires the
 * Next and Submit buttons. It then renders the question held in the single gradeData field, so
 * every page shows that same question. renderQuestion picks a layout by question type and installs
 * listeners that write the user's choice or text into the shared answer and multiAnswers fields.
 * The buttons hand these to the ExamAnswerListener, so setListener and setGradeData must both run
 * before a button is clicked. setGradeData together with POSITION_NONE forces every page to be
 * rebuilt with the new question.
 */
package com.gartenix.treasure.adapter.exam;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.exam.AnserGradeData;
import com.gartenix.treasure.bean.exam.AnserGradeOpt;
import com.gartenix.treasure.bean.exam.OptionItemBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.gartenix.treasure.utils.RegexUtils;
import com.gartenix.treasure.view.MyEditText;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * 显示试题适配器
 */

public class ExamPagerAdapter extends PagerAdapter {

    /**
     * Created once from the constructor's context and used to inflate each question-type layout
     * into a page.
     */
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; its size is the page count, and positions index into
     * it directly.
     */
    private List<View> pageViews;
    private Context context;
    /**
     * Holds the position of the page the pager most recently asked for, which is not always the
     * page on screen.
     */
    private int currentPosition;
    /**
     * One question shared by all pages; set through setGradeData and read again each time a page
     * is instantiated.
     */
    private AnserGradeData gradeData;
    private ExamAnswerListener listener;
    /**
     * Answer for single-choice, true/false and single-blank fill-in questions; reset to null
     * whenever a question is rendered.
     */
    private String answer;
    /**
     * Filled from the page's code box only when clicked and only if the question has a check-code
     * URL; otherwise it stays null after rendering.
     */
    private String checkCode;
    /**
     * Selected texts for multiple-choice, or the separate blanks of a fill-in. The listener
     * receives this same list instance, which the next render or keystroke clears.
     */
    private List<String> multiAnswers = new ArrayList<>();

    /**
     * Keeps the caller's page list as is, so later changes to that list change getCount.
     */
    public ExamPagerAdapter(Context context, List<View> pageViews) {
        this.context = context;
        this.pageViews = pageViews;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Gives the list size, so an empty list means no pages.
        if (pageViews.size() > 0) {
            return pageViews.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new holder is made per call, so each page's button listeners capture the widgets of
        // their own page.
        final ExamItemHolder holder = new ExamItemHolder();
        View v = pageViews.get(position);
        currentPosition = position;
        holder.content = v.findViewById(R.id.content);
        holder.subjectText = v.findViewById(R.id.subject_exam);
        holder.examImage = v.findViewById(R.id.img_exam);
        holder.titleImage = v.findViewById(R.id.img_title);
        holder.typeText = v.findViewById(R.id.exam_type);
        holder.nextButton = v.findViewById(R.id.btn_next);
        holder.submitButton = v.findViewById(R.id.btn_submit);
        holder.contentLayout = v.findViewById(R.id.linear_exam_content);
        // Both click handlers read gradeData and listener without null checks, so setGradeData and
        // setListener must have been called first.
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code box is read only when a check-code URL exists and the rendered layout
                // supplied an edit box; trim drops surrounding spaces.
                if (!TextUtils.isEmpty(gradeData.getCheckCodeUrl()))
                    if (holder.codeEdit != null)
                        checkCode = holder.codeEdit.getText().toString().trim();
                // Passes both answer forms; which one is filled depends on the question type and,
                // for fill-in, on whether the text held ||| markers.
                listener.onNext(checkCode, answer, multiAnswers, gradeData);
            }
        });
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(gradeData.getCheckCodeUrl()))
                    if (holder.codeEdit != null)
                        checkCode = holder.codeEdit.getText().toString().trim();
                listener.onSubmit(checkCode, answer, multiAnswers, gradeData);
            }
        });
        // Only the final page swaps Next for Submit; with five pages, position 4 shows Submit and
        // positions 0 to 3 show Next.
        if (position == pageViews.size() - 1) {
            holder.nextButton.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.VISIBLE);
        }

        // Every position reads the same gradeData, so all pages render one question; nothing is
        // drawn when it or its question info is null.
        final AnserGradeData data = getGradeData();
        if (data != null && data.getQuesInfo() != null) {
            final String title = data.getQuesInfo().getTitle();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A fixed run of leading spaces is put before the HTML-converted title; API 24 and
                // above need the mode flag, older versions use the one-argument form.
                holder.subjectText.setText(TextUtils.concat("              ", Html.fromHtml(ExamTextUtils.toHtml(title), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                holder.subjectText.setText(TextUtils.concat("              ", Html.fromHtml(ExamTextUtils.toHtml(title))));
            }
            // The title image is shown only when hasImg is exactly 1. It loads from the file-view
            // URL plus the image id, resized to the x620 by y250 dimensions.
            if (data.getQuesInfo().getHasImg() == 1) {
                ImageLoader.loadResized(holder.titleImage, ApiUrls.fileViewUrl + data.getQuesInfo().getTitleImageId(), context.getResources().getDimensionPixelSize(R.dimen.x620), context.getResources().getDimensionPixelSize(R.dimen.y250));
                holder.titleImage.setVisibility(View.VISIBLE);
            } else {
                holder.titleImage.setVisibility(View.GONE);
            }
            renderQuestion(data, holder);
        }
        // The view must be added to the container here; destroyItem later removes the same list
        // entry by position.
        container.addView(pageViews.get(position));

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the holder and listeners stay on it and are rebuilt on the next
        // instantiateItem.
        container.removeView(pageViews.get(position));
    }

    public void setListener(ExamAnswerListener listener) {
        // Must be set before a Next or Submit click, since the click handlers call it directly.
        this.listener = listener;
    }

    /**
     * Widget references for one page. The first group is found in the page view; fillEdit and the
     * code widgets come from the question layout that renderQuestion inflates.
     */
    class ExamItemHolder {
        RelativeLayout content;
        TextView subjectText;
        SimpleDraweeView examImage;
        SimpleDraweeView titleImage;
        MyEditText fillEdit;
        TextView typeText;
        Button nextButton;
        Button submitButton;
        LinearLayout contentLayout;
        MyEditText codeEdit;
        LinearLayout codeLayout;
        SimpleDraweeView codeImage;
    }

    /**
     * 下一题 / 提交 回调
     */
    public interface ExamAnswerListener {
        /**
         * Called from the Next button with the current check code, both answer forms and the
         * question data.
         */
        void onNext(String checkCode, String answer, List<String> multiAnswers, AnserGradeData levelTestQues);

        /**
         * Same arguments as onNext, but from the Submit button on the last page.
         */
        void onSubmit(String checkCode, String answer, List<String> multiAnswers, AnserGradeData levelTestQues);

    }


    /**
     * Each known type follows the same steps: reset the answer state, clear the content area,
     * inflate the type's layout, set the type label, wire input and the check-code block, then add
     * the layout.
     */
    private void renderQuestion(AnserGradeData levelTestQues, ExamItemHolder holder) {
        if (levelTestQues.getQuesInfo() != null) {
            final AnserGradeOpt currentQues = levelTestQues.getQuesInfo();
            if (currentQues == null) {
                return;
            }
            // A missing or empty type returns before the content area is cleared, so any earlier
            // question layout stays in place.
            if (currentQues.getType() == null || TextUtils.isEmpty(currentQues.getType())) {
                return;
            }

            switch (currentQues.getType()) {
                //单选题
                case "1":
                    // Inflated with a null parent, so the view is attached only later through
                    // addView.
                    final View view1 = inflater.inflate(R.layout.item_exam_single_choice, null);
                    holder.contentLayout.removeAllViews();
                    // Clearing state here keeps an earlier page's selection from being sent for
                    // this question.
                    answer = null;
                    checkCode = null;
                    multiAnswers.clear();
                    final List<OptionItemBean> options1 = new ArrayList<>();
                    holder.typeText.setText("单选题");
                    AnserGradeOpt anserGradeOpt = levelTestQues.getQuesInfo();
                    // A null option list gives an empty list with no rows; the same empty text
                    // goes into both text slots when an option is blank.
                    if (anserGradeOpt.getString() != null) {
                        List<String> option = anserGradeOpt.getString();
                        for (int i = 0; i < option.size(); i++) {
                            OptionItemBean optionItemBean;
                            if (!TextUtils.isEmpty(option.get(i))) {
                                // When the option text holds an image, its first image becomes
                                // the option's image, with flag 1. Otherwise the whole text is
                                // used again, with flag 0. Empty options keep their empty text.
                                List<String> imageUrls = ExamTextUtils.extractImages(option.get(i));
                                if (imageUrls.size() > 0)
                                    optionItemBean = new OptionItemBean(false, option.get(i), imageUrls.get(0), 1);
                                else
                                    optionItemBean = new OptionItemBean(false, option.get(i), option.get(i), 0);
                            } else {
                                optionItemBean = new OptionItemBean(false, option.get(i), option.get(i), 0);
                            }
                            options1.add(optionItemBean);
                        }
                    }
                    RecyclerView recyclerView1 = view1.findViewById(R.id.recycler_single);
                    recyclerView1.setLayoutManager(new LinearLayoutManager(context));
                    // Both single and multiple choice use the same row layout; selection is shown
                    // through each bean's select flag.
                    final ExamOptionItemAdapter danxuanAdapter = new ExamOptionItemAdapter(R.layout.item_recycler_danxuan, options1);
                    recyclerView1.setAdapter(danxuanAdapter);
                    recyclerView1.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Exactly one option ends up selected: the tapped row is set and all
                            // others cleared, so the whole list is refreshed.
                            for (int i = 0; i < options1.size(); i++) {
                                if (i == position) {
                                    options1.get(i).setSelect(true);
                                    // The single-choice answer is the selected option's text.
                                    answer = options1.get(i).getOptionText();
                                } else {
                                    options1.get(i).setSelect(false);
                                }
                            }
                            danxuanAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            super.onItemChildClick(adapter, view, position);
                        }
                    });
                    // The code widgets are looked up in each question layout, so every type's
                    // layout must carry these ids.
                    holder.codeEdit = view1.findViewById(R.id.edit_code);
                    holder.codeLayout = view1.findViewById(R.id.layout_rush_code);
                    holder.codeImage = view1.findViewById(R.id.img_rush_code);
                    // With no check-code URL the code block is hidden. Otherwise the URL is the
                    // API base plus the check-code path plus "&token=" and the auth token from the
                    // common request headers. The path must already hold a query string for the
                    // '&' to make sense. The URI is evicted from the image cache first so a new
                    // code image is fetched rather than an old one.
                    if (TextUtils.isEmpty(levelTestQues.getCheckCodeUrl())) {
                        holder.codeLayout.setVisibility(View.GONE);
                    } else {
                        holder.codeLayout.setVisibility(View.VISIBLE);
                        Uri mUri = Uri.parse(ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
                        Fresco.getImagePipeline().evictFromCache(mUri);
                        String imgUrl = ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                        holder.codeImage.setImageURI(imgUrl);
                    }
                    holder.contentLayout.addView(view1);
                    break;
                //多选题
                case "2":
                    // Same reset as single choice, so selections from another page do not carry
                    // over.
                    answer = null;
                    checkCode = null;
                    multiAnswers.clear();
                    holder.typeText.setText("多选题");
                    final View view2 = inflater.inflate(R.layout.item_exam_multiple_choice, null);
                    holder.contentLayout.removeAllViews();
                    final List<OptionItemBean> options2 = new ArrayList<>();
                    // Options are built in the same way as single choice, with the first embedded
                    // image used when there is one.
                    AnserGradeOpt anserGradeOpt2 = levelTestQues.getQuesInfo();
                    if (anserGradeOpt2.getString() != null) {
                        List<String> option = anserGradeOpt2.getString();
                        for (int i = 0; i < option.size(); i++) {
                            OptionItemBean optionItemBean;
                            if (!TextUtils.isEmpty(option.get(i))) {
                                List<String> imageUrls = ExamTextUtils.extractImages(option.get(i));
                                if (imageUrls.size() > 0)
                                    optionItemBean = new OptionItemBean(false, option.get(i), imageUrls.get(0), 1);
                                else
                                    optionItemBean = new OptionItemBean(false, option.get(i), option.get(i), 0);
                            } else {
                                optionItemBean = new OptionItemBean(false, option.get(i), option.get(i), 0);
                            }
                            options2.add(optionItemBean);
                        }
                    }
                    RecyclerView recyclerView2 = view2.findViewById(R.id.recycler_multiple);
                    recyclerView2.setLayoutManager(new LinearLayoutManager(context));
                    final ExamOptionItemAdapter duoxuanAdapter = new ExamOptionItemAdapter(R.layout.item_recycler_danxuan, options2);
                    recyclerView2.setAdapter(duoxuanAdapter);
                    recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Each tap toggles one row. Selecting A then C gives [A, C]; tapping A
                            // again gives [C]. The list keeps tap order, and remove drops only the
                            // first match when two options share a text.
                            if (options2.get(position).isSelect()) {
                                options2.get(position).setSelect(false);
                                multiAnswers.remove(options2.get(position).getOptionText());
                            } else {
                                options2.get(position).setSelect(true);
                                multiAnswers.add(options2.get(position).getOptionText());
                            }

                            // Only the tapped row changed, so only that row is refreshed.
                            duoxuanAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            super.onItemChildClick(adapter, view, position);
                        }
                    });
                    holder.codeEdit = view2.findViewById(R.id.edit_code);
                    holder.codeLayout = view2.findViewById(R.id.layout_rush_code);
                    holder.codeImage = view2.findViewById(R.id.img_rush_code);
                    // Same check-code handling as the single-choice case.
                    if (TextUtils.isEmpty(levelTestQues.getCheckCodeUrl())) {
                        holder.codeLayout.setVisibility(View.GONE);
                    } else {
                        holder.codeLayout.setVisibility(View.VISIBLE);
                        Uri mUri = Uri.parse(ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
                        Fresco.getImagePipeline().evictFromCache(mUri);
                        String imgUrl = ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                        holder.codeImage.setImageURI(imgUrl);
                    }
                    holder.contentLayout.addView(view2);
                    break;
                //判断题
                case "3":
                    answer = null;
                    checkCode = null;
                    multiAnswers.clear();
                    // True/false reuses the single-choice layout and recycler id with two fixed
                    // options from string resources.
                    final View view3 = inflater.inflate(R.layout.item_exam_single_choice, null);
                    holder.contentLayout.removeAllViews();
                    holder.typeText.setText("判断题");
                    final List<OptionItemBean> options3 = new ArrayList<>();
                    OptionItemBean right = new OptionItemBean(false, context.getString(R.string.option_right));
                    OptionItemBean error = new OptionItemBean(false, context.getString(R.string.option_error));
                    options3.add(right);
                    options3.add(error);
                    RecyclerView recyclerView3 = view3.findViewById(R.id.recycler_single);
                    recyclerView3.setLayoutManager(new LinearLayoutManager(context));
                    final ExamOptionItemAdapter panduanAdapter = new ExamOptionItemAdapter(R.layout.item_recycler_danxuan, options3);
                    recyclerView3.setAdapter(panduanAdapter);
                    recyclerView3.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // As in single choice, one option is selected and answer becomes its
                            // resource text.
                            for (int i = 0; i < options3.size(); i++) {
                                if (i == position) {
                                    options3.get(i).setSelect(true);
                                    answer = options3.get(i).getOptionText();
                                } else {
                                    options3.get(i).setSelect(false);
                                }
                            }
                            panduanAdapter.notifyDataSetChanged();
                        }
                    });
                    holder.codeEdit = view3.findViewById(R.id.edit_code);
                    holder.codeLayout = view3.findViewById(R.id.layout_rush_code);
                    holder.codeImage = view3.findViewById(R.id.img_rush_code);
                    // Same check-code handling as the single-choice case.
                    if (TextUtils.isEmpty(levelTestQues.getCheckCodeUrl())) {
                        holder.codeLayout.setVisibility(View.GONE);
                    } else {
                        holder.codeLayout.setVisibility(View.VISIBLE);
                        Uri mUri = Uri.parse(ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
                        Fresco.getImagePipeline().evictFromCache(mUri);
                        String imgUrl = ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                        holder.codeImage.setImageURI(imgUrl);
                    }
                    holder.contentLayout.addView(view3);
                    break;
                //填空题
                case "4":
                    // Fill-in keeps no selection state; answers come only from the text watcher
                    // below.
                    answer = null;
                    checkCode = null;
                    multiAnswers.clear();
                    holder.typeText.setText("填空题");
                    holder.contentLayout.removeAllViews();
                    final View view4 = inflater.inflate(R.layout.exam_content_2, null);
                    holder.fillEdit = view4.findViewById(R.id.exam_edit);
                    // The result is recomputed on every edit from the whole text, so it always
                    // reflects the current contents.
                    holder.fillEdit.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Both forms are cleared first, so after any edit at most one of
                            // answer and multiAnswers holds data; blank input leaves both empty.
                            multiAnswers.clear();
                            answer = null;

                            if (!TextUtils.isEmpty(s.toString().trim())) {
                                // 多个空的答案以 ||| 分隔，并去掉首尾全角空格
                                if (s.toString().trim().contains("|||")) {
                                    String[] answers = RegexUtils.split("\\|\\|\\|", s.toString().trim());
                                    for (int i = 0; i < answers.length; i++) {
                                        while (answers[i].trim().startsWith("　")) {
                                            answers[i] = answers[i].trim().substring(1, answers[i].trim().length()).trim();
                                        }
                                        while (answers[i].trim().endsWith("　")) {
                                            answers[i] = answers[i].trim().substring(0, answers[i].trim().length() - 1).trim();
                                        }
                                        multiAnswers.add(answers[i].trim());
                                    }
                                } else {
                                    // Reassigning s changes only the local parameter, not the text
                                    // in the edit box.
                                    while (s.toString().trim().startsWith("　")) {
                                        s = s.toString().trim().substring(1, s.toString().trim().length()).trim();
                                    }
                                    while (s.toString().trim().endsWith("　")) {
                                        s = s.toString().trim().substring(0, s.toString().trim().length() - 1).trim();
                                    }
                                    // Without ||| markers the cleaned text becomes the single
                                    // answer, and multiAnswers stays empty.
                                    answer = s.toString().trim();
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // The code box comes from the fill-in layout, so a code typed there is what
                    // the buttons read.
                    holder.codeEdit = view4.findViewById(R.id.edit_code);
                    holder.codeLayout = view4.findViewById(R.id.layout_rush_code);
                    holder.codeImage = view4.findViewById(R.id.img_rush_code);
                    // Same check-code handling as the single-choice case.
                    if (TextUtils.isEmpty(levelTestQues.getCheckCodeUrl())) {
                        holder.codeLayout.setVisibility(View.GONE);
                    } else {
                        holder.codeLayout.setVisibility(View.VISIBLE);
                        Uri mUri = Uri.parse(ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey));
                        Fresco.getImagePipeline().evictFromCache(mUri);
                        String imgUrl = ApiUrls.apiBase + levelTestQues.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                        holder.codeImage.setImageURI(imgUrl);
                    }
                    holder.contentLayout.addView(view4);
                    break;
                default:
                    // Unknown types leave the content area untouched and show a long toast with
                    // the type value.
                    ToastUtils.showLong("试题错误，试题传递Type为" + currentQues.getType());
                    break;
            }
        } else {
            // Reached only when the question info is null.
            ToastUtils.showShort(context.getString(R.string.rush_ques_error));
        }
    }

    /**
     * 设置传入的每页的数据
     *
     * @param gradeData
     */
    public void setGradeData(AnserGradeData gradeData) {
        // Stores the question and notifies the pager; with POSITION_NONE the pager rebuilds the
        // pages, which re-renders them and resets the answer state.
        this.gradeData = gradeData;
        notifyDataSetChanged();
    }

    /**
     * 获取当前带入的每页数据
     *
     * @return
     */
    public AnserGradeData getGradeData() {
        // instantiateItem reads the question through this getter, so a page shows whatever was set
        // last.
        return gradeData;
    }

    /**
     * 不设置这个，notifyDataSetChanged不起作用
     *
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
        // pages instead of keeping the old views.
        return POSITION_NONE;
    }

}
