package unnamed;

import android.graphics.drawable.Drawable;

import skin.support.content.res.SkinCompatResources;

/**
 * Colors and drawables of the current skin, for the views that adapters colour in code.
 */
public class ThemeHelper {

    private static final ThemeHelper instance = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return instance;
    }

    public int getColor(int resId) {
        return SkinCompatResources.getInstance().getColor(resId);
    }

    public Drawable getDrawable(int resId) {
        return SkinCompatResources.getInstance().getDrawable(resId);
    }
}
