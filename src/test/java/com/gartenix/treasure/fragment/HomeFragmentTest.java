/*
 * Builds the main screen with the home tab, waits for each server-backed section to fill, and
 * checks that taps open the expected activities or switch the pager. The screen size set on the
 * class lets all eight sections lay out, which the helpers need because they find sections by
 * their bound view holders. A second test rebinds a rush row and the banner with fewer data to
 * check that nothing from the earlier item remains.
 */
package com.gartenix.treasure.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.ActiverOflxActivity;
import com.gartenix.treasure.activity.CommunityListActivity;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.activity.NewsDetailActivity;
import com.gartenix.treasure.activity.NewsListOflxActivity;
import com.gartenix.treasure.activity.WebExamActivity;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.activity.enter_company.CompanyWebActivity;
import com.gartenix.treasure.activity.person.IntegralRankActivity;
import com.gartenix.treasure.activity.person.plan.MyPlanListActivity;
import com.gartenix.treasure.adapter.home.RushOfLxAdapter;
import com.gartenix.treasure.adapter.home.view_holder.BannerHolder;
import com.gartenix.treasure.bean.home.BannerListBean;
import com.gartenix.treasure.bean.home.RushBean;
import com.gartenix.treasure.utils.DeviceStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BannerAdapter;

import static com.gartenix.treasure.activity.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab shows every section with the server's data, and each tile, row and "more"
 * opens what its holder names. The screen is tall enough to lay out all eight sections. A rush row
 * or the banner bound again keeps no date or news of its earlier item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class HomeFragmentTest {

    /**
     * These are set by the first test and read by the section, list, banner and opened helpers.
     */
    private MainActivity main;
    private RecyclerView home;

    @Test
    public void sectionsShowServerDataAndOpenTheirTargets() throws Exception {
        ServerSession.login();
        // Both versions are set before the main screen is built, so its startup reads these
        // values.
        ServerSession.setAppVersion("99.0.0");
        DeviceStore.setAgreementVersion("99");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.findViewById(R.id.home_recycler);
        assertEquals(8, home.getAdapter().getItemCount());
        // The counts are one per section: two banner pages, then 3, 2, 1 and 3 rows in the lists
        // of sections 4 to 7.
        ServerSession.waitFor("the sections", () -> banner().getAdapter().getCount() == 2
                && list(4, R.id.rlFnws).getChildCount() == 3 && list(5, R.id.rlStudent).getChildCount() == 2
                && list(6, R.id.rlGarend).getChildCount() == 1 && list(7, R.id.rlRushList).getChildCount() == 3);
        assertTrue(texts(home).containsAll(Arrays.asList("端午节福利发放", "2024-06-05", "安全生产基础", "1人学习",
                "安全知识闯关", "2024-04-01", "张三", "李四", "王五")));

        // Tapping the first banner page opens its news, which is loaded and checked by title and
        // start of content.
        banner().getChildAt(0).performClick();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened(NewsDetailActivity.class)).setup().get();
        ServerSession.waitFor("the banner's news", () -> "安全生产月".equals(text(detail, R.id.txt_news_title))
                && text(detail, R.id.txt_news_content).startsWith("6月是安全生产月"));
        int[] serviceTiles = {R.id.ll_questionnaire, R.id.ll_online_voting, R.id.ll_employee_life, R.id.ll_medical_health, R.id.ll_training_plan};
        Class<?>[] serviceTargets = {CompanyWebActivity.class, CompanyWebActivity.class, WebExamActivity.class, WebExamActivity.class, MyPlanListActivity.class};
        // Each tile must start its matching target; opened() takes the next started intent, so the
        // taps and checks stay paired one by one.
        for (int i = 0; i < serviceTiles.length; i++) {
            section(2).findViewById(serviceTiles[i]).performClick();
            opened(serviceTargets[i]);
        }
        int[] shortcuts = {R.id.rlFuli, R.id.rlKunnan, R.id.rlHuzhu, R.id.rlWenhua, R.id.rl_employee_life, R.id.rl_medical_health};
        Class<?>[] shortcutTargets = {NewsListOflxActivity.class, ActiverOflxActivity.class, ActiverOflxActivity.class,
                ActiverOflxActivity.class, CommunityListActivity.class, CompanyWebActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            section(3).findViewById(shortcuts[i]).performClick();
            opened(shortcutTargets[i]);
        }
        // The first news row opens the detail for id f2.
        tapFirstRow(list(4, R.id.rlFnws));
        assertEquals("f2", opened(NewsDetailActivity.class).getStringExtra("id"));
        section(4).findViewById(R.id.tv_more).performClick();
        assertEquals("", opened(NewsListOflxActivity.class).getStringExtra("type"));
        tapFirstRow(list(5, R.id.rlStudent));
        opened(CourseDetailActivity.class);
        section(7).findViewById(R.id.tvMore).performClick();
        opened(IntegralRankActivity.class);

        ViewPager pager = main.findViewById(R.id.navigation_viewpager);
        // Section 5's "more" switches the pager to page 3, and section 6's "more" switches it to
        // page 2.
        section(5).findViewById(R.id.tvStudyMore).performClick();
        assertEquals(3, pager.getCurrentItem());
        section(6).findViewById(R.id.tvMore).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The pager is reset to page 0 first, so the page 2 check that follows can only come from
        // the row tap.
        pager.setCurrentItem(0);
        tapFirstRow(list(6, R.id.rlGarend));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void reboundRowsKeepNothingOfTheirEarlierItem() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // a rush row bound again to a level without a creation time
        RushOfLxAdapter rush = new RushOfLxAdapter(R.layout.item_open_pass);
        // The second level has no crtTime, so after rebinding, the time text must be empty rather
        // than the first level's date.
        rush.setNewData(Arrays.asList(gson.fromJson("{\"name\":\"安全知识闯关\",\"crtTime\":\"2024-04-01 08:00:00\"}", RushBean.RowsBean.class),
                gson.fromJson("{\"name\":\"消防闯关\"}", RushBean.RowsBean.class)));
        BaseViewHolder row = rush.onCreateViewHolder(new FrameLayout(screen), 0);
        rush.onBindViewHolder(row, 0);
        rush.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.getView(R.id.time)).getText().toString());

        // the banner bound again without banners: a tap on its placeholder opens no earlier news
        View item = LayoutInflater.from(screen).inflate(R.layout.item_home_banner, null);
        screen.setContentView(item);
        BannerHolder banner = new BannerHolder(screen, item);
        banner.bind(new BannerAdapter(true, Collections.singletonList(gson.fromJson(
                "{\"id\":\"b1\",\"content\":\"安全生产月\",\"file\":\"img-banner-1\"}", BannerListBean.RowsBean.class))));
        banner.bind(new BannerAdapter(true));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) item.findViewById(R.id.news_banner)).getChildAt(0)).getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Returns the section's view only when that position is bound, which the tall screen makes
     * true for all eight sections.
     */
    private View section(int position) {
        return home.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView list(int position, int id) {
        return (RecyclerView) section(position).findViewById(id);
    }

    /**
     * The banner pager is the first child of the news_banner container.
     */
    private ViewPager banner() {
        return (ViewPager) ((ViewGroup) section(0).findViewById(R.id.news_banner)).getChildAt(0);
    }

    /**
     * Takes the next started intent, checks its target class and returns it so that extras can be
     * read.
     */
    private Intent opened(Class<?> target) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Taps the first row by sending a down event and then an up event 50 ms later, both at the
     * row's centre. For a row at left 0, width 400, top 100 and height 80, the tap lands at (200,
     * 140).
     */
    private static void tapFirstRow(RecyclerView list) {
        View row = list.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Collects the text of every TextView under the view, depth first, in child order; any other
     * view that is not a ViewGroup adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
