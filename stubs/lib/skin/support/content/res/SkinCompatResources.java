/*
 * Stand-in for skin-support's SkinCompatResources (skin.support, not served here): resource
 * lookups that follow the applied skin. For a resource "name" and the skin "red" it returns the
 * app's resource "name_red" of the same type if there is one, else "name" itself.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    private static final SkinCompatResources sInstance = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public int getColor(int resId) {
        Context context = SkinCompatManager.getInstance().getContext();
        return ContextCompat.getColor(context, getSkinResId(context, resId));
    }

    public Drawable getDrawable(int resId) {
        Context context = SkinCompatManager.getInstance().getContext();
        return ContextCompat.getDrawable(context, getSkinResId(context, resId));
    }

    private int getSkinResId(Context context, int resId) {
        String skinName = SkinCompatManager.getInstance().getCurSkinName();
        if (TextUtils.isEmpty(skinName)) {
            return resId;
        }
        Resources resources = context.getResources();
        int skinResId = resources.getIdentifier(resources.getResourceEntryName(resId) + "_" + skinName,
                resources.getResourceTypeName(resId), context.getPackageName());
        return skinResId != 0 ? skinResId : resId;
    }
}
