// Stand-in for skin-support (skin.support), which no registry serves here.
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** A resource id from an attribute, or INVALID_ID where it names none. */
    public static int checkResourceId(int resId) {
        return resId == 0 || (resId >>> 24) == 0 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
