/*
 * Sets up a ViewFlipper that reads its flip interval, animation duration, text size and text color
 * from the MarqueeViewStyle attributes, then starts flipping at that interval. The color's
 * resource id is kept so that refreshTextColor can look it up again through the skin helper;
 * applySkin calls refreshTextColor on each skin change. Notices and the click listener are only
 * stored and returned here. getPosition reads the shown item's index back from the current child's
 * tag.
 */
package com.branorel.smart.ui.base.view.healthy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.SkinCompatPreviewResources;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 跑马灯效果的view
 */
public class MarqueeView extends ViewFlipper implements SkinCompatSupportable {
    public OnItemClickListener onItemClickListener;
    public int interval = 2000;
    public int animDuration = 500;
    public int textSize = 14;
    public int textColor = Color.WHITE;
    /**
     * Zero when the attribute is missing or is a literal color; refreshTextColor then keeps the
     * color read from the attributes.
     */
    public final int textColorResId;
    public final Context context;
    public List<? extends CharSequence> notices;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // notices has no initializer, so it is still null here and always starts as an empty list.
        if (notices == null) {
            notices = new ArrayList<>();
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, 0, 0);
        interval = ta.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        ta.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        ta.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        animDuration = ta.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        if (ta.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension returns pixels, truncated to int; dividing by scaledDensity and adding
            // 0.5 before the cast rounds to sp. For example, 42px at scaledDensity 3 gives 14.5,
            // which casts to 14.
            textSize = (int) ((int) ta.getDimension(
                    R.styleable.MarqueeViewStyle_mvTextSize, textSize)
                    / this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }
        textColor = ta.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        textColorResId = ta.getResourceId(R.styleable.MarqueeViewStyle_mvTextColor, 0);
        ta.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
        ta.recycle();
        setFlipInterval(interval);
        // Runs after the attribute color is read, so a color from the skin resources replaces it.
        refreshTextColor();
    }

    public final void refreshTextColor() {
        try {
            // A zero id from the skin helper leaves textColor unchanged. Any exception in the
            // lookup is printed and swallowed, so the previous color stays in effect.
            int resId = SkinCompatHelper.checkResourceId(textColorResId);
            if (resId != 0) {
                int color = SkinCompatPreviewResources.getColor(resId, getContext(), isInEditMode());
                this.textColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void applySkin() {
        refreshTextColor();
    }

    public interface OnItemClickListener {
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }
    public int getPosition() {
        // Expects the current child to carry an Integer tag; a missing tag or no current child
        // makes this throw.
        View view = getCurrentView();
        return (int) view.getTag();
    }
    public void setNotices(List<? extends CharSequence> notices) {
        // Stores the caller's list reference as given; null replaces the empty list set up in the
        // constructor.
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public final void onGlobalLayout() {
            throw null;
        }
    }

    private static final class NoticeClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            throw null;
        }
    }
}
