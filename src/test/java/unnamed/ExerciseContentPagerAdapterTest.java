/*
 * Inflates one answer page, hands it to ExerciseContentPagerAdapter and gives the adapter a
 * judgment exercise decoded by Gson. Binding the page through instantiateItem, picking the first
 * option and pressing submit should hand the option_right string to onSubmit, with the answer
 * layout left hidden.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gartenix.treasure.R;
import com.gartenix.treasure.bean.exercise.NextExerciseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.gartenix.treasure.ServerSession.tapRow;
import static org.junit.Assert.assertEquals;

/**
 * An exercise page: the pick is graded before it is handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseContentPagerAdapterTest {

    @Test
    public void aJudgmentTakesEitherWordingOfTheRightSide() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // Inflated with a null parent, so the page is only attached when instantiateItem adds it
        // to the container.
        View page = LayoutInflater.from(host).inflate(R.layout.item_answer_content, null);
        ExerciseContentPagerAdapter adapter = new ExerciseContentPagerAdapter(host, Collections.singletonList(page));
        final List<String> handedIn = new ArrayList<>();
        adapter.setListener(new ExerciseContentPagerAdapter.OnAnswerListener() {
            @Override
            public void onNext(String option, List<String> options, NextExerciseBean exercise) {
            }

            @Override
            public void onSubmit(String option, List<String> options, NextExerciseBean exercise) {
                handedIn.add(option);
            }
        });
        // The answer field is itself a JSON string, hence the double escaping; it holds an empty
        // option list and one right answer, written as "正确" rather than as the option_right
        // resource text.
        adapter.setExercise(new Gson().fromJson("{\"type\":\"3\",\"question\":\"灭火器使用前应检查压力表。\","
                + "\"answer\":\"{\\\"opt\\\":[],\\\"answer\\\":[\\\"正确\\\"]}\"}", NextExerciseBean.class));
        // Must come after setExercise so the page is bound to this exercise.
        adapter.instantiateItem(container, 0);

        tapRow(page.findViewById(R.id.recycler_single), 0, 0);
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals(Collections.singletonList(host.getString(R.string.option_right)), handedIn);
        // layout_answer is still GONE after the submit.
        assertEquals(View.GONE, page.findViewById(R.id.layout_answer).getVisibility());
    }
}
