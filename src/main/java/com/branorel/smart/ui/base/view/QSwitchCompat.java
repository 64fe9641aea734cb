/*
 * Switch that reads its thumb and track resource IDs from the layout or style and loads the
 * matching drawables through the skin-support helper, so they follow the current skin. The IDs are
 * kept in fields, and every applySkin call reloads both drawables from them.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.branorel.smart.R;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class QSwitchCompat extends SwitchCompat implements SkinCompatSupportable {

    /**
     * Kept so drawables can be reloaded whenever the skin changes.
     */
    public final Context context;

    public int thumbResId;
    public int trackResId;

    public QSwitchCompat(@NonNull Context context) {
        super(context);
        this.context = context;
        loadAttributes(context, null);
    }

    public QSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(context, attrs);
    }

    public QSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(context, attrs, defStyleAttr);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // The two-argument path resolves the default style through switchStyle, as SwitchCompat
        // does.
        loadAttributes(context, attrs, androidx.appcompat.R.attr.switchStyle);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchCompat, defStyleAttr, 0);
        // A missing attribute yields 0 here.
        thumbResId = a.getResourceId(R.styleable.SwitchCompat_android_thumb, 0);
        trackResId = a.getResourceId(R.styleable.SwitchCompat_track, 0);
        a.recycle();

        applySkinDrawables();
    }

    @Override
    public final void applySkin() {
        applySkinDrawables();
    }

    public final void applySkinDrawables() {
        int newThumbId = SkinCompatHelper.checkResourceId(thumbResId);
        // A zero ID from the check skips the load and leaves the drawable the switch already has.
        if (newThumbId != 0) {
            Drawable thumbDrawable = SkinCompatPreviewResources.b(newThumbId, context, isInEditMode());
            setThumbDrawable(thumbDrawable);
        }

        int newTrackId = SkinCompatHelper.checkResourceId(trackResId);
        if (newTrackId != 0) {
            Drawable trackDrawable = SkinCompatPreviewResources.b(newTrackId, context, isInEditMode());
            setTrackDrawable(trackDrawable);
        }
    }
}
