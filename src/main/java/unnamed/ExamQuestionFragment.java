/*
 * Shows one single-choice exam question and records the user's pick in a shared list of answers.
 * The question text, the optional title image and the options come from the ExamUserAnswerBean,
 * and each option string becomes an ExamBean that uses the option's first embedded image when one
 * is found. Tapping an option selects that ExamBean alone, copies its answer and the question's
 * type and id into answer, and writes answer back into answers at index. The icon toggles answer's
 * flag in the same way. Each view creation registers answers with OnLineExamActivity and restores
 * the icon and the chosen option from answer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because of the argument constructor; its values are not kept in
 * fragment arguments, so an instance recreated through the empty constructor starts with null
 * references and index 0.
 */
@SuppressLint("ValidFragment")
public class ExamQuestionFragment extends BaseFragment {

    /**
     * Option rows bound to adapter; the click listener and the restore loop change their select
     * flags in place.
     */
    private List<ExamBean> beans = new ArrayList<>();
    private ExamAdapter adapter;

    /**
     * 是否被勾选
     */
    private boolean checked;

    /**
     * 数据bean
     */
    private AnswerBean answer;

    /**
     * 用户的答案bean
     */
    private ExamInfo.DataBean.ExamUserAnswerBean userAnswer;

    /**
     * 下标
     */
    private int index;

    /**
     * 所有的请求答案
     */
    public ArrayList<AnswerBean> answers;

    public ExamQuestionFragment() {

    }

    /**
     * position is the slot in answers that this question's answer is written back to on every pick
     * or icon tap.
     */
    public ExamQuestionFragment(ExamInfo.DataBean.ExamUserAnswerBean userAnswer, AnswerBean answer, ArrayList<AnswerBean> answers, int position) {
        this.userAnswer = userAnswer;
        this.answer = answer;
        this.answers = answers;
        index = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_danxuan, null);
        // The cast below requires the host to be an OnLineExamActivity, otherwise a
        // ClassCastException is thrown while the view is built.
        RecyclerView recyclerView = view.findViewById(R.id.recycler);

        ((OnLineExamActivity) activity).setAnswerListProvider(new OnLineExamActivity.AnswerListProvider() {
            // Hands the activity the same list instance that this fragment writes into, not a
            // copy.
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });

        TextView title = view.findViewById(R.id.tv_title);
        if (userAnswer != null && !TextUtils.isEmpty(userAnswer.getQuestion())) {
            // The question HTML goes through ExamTextUtils.formatHtml and is prefixed with a fixed
            // run of spaces; Android N and later pass FROM_HTML_MODE_LEGACY, while older releases
            // use the one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatHtml(userAnswer.getQuestion()), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatHtml(userAnswer.getQuestion()))));
            }
        }

        // A hasImg value of 1 inflates the stub and loads fileViewUrl plus titleImageId, sized by
        // the x620 and y250 dimensions.
        if (userAnswer != null && userAnswer.getHasImg() == 1) {
            ViewStub stub = view.findViewById(R.id.img_view_stub);
            stub.inflate();
            ImageLoader.loadUrl(view.findViewById(R.id.img_title), ApiUrls.fileViewUrl + userAnswer.getTitleImageId(),
                    activity.getResources().getDimensionPixelSize(R.dimen.x620), activity.getResources().getDimensionPixelSize(R.dimen.y250));
        }

        //获取单选的试题集合
        if (userAnswer != null && !TextUtils.isEmpty(userAnswer.getExamAnswer())) {
            // examAnswer is JSON whose opt list holds the option strings, one per row.
            Gson gson = new Gson();
            Type type = new TypeToken<ExerciseAnswerBean>() {
            }.getType();
            ExerciseAnswerBean exerciseAnswerBean = gson.fromJson(userAnswer.getExamAnswer(), type);

            // beans stays empty when examAnswer is empty; the adapter and the restore loop below
            // then find no option.
            List<String> list = exerciseAnswerBean.getOpt();
            // beans is replaced rather than cleared, so rows from an earlier view creation are
            // dropped and the adapter below gets the new list.
            beans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ExamBean bean = null;
                // A non-empty option with at least one extracted image builds its ExamBean from
                // the option, the first image and 1; every other option, empty ones included,
                // passes the option twice and 0.
                if (!TextUtils.isEmpty(list.get(i))) {
                    List<String> imgs = ExamTextUtils.extractImages(list.get(i));

                    if (imgs.size() > 0) {
                        bean = new ExamBean(false, list.get(i), imgs.get(0), 1);
                    } else {
                        bean = new ExamBean(false, list.get(i), list.get(i), 0);
                    }
                } else {
                    bean = new ExamBean(false, list.get(i), list.get(i), 0);
                }
                beans.add(bean);
            }
        }

        final ImageView imageView = view.findViewById(R.id.iv_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checked and answer's flag move together: the unchecked state shows kaoshi_09
                // with flag 0, and the checked state shows kaoshi_10 with flag 1.
                if (!checked) {
                    checked = true;
                    ImageView icon = v.findViewById(R.id.iv_icon);
                    icon.setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);
                } else {
                    checked = false;
                    ImageView icon = v.findViewById(R.id.iv_icon);
                    icon.setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);
                }
                // Writing back at index makes sure the shared list holds this answer object even
                // if that slot held another one.
                answers.set(index, answer);
            }
        });
        // Restores the icon and checked.
        if (answer != null) {
            // Flag 0 shows the unchecked icon; any other flag sets checked, so the first tap after
            // a restore clears it.
            if (answer.getFlag() == 0) {
                imageView.setImageResource(R.mipmap.kaoshi_09);
            } else {
                checked = true;
                imageView.setImageResource(R.mipmap.kaoshi_10);
            }
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExamAdapter(R.layout.item_recycler_danxuan, beans);
        // Change animations are turned off next, so notifyDataSetChanged after a pick redraws the
        // rows without a crossfade.
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is exclusive: after the loop, only the tapped position has select set
                // to true.
                ExamBean examBean = beans.get(position);
                examBean.setSelect(true);
                for (int i = 0; i < beans.size(); i++) {
                    if (i == position) {
                        beans.get(i).setSelect(true);
                    } else {
                        beans.get(i).setSelect(false);
                    }
                }
                // type and id are copied on each pick; an empty id leaves any id already set on
                // answer unchanged.
                if (userAnswer != null) {
                    answer.setType(userAnswer.getType());
                    if (!TextUtils.isEmpty(userAnswer.getId())) {
                        answer.setId(userAnswer.getId());
                    }
                }

                // The picked bean's answer string becomes the saved user answer, which the restore
                // loop below compares against the next time the view is built.
                answer.setUserAnswer(examBean.getAnswer());
                answers.set(index, answer);
                // The outer adapter field is named explicitly because the listener's adapter
                // parameter shadows it.
                ExamQuestionFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        // The option whose answer equals the saved user answer is selected and all others are
        // cleared; with no saved answer, freshly built options keep the false they were built
        // with.
        if (answer != null && !TextUtils.isEmpty(answer.getUserAnswer())) {
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getAnswer().equals(answer.getUserAnswer())) {
                    beans.get(i).setSelect(true);
                } else {
                    beans.get(i).setSelect(false);
                }
            }
        }
        // Redraws the already attached list after the restore loop changed its select flags.
        adapter.notifyDataSetChanged();

        return view;
    }

}
