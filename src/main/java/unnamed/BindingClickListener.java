package unnamed;

import android.view.View;

/**
 * The debounced click listener of SafeClickListener under the name one binding uses.
 */
public abstract class BindingClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View clicked);
}
