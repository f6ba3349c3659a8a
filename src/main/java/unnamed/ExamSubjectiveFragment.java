/*
 * Shows one written-answer exam question and copies the user's text and a toggle flag into a
 * shared answer list at this question's index. The constructor takes the question, its answer
 * object, the full list and the index; the no-argument constructor leaves them all unset.
 * createView renders the question text and an optional image, restores the saved flag and text,
 * and then keeps the answer object and the list entry in step with every tap and keystroke.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.onlineexam.OnLineExamActivity;
import com.gartenix.treasure.base.BaseFragment;
import com.gartenix.treasure.bean.onlineexam.AnswerBean;
import com.gartenix.treasure.bean.onlineexam.ExamInfo;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.ExamTextUtils;
import com.gartenix.treasure.view.MyEditText;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ExamSubjectiveFragment extends BaseFragment {
    private ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer;
    private AnswerBean answerBean;
    /**
     * The list is shared with the host activity through the provider. This fragment writes to it
     * only at position.
     */
    public ArrayList<AnswerBean> answers;
    private int position;
    /**
     * Mirrors the answer's flag so that the icon tap knows which state to switch to.
     */
    private boolean checked;

    public ExamSubjectiveFragment() {
    }

    /**
     * @param examUserAnswer 题目
     * @param bean           该题的答案
     * @param answerList     所有的答案列表
     * @param pos            该题的下标
     */
    public ExamSubjectiveFragment(ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer, AnswerBean bean, ArrayList<AnswerBean> answerList, int pos) {
        this.examUserAnswer = examUserAnswer;
        answerBean = bean;
        answers = answerList;
        position = pos;
    }

    @Override
    public View createView() {
        // The host must be OnLineExamActivity, because of the cast below.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_zhuguan, null);
        // 向activity中注册一个接口，供activity获取答案列表
        ((OnLineExamActivity) activity).setAnswerListProvider(new OnLineExamActivity.AnswerListProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });
        // 设置题目
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Leading spaces are kept before the rendered question text. From API 24 the overload
        // taking FROM_HTML_MODE_LEGACY is used, and the older overload below that.
        if (examUserAnswer != null && !TextUtils.isEmpty(examUserAnswer.getQuestion())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTitle.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                tvTitle.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()))));
            }
        }
        // 如果该题有配图，则加载配图
        if (examUserAnswer != null && examUserAnswer.getHasImg() == 1 ) {
            ViewStub viewStub = view.findViewById(R.id.img_view_stub);
            viewStub.inflate();
            SimpleDraweeView draweeView = view.findViewById(R.id.img_title);
            ImageLoader.loadUrl(draweeView, ApiUrls.fileViewUrl + examUserAnswer.getTitleImageId(),
                    activity.getResources().getDimensionPixelSize(R.dimen.x620),
                    activity.getResources().getDimensionPixelSize(R.dimen.y250));
        }

        final ImageView icon = view.findViewById(R.id.iv_icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checked follows the restored flag and flips on every tap. Flag 1 pairs with
                // kaoshi_10 and flag 0 with kaoshi_09.
                if (!checked) {
                    checked = true;
                    ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answerBean.setFlag(1);
                } else {
                    checked = false;
                    ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answerBean.setFlag(0);
                }
                // Replaces the entry at position, so the list must already have an element at that
                // index.
                answers.set(position, answerBean);
            }
        });
        // Any flag other than 0 counts as marked, so checked starts true and the first tap clears
        // it.
        if (answerBean != null) {
            if (answerBean.getFlag() == 0) {
                icon.setImageResource(R.mipmap.kaoshi_09);
            } else {
                checked = true;
                icon.setImageResource(R.mipmap.kaoshi_10);
            }
        }
        // 简答题目的要设置该题的输入框
        final MyEditText editText = view.findViewById(R.id.exam_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 答案改变时更新到答案列表中
                if (examUserAnswer != null) {
                    // The question's type and id are copied onto the answer at each edit. The id
                    // is copied only when it is non-empty, so an id already set on the answer is
                    // not cleared by an empty one.
                    answerBean.setType(examUserAnswer.getType());
                    if (!TextUtils.isEmpty(examUserAnswer.getId())) {
                        answerBean.setId(examUserAnswer.getId());
                    }
                }
                // Stores the trimmed text, so leading and trailing spaces are never saved.
                answerBean.setUserAnswer(editText.getText().toString().trim());
                answers.set(position, answerBean);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The saved text is restored after the watcher is attached, so restoring it also runs
        // onTextChanged and writes the same answer back into the list.
        if (answerBean != null && !TextUtils.isEmpty( answerBean.getUserAnswer())) {
            editText.setText(answerBean.getUserAnswer());
        }
        return view;
    }
}
