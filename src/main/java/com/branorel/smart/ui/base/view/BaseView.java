package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The base of the app's plain drawn views: the context they draw with, the size the subclass
 * measured (mWidth, mHeight), its default size for wrap_content, and the size helpers.
 */
public class BaseView extends View {

    public final Context viewContext;
    public int mWidth;
    public int mHeight;
    /** The size a subclass takes where its layout leaves it open. */
    public int defaultSize;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
        defaultSize = (int) dpToPx(context, 200f);
    }

    /** [dp] in pixels. */
    public float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The spec's size when it is exact, at most it when it is a bound, else [defaultSize]. */
    public int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }
}
