package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * A dialog whose whole content is the given layout, such as R.layout.loading.
 */
public class LoadingDialog extends Dialog {

    private final int layoutRes;

    public LoadingDialog(Activity activity, int themeRes, int layoutRes) {
        super(activity, themeRes);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
    }
}
