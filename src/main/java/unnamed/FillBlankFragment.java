/*
 * Shows one fill-in-the-blank exam question and keeps its typed answer in a list shared with the
 * hosting exam activity. createView builds everything in one pass: it shows the HTML question text
 * and optional title image, wires the flag icon to toggle the answer's flag, and attaches a text
 * watcher that rewrites the answer's stored JSON array on every edit. After each change, the same
 * answer object is written back into the shared list at this question's index. The activity reads
 * that list through a provider registered here. A stored answer is turned back into "|||"-joined
 * text at the end, after the watcher is attached.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.gartenix.treasure.utils.RegexUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.MyEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class FillBlankFragment extends BaseFragment {
    /**
     * Pieces of the current input. The watcher clears and refills it on every text change, and
     * restoring a stored answer replaces it with the parsed list.
     */
    private ArrayList<String> selectedAnswers = new ArrayList<>();
    /**
     * Question data from the caller: text, image, type and id. Every use below checks it for null
     * first.
     */
    private ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer;
    private AnswerBean answer;
    /**
     * answer is this question's record and answers is the list shared with the activity; each flag
     * toggle and each edit writes answer into answers at index position.
     */
    public ArrayList<AnswerBean> answers;
    /**
     * Mirrors whether answer's flag is non-zero. It is set from the stored flag when the view is
     * built and flipped by the icon.
     */
    private boolean flagged;

    private int position;
    // Rejects input containing emoji characters
    InputFilter emojiFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]||[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                ToastUtils.show("不支持输入表情");
                return "";
            }
            return source;
        }
    };

    /**
     * Receives the shared list and this question's index. The no-argument constructor below leaves
     * these fields null and position at 0.
     */
    public FillBlankFragment(ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer, AnswerBean answer, ArrayList<AnswerBean> answers, int position) {
        this.examUserAnswer = examUserAnswer;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    public FillBlankFragment() {

    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exan_tiankong, null);
        ((OnLineExamActivity) activity).setAnswerListProvider(new OnLineExamActivity.AnswerListProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });
        TextView title = view.findViewById(R.id.tv_title);
        if (examUserAnswer != null && !TextUtils.isEmpty(examUserAnswer.getQuestion())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()), Html.FROM_HTML_MODE_LEGACY)));
            } else {
                title.setText(TextUtils.concat("                 ", Html.fromHtml(ExamTextUtils.formatText(examUserAnswer.getQuestion()))));
            }
        }
        // A getHasImg() of 1 is the only value that shows the title image. Inflating the stub puts
        // img_title into the view, and the image is requested at the x620 by y250 dimension sizes.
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
                // Flag 1 shows kaoshi_10 and flag 0 shows kaoshi_09, the same pairing the restore
                // below uses.
                if (!flagged) {
                    flagged = true;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);
                } else {
                    flagged = false;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);
                }
                // The answer is changed in place, so this write keeps the list slot pointing at
                // that object.
                answers.set(position, answer);
            }
        });
        // Restores the icon from the stored flag. flagged is set only for a non-zero flag, so the
        // first tap afterwards clears it.
        if (answer != null) {
            if (answer.getFlag() == 0) {
                img.setImageResource(R.mipmap.kaoshi_09);
            } else {
                flagged = true;
                img.setImageResource(R.mipmap.kaoshi_10);
            }
        }
        MyEditText edittext = view.findViewById(R.id.exam_edit);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pieces are rebuilt from scratch on each change, so leftovers from earlier
                // input never reach the stored answer.
                selectedAnswers.clear();
                String userAnswer = null;
                // Input that is empty or only spaces leaves userAnswer null, so clearing the box
                // clears the stored answer.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    StringBuilder result = new StringBuilder();
                    // Several blanks are separated by "|||" and stored as a JSON array
                    if (s.toString().trim().contains("|||")) {
                        // Inside this block answers is the local array, not the field. Each piece
                        // is trimmed and written as a JSON string, so "a ||| b" is stored as
                        // ["a","b"].
                        String[] answers = RegexUtils.split("\\|\\|\\|", s.toString().trim());
                        for (int i = 0; i < answers.length; i++) {
                            selectedAnswers.add(answers[i].trim());
                        }
                        // The loop variable hides the field answer. Gson quotes and escapes each
                        // piece, so say "hi" becomes "say \"hi\"", and a comma follows each piece.
                        for (String answer : selectedAnswers) {
                            answer = new Gson().toJson(answer);
                            result.append(answer);
                            result.append(",");
                        }

                        String userAns = null;
                        // Drops the trailing comma: pieces a and b build "a","b", and become
                        // "a","b".
                        if (result.length() > 0) {
                            userAns = result.substring(0, result.length() - 1);
                        }
                        if (userAns != null) {
                            userAnswer = "[" + userAns + "]";
                        }
                    } else {
                        // Strip leading and trailing ideographic spaces, which trim() keeps
                        while (s.toString().trim().startsWith("\u3000")) {
                            // Each pass drops one leading ideographic space and trims again, so an
                            // ideographic space followed by " x" ends as "x".
                            s = s.toString().trim().substring(1, s.toString().trim().length()).trim();
                        }
                        while (s.toString().trim().endsWith("\u3000")) {
                            s = s.toString().trim().substring(0, s.toString().trim().length() - 1).trim();
                        }
                        // A single answer is still stored as a one-element array such as ["x"],
                        // the same shape the multi-blank branch produces.
                        userAnswer = "[" + new Gson().toJson(s.toString().trim()) + "]";
                    }
                }
                // Type and id are copied from the question on every edit. An empty question id
                // keeps whatever id answer already holds.
                if (examUserAnswer != null) {
                    answer.setType(examUserAnswer.getType());
                    if (!TextUtils.isEmpty(examUserAnswer.getId())) {
                        answer.setId(examUserAnswer.getId());
                    }
                }
                answer.setUserAnswer(userAnswer);
                answers.set(position, answer);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is attached above this block, so the setText below fires onTextChanged and
        // stores the restored answer again in freshly built form.
        if (answer != null && !TextUtils.isEmpty(answer.getUserAnswer())) {
            StringBuilder stringBuilder = new StringBuilder();
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Gson builds an ArrayList for a List<String> type, and the cast on the next line
            // depends on that.
            List<String> selectedAnswersList = gson.fromJson(answer.getUserAnswer(), type);
            selectedAnswers = (ArrayList<String>) selectedAnswersList;
            // Rejoins the pieces with "|||": ["a","b"] gives "a|||b|||", and cutting the last
            // three characters leaves "a|||b". An empty array leaves the builder empty, so the
            // text is set to null.
            for (String answer : selectedAnswers) {
                stringBuilder.append(answer + "|||");
            }
            edittext.setText(stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 3) : null);
        }
        return view;
    }
}
