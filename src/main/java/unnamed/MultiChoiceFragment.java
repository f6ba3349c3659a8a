/*
 * Shows one multiple-choice exam question as a list of option rows and keeps the ticked options in
 * the shared answers list of the exam activity. createView parses the question's option JSON into
 * one row per option and shows the question text and optional image. It wires the flag icon and
 * handles row taps that toggle a tick and rewrite the answer's JSON array. Row ticks are then
 * restored from selectedAnswers or from the stored answer, and the whole list is refreshed. The
 * tapped row index and this question's index are separate values; only the latter is used to write
 * into answers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.onlineexam.OnLineExamActivity;
import com.gartenix.treasure.adapter.onlineexam.ExamAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.exercise.ExerciseAnswerBean;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.bean.onlineexam.ExamBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MultiChoiceFragment extends BaseFragment {
    /**
     * Adapter over examBeans. The tap handler reaches it through the outer instance because its
     * own parameter of the same name hides it.
     */
    private ExamAdapter adapter;
    /**
     * One row per option, in the same order as options, so an index into either list refers to the
     * same option.
     */
    private List<ExamBean> examBeans = new ArrayList<>();
    private List<String> options = new ArrayList<>();
    /**
     * Ticked answers in tap order, which is also the order they are stored in. Because it is a
     * field, its contents survive when the view is rebuilt on the same instance.
     */
    private ArrayList<String> selectedAnswers = new ArrayList<>();
    private ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer;
    private AnswerBean answer;
    public ArrayList<AnswerBean> answers;
    private boolean flagged;

    private int position;

    public MultiChoiceFragment(ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer, AnswerBean answer, ArrayList<AnswerBean> answers, int position) {
        this.examUserAnswer = examUserAnswer;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    public MultiChoiceFragment() {

    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_duoxuan, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        ((OnLineExamActivity) activity).setAnswerListProvider(new OnLineExamActivity.AnswerListProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });
        TextView title = view.findViewById(R.id.tv_title);
        if (examUserAnswer != null && !TextUtils.isEmpty(examUserAnswer.getQuestion())) {
            // Html.fromHtml(String, int) exists only from API 24; older devices use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // TextUtils.concat keeps the parsed Spanned's styling after the leading spaces.
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()))));
            }
        }
        // Only a getHasImg() of 1 inflates the stub, which puts img_title into the view before it
        // is looked up. The image URL is fileViewUrl followed by the title image id.
        if (examUserAnswer != null && examUserAnswer.getHasImg() == 1) {
            ViewStub img_view_stub = view.findViewById(R.id.img_view_stub);
            img_view_stub.inflate();
            SimpleDraweeView img_title = view.findViewById(R.id.img_title);
            ImageLoader.loadUrl(img_title, ApiUrls.fileViewUrl + examUserAnswer.getTitleImageId(), activity.getResources().getDimensionPixelSize(R.dimen.x620), activity.getResources().getDimensionPixelSize(R.dimen.y250));
        }

        ImageView img = view.findViewById(R.id.iv_icon);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag: 1 shows kaoshi_10 and 0 shows kaoshi_09, matching the initial
                // icon chosen further down, which also restores flagged.
                if (!flagged) {
                    flagged = true;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);
                } else {
                    flagged = false;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);
                }
                // The answer is changed in place, so this write keeps the list slot at this
                // question's index pointing at it.
                answers.set(position, answer);
            }
        });
        // options and examBeans are built only when the question carries its option JSON;
        // otherwise both stay empty.
        if (examUserAnswer != null && !TextUtils.isEmpty(examUserAnswer.getExamAnswer())) {
            Gson gson = new Gson();
            Type type = new TypeToken<ExerciseAnswerBean>() {
            }.getType();
            // getOpt() supplies the raw option strings. The restore at the end compares stored
            // answers against these same strings.
            ExerciseAnswerBean exerciseAnswerBean = gson.fromJson(examUserAnswer.getExamAnswer(), type);
            options = exerciseAnswerBean.getOpt();
            examBeans = new ArrayList<>();

            // Each option becomes one unselected row. When the option holds images, the first is
            // passed with type 1; an empty option, or one without an image, is passed whole
            // with type 0.
            for (int i = 0; i < options.size(); i++) {
                ExamBean examBean = null;
                if (!TextUtils.isEmpty(options.get(i))) {
                    List<String> imageUrls = ExamTextUtils.extractImages(options.get(i));
                    if (imageUrls.size() > 0) {
                        examBean = new ExamBean(false, options.get(i), imageUrls.get(0), 1);
                    } else {
                        examBean = new ExamBean(false, options.get(i), options.get(i), 0);
                    }
                } else {
                    examBean = new ExamBean(false, options.get(i), options.get(i), 0);
                }
                examBeans.add(examBean);
            }
        }


        // Restores the flag icon. flagged is set only for a non-zero flag, so the next tap clears
        // it.
        if (answer != null) {
            if (answer.getFlag() == 0) {
                img.setImageResource(R.mipmap.kaoshi_09);
            } else {
                flagged = true;
                img.setImageResource(R.mipmap.kaoshi_10);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExamAdapter(R.layout.item_recycler_danxuan, examBeans);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each tap toggles one row, rebuilds the stored JSON array and writes the answer back into
        // the shared list.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamBean examBean = examBeans.get(position);
                // Tapping a ticked row unticks it and removes its answer from selectedAnswers.
                // Tapping an unticked row ticks it and appends the answer.
                if (examBean.isSelect()) {
                    examBean.setSelect(false);
                    selectedAnswers.remove(examBean.getAnswer());
                } else {
                    if (!examBean.isSelect()) {
                        examBean.setSelect(true);
                        selectedAnswers.add(examBean.getAnswer());
                    }
                }
                // Selected options are stored as a JSON array of quoted strings
                String userAnswer = null;
                // Tapping B and then A stores ["B","A"]: each item is Gson-quoted, joined with
                // commas and wrapped in brackets. Unticking every row leaves userAnswer null.
                if (selectedAnswers != null && !selectedAnswers.isEmpty()) {
                    StringBuilder result = new StringBuilder();
                    // The loop variable hides the field answer only inside this loop. The lines
                    // after it use the field again.
                    for (String answer : selectedAnswers) {
                        answer = new Gson().toJson(answer);
                        result.append(answer);
                        result.append(",");
                    }
                    String userAns = null;
                    if (result.length() > 0) {
                        userAns = result.substring(0, result.length() - 1);
                    }
                    if (userAns != null) {
                        userAnswer = "[" + userAns + "]";
                    }
                }
                // Only the tapped row is redrawn. Change animations were turned off above, so the
                // tick switches without a cross-fade.
                MultiChoiceFragment.this.adapter.notifyItemChanged(position);
                if (examUserAnswer != null) {
                    answer.setType(examUserAnswer.getType());
                    if (!TextUtils.isEmpty(examUserAnswer.getId())) {
                        answer.setId(examUserAnswer.getId());
                    }
                }
                answer.setUserAnswer(userAnswer);
                answers.set(MultiChoiceFragment.this.position, answer);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });

        // Ticks are restored from the stored answer only while this instance has no picks of its
        // own. Otherwise the picks already held in selectedAnswers are reapplied.
        // Gson builds an ArrayList for a List type, which the cast relies on.
        if (selectedAnswers.isEmpty()) {
            if (answer != null && !TextUtils.isEmpty(answer.getUserAnswer())) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> userAnswers = gson.fromJson(answer.getUserAnswer(), type);
                selectedAnswers = (ArrayList<String>) userAnswers;
                Log.e("haha", selectedAnswers.toString());
                // Matching uses exact text against the raw option strings. With options A, B and C
                // and a stored ["A","C"], rows 0 and 2 are ticked; a stored value that matches no
                // option ticks nothing.
                for (int ii = 0; ii < selectedAnswers.size(); ii++) {
                    for (int jj = 0; jj < options.size(); jj++) {
                        if (selectedAnswers.get(ii).equals(options.get(jj))) {
                            examBeans.get(jj).setSelect(true);
                        }
                    }
                }
            }

        } else {
            Log.e("haha", selectedAnswers.toString());
            for (int ii = 0; ii < selectedAnswers.size(); ii++) {
                for (int jj = 0; jj < options.size(); jj++) {
                    if (selectedAnswers.get(ii).equals(options.get(jj))) {
                        examBeans.get(jj).setSelect(true);
                    }
                }
            }
        }


        // One full refresh shows the restored ticks, because the adapter was attached before they
        // were set.
        adapter.notifyDataSetChanged();
        return view;
    }

}
