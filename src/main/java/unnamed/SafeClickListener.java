package unnamed;

import android.view.View;

/**
 * A click listener for the *_ViewBinding classes that drops further clicks until the current
 * one has been handled and the main thread has run once more, so a double tap acts only once.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
