/*
 * A ViewPager adapter over caller-supplied page views that fills each page with the single current
 * exercise, builds an answer area for its type, and grades the learner's choice when Next or
 * Submit is pressed. renderExercise inflates the area for type "1" single choice, "2" multiple
 * choice, "3" true/false or "4" fill-in-the-blank. It resets the shared fields selectedOption and
 * selectedOptions and wires listeners that write to them. checkAnswer reads those fields with the
 * parsed answer JSON. A first wrong attempt reveals the answer layout and returns false; a pass,
 * or a press once the answer is shown, goes on to the listener's onNext or onSubmit. The question
 * only appears once setExercise has been called, and setListener must come before any button
 * press.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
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
import com.gartenix.treasure.adapter.exam.ExamOptionItemAdapter;
import com.gartenix.treasure.bean.exam.OptionItemBean;
import com.gartenix.treasure.bean.exercise.ExerciseAnswerBean;
import com.gartenix.treasure.bean.exercise.NextExerciseBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.gartenix.treasure.utils.RegexUtils;
import com.gartenix.treasure.utils.util.AppContext;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExerciseContentPagerAdapter extends PagerAdapter {
    /**
     * Views supplied by the caller; the adapter reuses these objects rather than inflating pages,
     * adding and removing them from the container.
     */
    private List<View> pages;
    private Context context;
    /**
     * Set by single-choice and true/false taps and by fill-in text without the ||| separator;
     * every render resets it to null.
     */
    private String                selectedOption;//选择的选项
    /**
     * Also holds the trimmed blanks of fill-in text split on |||; cleared on every render and on
     * every text change.
     */
    private List<String> selectedOptions = new ArrayList<>(); // 用于多选题的 选项
    private LayoutInflater inflater;
    /**
     * The one exercise that every page renders; replaced through setExercise.
     */
    private NextExerciseBean exercise;
    private OnAnswerListener listener;
    /**
     * Holds the last position passed to instantiateItem; the ViewPager also instantiates
     * neighbouring pages, so this need not be the page on screen.
     */
    private int currentPosition = 0;//当前view的位置

    public ExerciseContentPagerAdapter(Context context, List<View> pages) {
        this.context = context;
        this.pages=pages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty pages list gives 0 pages.
        return pages.size()>0 ? pages.size() :0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new holder per instantiation; the click listeners below capture it, so grading reads
        // this page's views and answer area.
        PageHolder holder = new PageHolder();

        View pageView = pages.get(position);
        currentPosition = position;
        Logger.log("mPosition", currentPosition+"---");
        holder.contentLayout = pageView.findViewById(R.id.content);
        holder.titleImage = pageView.findViewById(R.id.img_title);
        holder.subjectText = pageView.findViewById(R.id.subject_exam);
        holder.typeText = pageView.findViewById(R.id.exam_type);
        holder.nextButton = pageView.findViewById(R.id.btn_next);
        holder.submitButton = pageView.findViewById(R.id.btn_submit);
        holder.contentContainer = pageView.findViewById(R.id.linear_exam_content);

        // Grade first; the listener runs only when checkAnswer returns true and receives the
        // shared selection and the current exercise.
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnswer(holder)){
                    listener.onNext(selectedOption, selectedOptions, exercise);
                }
            }
        });

        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAnswer(holder)){
                    listener.onSubmit(selectedOption, selectedOptions, exercise);
                }
            }
        });

        // On the last page Next is hidden and Submit shown; other pages keep the button visibility
        // their layout gives.
        if(position==pages.size()-1) {
            holder.nextButton.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.VISIBLE);
        }


        NextExerciseBean exerciseBean = getExercise();
        // Content is filled only for a set exercise with an answer string; otherwise the page is
        // added as laid out, with no question.
        if (exerciseBean == null || exerciseBean.getAnswer() == null) {

        } else {
            String questionText = exerciseBean.getQuestion();
            // From API 24 the flags overload of Html.fromHtml is used; older versions only have
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // TextUtils.concat keeps the Spanned result's HTML styling after the leading
                // spaces.
                holder.subjectText.setText(TextUtils.concat("              ", Html.fromHtml(ExamTextUtils.cleanHtml(questionText), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                holder.subjectText.setText(TextUtils.concat("              ", Html.fromHtml(ExamTextUtils.cleanHtml(questionText))));
            }
            // A value of 1 marks a title image: its id is appended to ApiUrls.fileViewUrl and
            // loaded at the x620 by y250 dimension sizes.
            if (exerciseBean.getHasImg() == 1) {
                ImageLoader.loadUrl(holder.titleImage, ApiUrls.fileViewUrl + exerciseBean.getTitleImageId()
                        , context.getResources().getDimensionPixelSize(R.dimen.x620)
                        , context.getResources().getDimensionPixelSize(R.dimen.y250));
                holder.titleImage.setVisibility(View.VISIBLE);
            } else {
                holder.titleImage.setVisibility(View.GONE);
            }
            // Replaces the page's answer area and clears any earlier selection.
            renderExercise(exerciseBean, holder);
        }
        // The same view object is added and returned, which isViewFromObject matches by identity.
        container.addView(pages.get(position));
        return pageView;
    }

    /**
     * 当前是否空或者有未完成。
     */
    private boolean checkAnswer(PageHolder holder) {
        // selectedOption wins if set; otherwise the list is joined into a quoted array, so A and B
        // give ["A","B"]. This string only decides whether anything was chosen; grading below uses
        // the fields directly.
        String submitOption = null;
        if (!TextUtils.isEmpty(selectedOption)) {
            submitOption = selectedOption;
        } else if (selectedOptions.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : selectedOptions) {
                sb.append("\"" + s + "\"");
                sb.append(",");
            }
            String array = null;
            if (sb.length() > 0) {
                // Drops the trailing comma: "A","B", becomes "A","B".
                array = sb.substring(0, sb.length() - 1);
            }
            if (array != null) {
                submitOption = "[" + array + "]";
            }

        }
        // Nothing chosen: prompt and keep the learner on this exercise.
        if (TextUtils.isEmpty(submitOption)) {
            ToastUtils.show(R.string.exam_unstart_prompt);
            return false;
        } else {
            // An empty type skips grading, so the method returns true.
            if (!TextUtils.isEmpty(exercise.getType())) {
                String answer = exercise.getAnswer();

                // Parsed each call from the answer JSON; opt holds the option texts and answer the
                // expected values.
                ExerciseAnswerBean exerciseAnswerBean = new Gson().fromJson(answer, new TypeToken<ExerciseAnswerBean>() {
                }.getType());
                // Each case grades only while answerLayout is hidden. A wrong attempt shows it and
                // returns false; a second press with it shown skips the check and returns true,
                // letting the learner move on after seeing the answer.
                switch (exercise.getType()) {
                    case "1"://单选


                        // Options are compared by full text, not by letter. The check passes when
                        // selectedOption equals the first expected text, or when that text is
                        // empty.
                        if (holder.answerLayout.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(exerciseAnswerBean.getAnswer().get(0))
                                && !exerciseAnswerBean.getAnswer().get(0).equals(selectedOption)) {
                            holder.answerLayout.setVisibility(View.VISIBLE);
                            return false;
                        }
                        break;
                    case "4"://填空

                        // Fill-in: each expected blank is normalised in place before comparison,
                        // so typed and expected text are trimmed the same way.
                        if (holder.answerLayout.getVisibility() != View.VISIBLE && exerciseAnswerBean.getAnswer() != null && exerciseAnswerBean.getAnswer().size() > 0) {
                            for (int i = 0; i < exerciseAnswerBean.getAnswer().size(); i++) {
                                exerciseAnswerBean.getAnswer().set(i, exerciseAnswerBean.getAnswer().get(i).trim());

                                // String.trim() only removes characters up to U+0020, so leading
                                // full-width spaces are stripped one at a time, re-trimming after
                                // each.
                                while (exerciseAnswerBean.getAnswer().get(i).trim().startsWith("　")) {
                                    exerciseAnswerBean.getAnswer().set(i, exerciseAnswerBean.getAnswer().get(i).trim().substring(1, exerciseAnswerBean.getAnswer().get(i).trim().length()).trim());
                                }
                                while (exerciseAnswerBean.getAnswer().get(i).trim().endsWith("　")) {
                                    exerciseAnswerBean.getAnswer().set(i, exerciseAnswerBean.getAnswer().get(i).trim().substring(0, exerciseAnswerBean.getAnswer().get(i).trim().length() - 1).trim());
                                }
                            }

                            // Expected blanks are joined for display with the same ||| separator
                            // the input box splits on: ["a","b"] gives a|||b.
                            StringBuilder sb = new StringBuilder();
                            for (String s : exerciseAnswerBean.getAnswer()) {
                                sb.append(s + "|||");
                            }
                            String array = null;
                            if (sb.length() > 0) {
                                array = sb.substring(0, sb.length() - 3);
                            }


                            // The typed blank count differs from the expected count, e.g. three
                            // typed against two expected: reveal the joined answer and block.
                            if (selectedOptions != null && selectedOptions.size() > 0 && (selectedOptions.size() != exerciseAnswerBean.getAnswer().size())) {
                                holder.answerLayout.setVisibility(View.VISIBLE);
                                holder.correctAnswerText.setText(array);


                                return false;
                            } else if ((selectedOptions != null && selectedOptions.size() > 0 && (selectedOptions.size() == exerciseAnswerBean.getAnswer().size())) ||
                                    (selectedOptions != null && (selectedOptions.size() == 0) && !TextUtils.isEmpty(selectedOption) && exerciseAnswerBean.getAnswer().size() > 1)) {
                                // This runs for an equal count, or for one unsplit entry when
                                // several blanks are expected. Every expected blank must be among
                                // the typed ones, in any order. In the unsplit case
                                // selectedOptions is empty, so the first expected blank already
                                // fails.
                                for (int i = 0; i < exerciseAnswerBean.getAnswer().size(); i++) {
                                    if (!selectedOptions.contains(exerciseAnswerBean.getAnswer().get(i))) {
                                        if (holder.answerLayout.getVisibility() != View.VISIBLE) {
                                            holder.answerLayout.setVisibility(View.VISIBLE);
                                            holder.correctAnswerText.setText(array);
                                            return false;
                                        }
                                    }
                                }

                            } else if (selectedOptions != null && (selectedOptions.size() == 0) && !TextUtils.isEmpty(selectedOption) && exerciseAnswerBean.getAnswer().size() == 1) {
                                if (TextUtils.isEmpty(array)) {
                                    array = "";
                                }
                                if (!selectedOption.equals(exerciseAnswerBean.getAnswer().get(0))) {
                                    holder.answerLayout.setVisibility(View.VISIBLE);
                                    holder.correctAnswerText.setText(array);
                                    return false;
                                }
                            }
                        }
                        break;
                    case "2"://多选

                        // Multiple choice passes only when the counts match and every expected
                        // text was ticked; tap order does not matter.
                        if (holder.answerLayout.getVisibility() != View.VISIBLE && exerciseAnswerBean.getAnswer() != null && exerciseAnswerBean.getAnswer().size() > 0) {

                            if (selectedOptions.size() != exerciseAnswerBean.getAnswer().size()) {
                                holder.answerLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                for (int i = 0; i < exerciseAnswerBean.getAnswer().size(); i++) {
                                    if (!selectedOptions.contains(exerciseAnswerBean.getAnswer().get(i))) {
                                        holder.answerLayout.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }
                            }

                        }

                        break;

                    case "3"://判断
                        if (holder.answerLayout.getVisibility() == View.VISIBLE) {

                        } else {
                            // The rows store option_right and option_error; the expected answer
                            // may name a side in either wording, "正确" or "对", "错误" or "错".
                            String expected = exerciseAnswerBean.getAnswer().get(0);
                            if ("正确".equals(expected) || "对".equals(expected)) {
                                expected = context.getString(R.string.option_right);
                            } else if ("错误".equals(expected) || "错".equals(expected)) {
                                expected = context.getString(R.string.option_error);
                            }
                            // An expected value in neither wording is compared as it stands, and
                            // an empty one passes.
                            if (!TextUtils.isEmpty(expected) && !expected.equals(selectedOption)) {
                                holder.answerLayout.setVisibility(View.VISIBLE);
                                // The marker follows the raw expected wording; a value in neither
                                // wording reveals the layout with no marker.
                                switch (exerciseAnswerBean.getAnswer().get(0)) {
                                    case "正确":
                                    case "对":
                                        holder.correctOptionA.setVisibility(View.VISIBLE);
                                        break;
                                    case "错误":
                                    case "错":
                                        holder.correctOptionB.setVisibility(View.VISIBLE);
                                        break;
                                }
                                return false;
                            }
                        }

                        break;
                    default:
                        // An unknown type shows an error toast naming it and still returns true.
                        ToastUtils.showError("试题错误，试题传递Type为" + exercise.getType());
                        break;
                }
            }
        }

        return true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached but stays in pages, so it can be added again later.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are their own keys because instantiateItem returns the page view.
        return view==o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, which is how setExercise redraws pages with the new exercise.
        return POSITION_NONE;
    }

    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    private void renderExercise(NextExerciseBean exercise, PageHolder holder) {
        // Null or typeless exercises render nothing and leave the previous answer area in place.
        if (exercise == null || TextUtils.isEmpty(exercise.getType())) {
            return;
        }

        String exerciseType = (exercise.getType());
        String answer = exercise.getAnswer();
        ExerciseAnswerBean exerciseAnswerBean = new Gson().fromJson(answer, new TypeToken<ExerciseAnswerBean>() {
        }.getType());

        // Each known type clears the container, resets both selection fields, sets the type label
        // and assigns a hidden answerLayout, which checkAnswer reads. An unknown type touches
        // nothing.
        switch (exerciseType) {
            case "1"://单选题
                // inflate
                View v_1 = inflater.inflate(R.layout.exercise_content_1, null);
                holder.contentContainer.removeAllViews();
                // Reset so a choice made for an earlier exercise is not graded against this one.
                selectedOption = null;
                selectedOptions.clear();
                List<OptionItemBean> itemList = new ArrayList<>();
                holder.typeText.setText("单选题");
                if (exerciseAnswerBean.getOpt() != null && exerciseAnswerBean.getOpt().size() > 0) {
                    List<String> optList = exerciseAnswerBean.getOpt();
                    for (int i = 0; i < optList.size(); i++) {
                        OptionItemBean bean;
                        // If an image is found, the option keeps its full text plus the first
                        // image with flag 1. Otherwise, including for empty text, the image is the
                        // full text with flag 0.
                        if (!TextUtils.isEmpty(optList.get(i))) {
                            List<String> imageUrls = ExamTextUtils.extractImages(optList.get(i));
                            if (imageUrls.size() > 0) {
                                bean = new OptionItemBean(false, optList.get(i), imageUrls.get(0), 1);
                            } else {
                                bean = new OptionItemBean(false, optList.get(i), optList.get(i), 0);
                            }
                        } else {
                            bean = new OptionItemBean(false, optList.get(i), optList.get(i), 0);
                        }
                        itemList.add(bean);
                    }

                }

                // Hidden until checkAnswer reveals it after a wrong attempt.
                holder.answerLayout = v_1.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);

                RecyclerView mRecyclerView = v_1.findViewById(R.id.recycler_option);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                mRecyclerView.setLayoutManager(manager);
                // The option list shares the bean objects in itemList, so flag changes in the tap
                // listener show after a notify.
                final ExamOptionItemAdapter adapter = new ExamOptionItemAdapter(R.layout.item_recycler_danxuan, itemList);

                mRecyclerView.setAdapter(adapter);


                //设置正确答案显示
                String answer_1 = exercise.getAnswer();
                // Parsed again from the same string, so it holds the same opt and answer lists as
                // exerciseAnswerBean.
                ExerciseAnswerBean exerciseAnswerBean_1 = new Gson().fromJson(answer_1, new TypeToken<ExerciseAnswerBean>() {
                }.getType());
                RecyclerView recyclerCorrect = v_1.findViewById(R.id.recycler_correct);
                List<OptionItemBean> correctList = new ArrayList<>();
                // Each expected text maps to the index of the first option with equal text.
                // Answers ["B text"] over opts ["A text","B text"] give index 1, shown as B. An
                // answer that matches no option adds nothing.
                for (int i = 0; i < exerciseAnswerBean_1.getAnswer().size(); i++) {
                    for (int j = 0; j < exerciseAnswerBean_1.getOpt().size(); j++) {
                        if (exerciseAnswerBean_1.getAnswer().get(i).equals(exerciseAnswerBean_1.getOpt().get(j))) {
                            OptionItemBean bean_1 = new OptionItemBean(false, j);
                            correctList.add(bean_1);
                            break;
                        }
                    }
                }
                // More than five correct options use a five-column grid; five or fewer sit in one
                // horizontal row.
                if (correctList.size() > 5) {
                    recyclerCorrect.setLayoutManager(new GridLayoutManager(AppContext.get(), 5));
                } else {
                    LinearLayoutManager manager_1 = new LinearLayoutManager(AppContext.get());
                    manager_1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerCorrect.setLayoutManager(manager_1);
                }

                CorrectOptionAdapter correctAdapter = new CorrectOptionAdapter(AppContext.get(), correctList, R.layout.item_recycler_exercise_correct);
                recyclerCorrect.setAdapter(correctAdapter);


                // A tap selects that row, deselects all others and stores the row's full option
                // text as the single answer.
                mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        for (int i = 0; i < itemList.size(); i++) {
                            if (i == position) {
                                itemList.get(i).setSelect(true);
                                selectedOption = (itemList.get(i).getOptionText());
                            } else {
                                itemList.get(i).setSelect(false);
                            }

                        }
                        // The whole list is refreshed because the previously selected row changed
                        // too.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        super.onItemChildClick(adapter, view, position);
                    }
                });
                holder.contentContainer.addView(v_1);
                break;
            // Multiple choice reuses the single-choice layout and row layout; only the tap
            // handling and grading differ.
            case "2":    //multiple choice exercise 多选题

                selectedOption = null;
                selectedOptions.clear();
                holder.typeText.setText("多选题");
                holder.contentContainer.removeAllViews();
                View v_2 = inflater.inflate(R.layout.exercise_content_1, null);

                holder.answerLayout = v_2.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);

                List<OptionItemBean> itemList_2 = new ArrayList<>();
                if (exerciseAnswerBean.getOpt() != null && exerciseAnswerBean.getOpt().size() > 0) {
                    List<String> optList = exerciseAnswerBean.getOpt();
                    for (int i = 0; i < optList.size(); i++) {
                        OptionItemBean bean;
                        if (!TextUtils.isEmpty(optList.get(i))) {
                            List<String> imageUrls = ExamTextUtils.extractImages(optList.get(i));
                            if (imageUrls.size() > 0) {
                                bean = new OptionItemBean(false, optList.get(i), imageUrls.get(0), 1);
                            } else {
                                bean = new OptionItemBean(false, optList.get(i), optList.get(i), 0);
                            }
                        } else {
                            bean = new OptionItemBean(false, optList.get(i), optList.get(i), 0);
                        }
                        itemList_2.add(bean);
                    }

                }
                RecyclerView mRecyclerView_2 = v_2.findViewById(R.id.recycler_option);
                LinearLayoutManager regularManager_2 = new LinearLayoutManager(context);
                mRecyclerView_2.setLayoutManager(regularManager_2);
                final ExamOptionItemAdapter adapter_2 = new ExamOptionItemAdapter(R.layout.item_recycler_danxuan, itemList_2);
                mRecyclerView_2.setAdapter(adapter_2);

                //设置正确答案显示
                String answer_2 = exercise.getAnswer();
                ExerciseAnswerBean exerciseAnswerBean_2 = new Gson().fromJson(answer_2, new TypeToken<ExerciseAnswerBean>() {
                }.getType());
                RecyclerView recyclerCorrect_2 = v_2.findViewById(R.id.recycler_correct);
                // Always a five-column grid here, unlike the single-choice row.
                recyclerCorrect_2.setLayoutManager(new GridLayoutManager(AppContext.get(), 5));
                List<OptionItemBean> correctList_2 = new ArrayList<>();
                for (int i = 0; i < exerciseAnswerBean_2.getAnswer().size(); i++) {
                    for (int j = 0; j < exerciseAnswerBean_2.getOpt().size(); j++) {
                        if (exerciseAnswerBean_2.getAnswer().get(i).equals(exerciseAnswerBean_2.getOpt().get(j))) {
                            OptionItemBean bean_2 = new OptionItemBean(false, j);
                            correctList_2.add(bean_2);
                            break;
                        }
                    }
                }
                CorrectOptionAdapter correctAdapter_2 = new CorrectOptionAdapter(AppContext.get(), correctList_2, R.layout.item_recycler_exercise_correct);
                recyclerCorrect_2.setAdapter(correctAdapter_2);


                // A tap toggles the row. selectedOptions keeps tap order, and remove deletes the
                // first entry with the same text.
                mRecyclerView_2.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (itemList_2.get(position).isSelect()) {
                            itemList_2.get(position).setSelect(false);
                            selectedOptions.remove(itemList_2.get(position).getOptionText());
                        } else {
                            itemList_2.get(position).setSelect(true);
                            selectedOptions.add(itemList_2.get(position).getOptionText());
                        }
                        // Only the tapped row changed, so only it is refreshed.
                        adapter_2.notifyItemChanged(position);
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        super.onItemChildClick(adapter, view, position);
                    }
                });

                holder.contentContainer.addView(v_2);
                break;
            // True/false builds two fixed rows from string resources rather than from the answer
            // JSON's opt list.
            case "3":    //判断
                selectedOption = null;
                selectedOptions.clear();
                holder.typeText.setText("判断题");
                View v_3 = inflater.inflate(R.layout.item_exam_judgment, null);
                holder.contentContainer.removeAllViews();

                List<OptionItemBean> itemList_3 = new ArrayList<>();
                // The stored selection is the resource text itself. Grading passes when it names
                // the same side as the first expected answer.
                OptionItemBean bean_30 = new OptionItemBean(false, context.getString(R.string.option_right));
                OptionItemBean bean_31 = new OptionItemBean(false, context.getString(R.string.option_error));
                itemList_3.add(bean_30);
                itemList_3.add(bean_31);


                RecyclerView mRecyclerView_3 = v_3.findViewById(R.id.recycler_single);
                LinearLayoutManager regularManager_3 = new LinearLayoutManager(context);
                mRecyclerView_3.setLayoutManager(regularManager_3);
                final ExamOptionItemAdapter adapter_3 = new ExamOptionItemAdapter(R.layout.item_recycler_danxuan, itemList_3);
                mRecyclerView_3.setAdapter(adapter_3);
                // Same exclusive selection as single choice; selectedOption becomes the resource
                // text of the tapped row.
                mRecyclerView_3.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        for (int i = 0; i < itemList_3.size(); i++) {
                            if (i == position) {
                                itemList_3.get(i).setSelect(true);
                                selectedOption = (itemList_3.get(i).getOptionText());
                            } else {
                                itemList_3.get(i).setSelect(false);
                            }

                        }
                        adapter_3.notifyDataSetChanged();
                    }
                });
                holder.answerLayout = v_3.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);
                // Right and wrong markers inside the answer layout; checkAnswer makes one visible
                // after a wrong attempt.
                holder.correctOptionA = v_3.findViewById(R.id.correct_option_a);
                holder.correctOptionB = v_3.findViewById(R.id.correct_option_b);
                holder.contentContainer.addView(v_3);
                break;
            case "4":    //filling in the blank 填空题
                selectedOption = null;
                selectedOptions.clear();
                holder.typeText.setText("填空题");
                holder.contentContainer.removeAllViews();
                // Fill-in uses a text box layout instead of an option list.
                View v_4 = inflater.inflate(R.layout.exercise_content_2, null);


                holder.editText = v_4.findViewById(R.id.exam_edit);

                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Every edit rebuilds the selection from scratch, so at most one of the
                        // two fields is set afterwards, and blank text leaves both empty.
                        selectedOptions.clear();
                        selectedOption = null;
                        if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                            // Text with the separator is split into blanks on |||: a|||b gives
                            // blanks a and b in selectedOptions.
                            if (charSequence.toString().trim().contains("|||")) {
                                String[] blanks = RegexUtils.split("\\|\\|\\|", charSequence.toString().trim());
                                for (int i = 0; i < blanks.length; i++) {
                                    // Full-width spaces survive trim(), so they are stripped from
                                    // each end of each blank in a loop, as in grading.
                                    while (blanks[i].trim().startsWith("　")) {
                                        blanks[i] = blanks[i].trim().substring(1, blanks[i].trim().length()).trim();
                                    }
                                    while (blanks[i].trim().endsWith("　")) {
                                        blanks[i] = blanks[i].trim().substring(0, blanks[i].trim().length() - 1).trim();
                                    }
                                    selectedOptions.add(blanks[i].trim());
                                }
                            } else {
                                // Without the separator, the whole trimmed text becomes the single
                                // answer after full-width spaces are stripped.
                                while (charSequence.toString().trim().startsWith("　")) {
                                    charSequence = charSequence.toString().trim().substring(1, charSequence.toString().trim().length()).trim();
                                }
                                while (charSequence.toString().trim().endsWith("　")) {
                                    charSequence = charSequence.toString().trim().substring(0, charSequence.toString().trim().length() - 1).trim();
                                }
                                selectedOption = charSequence.toString().trim();
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {


                    }
                });
                holder.answerLayout = v_4.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);
                // Shows the joined expected blanks when grading fails.
                holder.correctAnswerText = v_4.findViewById(R.id.correct_answer);
                holder.contentContainer.addView(v_4);
                break;
        }
    }

    /**
     * Replaces the exercise and, through POSITION_NONE, makes every page re-render it.
     */
    public void setExercise(NextExerciseBean exercise) {
        this.exercise = exercise;
        notifyDataSetChanged();
    }

    public NextExerciseBean getExercise() {
        return exercise;
    }

    /**
     * Views of one page. The answer-area fields are assigned by renderExercise for the rendered
     * type only: the markers for true/false, the edit box and answer text for fill-in.
     */
    class PageHolder {
        RelativeLayout contentLayout;
        SimpleDraweeView titleImage;
        TextView subjectText;
        TextView typeText;
        Button nextButton;
        Button submitButton;
        LinearLayout contentContainer;
        LinearLayout answerLayout;
        TextView correctOptionA;
        TextView correctOptionB;
        MyEditText editText;
        TextView correctAnswerText;
    }

    /**
     * Called only after checkAnswer returns true: onNext from the Next button and onSubmit from
     * Submit, each with both selection fields and the current exercise.
     */
    public interface OnAnswerListener {

        void onNext(String option, List<String> options, NextExerciseBean exercise);

        void onSubmit(String option, List<String> options, NextExerciseBean exercise);

    }
}
