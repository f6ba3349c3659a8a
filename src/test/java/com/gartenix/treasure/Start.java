/*
 * Drives the app from its splash screen like a person would and prints what each screen shows. A
 * polling loop steps the main looper and watches for newly started activities. Each new activity
 * is built from its intent and printed by show. When nothing has happened for a while, the next
 * -Dstart.input step is run by act, which either types into a view or taps the visible text in the
 * dialog or the screen.
 */
package com.gartenix.treasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.treasure.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start: the app from its launcher activity under Robolectric, against the server
 * stand-in. Each screen that comes up is printed with its visible texts, and a dialog over it with
 * its own. -Dstart.input lists what a person would do, in order: "text" taps the view showing that
 * text (in the dialog while one shows), "@id=value" types into the view with that id name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // With the property unset, split yields one empty string. removeIf drops it, along with
        // any empty entries from doubled commas.
        List<String> input = new ArrayList<>(Arrays.asList(System.getProperty("start.input", "").split(",")));
        input.removeIf(String::isEmpty);
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get());
        // Each round is 100 ms of main-looper time plus 50 ms of real sleep. quiet counts rounds
        // with nothing new and goes back to 0 after a new screen or an input step. An input step
        // waits for 20 quiet rounds, and the run ends after 80 quiet rounds in a row.
        for (int quiet = 0; quiet < 80; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are not turned into screens.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = show(Robolectric.buildActivity(type, next).setup().windowFocusChanged(true).get());
                quiet = 0;
            } else if (quiet == 20 && !input.isEmpty()) {
                act(screen, input.remove(0));
                quiet = 0;
            }
        }
    }

    /**
     * Idling first lets work posted during setup, such as layout, run before the texts are read.
     */
    private static Activity show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " " + texts);
        // The latest dialog may already be dismissed, so it is printed only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("DIALOG " + dialogTexts);
        }
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so hidden branches add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty input field is reported by its hint, so that labelled fields still show up.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void act(Activity activity, String step) {
        System.out.println("INPUT " + step);
        if (step.startsWith("@")) {
            // The limit of 2 keeps any '=' inside the value. The id is looked up in the activity,
            // even while a dialog shows.
            String[] pair = step.substring(1).split("=", 2);
            int id = activity.getResources().getIdentifier(pair[0], "id", activity.getPackageName());
            ((TextView) activity.findViewById(id)).setText(pair[1]);
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While a dialog shows, the step is searched for and tapped in the dialog's window, not
        // the screen under it.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, step);
        if (view != null) {
            // Scrolled into sight first, as a person would, then a tap as a person makes it, so
            // that list rows watching touches get it too.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The tap lands at the view's centre in window coordinates. For example, a 200×60 view
            // at (40, 300) is tapped at (140, 330).
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static View find(View view, String text) {
        // The search is depth-first, and the first shown TextView whose whole text equals the step
        // wins. A step that matches nothing does nothing.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
