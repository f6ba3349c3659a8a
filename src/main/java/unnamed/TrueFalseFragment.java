/*
 * Shows one true-or-false exam question as two single-choice rows and keeps the pick in the
 * answers list it shares with the exam activity. The view is built in onCreateView: question text
 * and optional image, two fixed rows, the flag icon toggle, and a tap handler that ticks one row
 * and stores a fixed string for it. At the end, the stored string is mapped back to a ticked row
 * and the stored flag back to the icon. Each change writes the same answer object into answers at
 * this question's index.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.onlineexam.OnLineExamActivity;
import com.gartenix.treasure.adapter.onlineexam.ExamAdapter;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.bean.onlineexam.ExamBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TrueFalseFragment extends BaseFragment {
    /**
     * Always exactly two rows: index 0 is the correct option and index 1 is the wrong one. The tap
     * handler and the restore rely on those indexes.
     */
    private List<ExamBean> examBeans;
    private ExamAdapter adapter;
    private ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer;
    private AnswerBean answer;
    public ArrayList<AnswerBean> answers;
    private boolean flagged;

    private int position;
    public TrueFalseFragment(ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer, AnswerBean answer, ArrayList<AnswerBean> answers, int position) {
        this.examUserAnswer = examUserAnswer;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    public TrueFalseFragment() {

    }

    /**
     * Returns no view; the layout is built in onCreateView below instead.
     */
    @Override
    public View createView() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_panduan, null);
        ((OnLineExamActivity) activity).setAnswerListProvider(new OnLineExamActivity.AnswerListProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        TextView title = view.findViewById(R.id.tv_title);
        if (examUserAnswer != null && !TextUtils.isEmpty(examUserAnswer.getQuestion())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()))));
            }
        }
        if (examUserAnswer != null && examUserAnswer.getHasImg() == 1) {
            ViewStub img_view_stub = view.findViewById(R.id.img_view_stub);
            img_view_stub.inflate();
            SimpleDraweeView img_title = view.findViewById(R.id.img_title);
            // A null or empty image id is replaced by "", so the URL never ends in the text null,
            // which plain string concatenation would produce for a null id.
            ImageLoader.loadUrl(img_title, ApiUrls.fileViewUrl + ((TextUtils.isEmpty(examUserAnswer.getTitleImageId())) ? "" : examUserAnswer.getTitleImageId()), activity.getResources().getDimensionPixelSize(R.dimen.x620), activity.getResources().getDimensionPixelSize(R.dimen.y250));
        }

        // The rows are labelled with option_correct and option_wrong, and both start unselected.
        // Only the label and the type 0 are given, with an empty string as the third argument.
        examBeans = new ArrayList<>();
        ExamBean examBean1 = new ExamBean(false, activity.getString(R.string.option_correct), "", 0);
        ExamBean examBean2 = new ExamBean(false, activity.getString(R.string.option_wrong), "", 0);
        examBeans.add(examBean1);
        examBeans.add(examBean2);
        ImageView img = view.findViewById(R.id.iv_icon);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 shows kaoshi_10 and flag 0 shows kaoshi_09, the same pairing the restore
                // at the end uses.
                if (!flagged){
                    flagged = true;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);
                }else {
                    flagged = false;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);
                }
                answers.set(position, answer);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExamAdapter(R.layout.item_recycler_danxuan, examBeans);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped row is ticked and every other row is unticked, so at
                // most one row stays selected.
                for (int i = 0; i < examBeans.size(); i++) {
                    if (i == position) {
                        examBeans.get(i).setSelect(true);
                    } else {
                        examBeans.get(i).setSelect(false);
                    }
                }
                if (examUserAnswer != null) {
                    answer.setType(examUserAnswer.getType());
                    if (!TextUtils.isEmpty(examUserAnswer.getId())) {
                        answer.setId(examUserAnswer.getId());
                    }
                }
                // Row 0 stores the option_right string and row 1 stores option_error. The restore
                // below compares against these strings, not against the row labels option_correct
                // and option_wrong.
                if (position == 0) {
                    answer.setUserAnswer(activity.getString(R.string.option_right));
                } else if (position == 1) {
                    answer.setUserAnswer(activity.getString(R.string.option_error));
                }
                // The position parameter is the tapped row, so the outer position names this
                // question's slot in answers.
                answers.set(TrueFalseFragment.this.position, answer);
                // Both rows can change on a tap, so the whole list is redrawn rather than a single
                // item.
                TrueFalseFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        // Restore compares against the same resources saved on click. A stored value equal to
        // neither leaves both rows unselected. This reads answer, not examUserAnswer.
        if (answer != null && !TextUtils.isEmpty(answer.getUserAnswer())) {
            if (answer.getUserAnswer().equals(activity.getString(R.string.option_right))) {
                adapter.getItem(0).setSelect(true);
                adapter.getItem(1).setSelect(false);
            } else if ((answer.getUserAnswer().equals(activity.getString(R.string.option_error)))) {
                adapter.getItem(0).setSelect(false);
                adapter.getItem(1).setSelect(true);
            }
        }

        // One refresh shows the restored tick, because the adapter was attached before the rows
        // were changed.
        adapter.notifyDataSetChanged();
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
        return view;
    }
}
