// Stand-in for skin-support (skin.support), which no registry serves here: keeps the background
// resource of a view and sets it again (as the skin in use gives it) on applySkin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

/**
 * Keeps the view's background resource id, from the background attribute or setBackgroundResource,
 * and on applySkin sets it as a colour or drawable resolved through SkinCompatResources; no id
 * leaves the background as it is.
 */
public class SkinCompatBackgroundHelper extends SkinCompatHelper {
    private final View view;
    private int backgroundResId = INVALID_ID;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            backgroundResId = checkResourceId(a.getResourceId(0, INVALID_ID));
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = checkResourceId(resId);
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundResId == INVALID_ID) return;
        String type = view.getResources().getResourceTypeName(backgroundResId);
        if ("color".equals(type)) {
            view.setBackgroundColor(SkinCompatResources.getColor(view.getContext(), backgroundResId));
        } else {
            Drawable d = SkinCompatResources.getDrawable(view.getContext(), backgroundResId);
            view.setBackground(d);
        }
    }
}
