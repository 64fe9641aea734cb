// Stand-in for skin-support (skin.support), which no registry serves here: reads a colour or a
// drawable of the skin in use (see SkinCompatManager), else the app's own. a, b and c are the
// names the calling code uses for getColor, getColorStateList and getDrawable.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** The id of the skin's own version of [resId], or [resId] itself. */
    public static int skinnedId(Context context, int resId) {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (skin == null || skin.isEmpty() || resId == 0) return resId;
        Resources res = context.getResources();
        try {
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                    res.getResourceTypeName(resId), context.getPackageName());
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinnedId(context, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, skinnedId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinnedId(context, resId));
    }

    /** Same as getColor. */
    public static int a(Context context, int resId) {
        return getColor(context, resId);
    }

    /** Same as getColorStateList. */
    public static ColorStateList b(Context context, int resId) {
        return getColorStateList(context, resId);
    }

    /** Same as getDrawable. */
    public static Drawable c(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
