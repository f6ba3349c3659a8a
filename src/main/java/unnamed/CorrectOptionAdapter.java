/*
 * Renders the correct options of an exercise as lettered badges, one row per OptionItemBean. Each
 * row turns the bean's zero-based option index into a letter and styles it with the skin-aware
 * correct-answer background, white text and the selected state. ExerciseContentPagerAdapter fills
 * it with one bean per matched expected answer.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.exam.OptionItemBean;
import com.gartenix.treasure.view.CommonAdapter;

import skin.support.content.res.SkinCompatResources;

import java.text.ParseException;
import java.util.List;

public class CorrectOptionAdapter extends CommonAdapter<OptionItemBean> {
    public CorrectOptionAdapter(Context context, List<OptionItemBean> list,
                                int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convertItem(ViewHolder vh, OptionItemBean bean, int position)
            throws ParseException {
        // Index to letter by char arithmetic: 0 gives 'A' and 2 gives 'C'; indices above 25 run
        // past 'Z'.
        char letter = (char) ('A' + bean.getOptionPosition());
        ((TextView) vh.getView(R.id.option_num))
                .setText(String.valueOf(letter));
        // Every row gets the same styling, because each bean in the list stands for an expected
        // answer. Colours come from SkinCompatResources, so they follow the active skin.
        vh.getView(R.id.option_num)
                .setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.exam_option_correct_bg));
        ((TextView) vh.getView(R.id.option_num))
                .setTextColor(SkinCompatResources.getInstance().getColor(R.color.colorWhite));
        vh.getView(R.id.option_num).setSelected(true);
    }
}
