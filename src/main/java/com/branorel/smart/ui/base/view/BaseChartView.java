package com.branorel.smart.ui.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.branorel.smart.R;

import java.util.List;

/**
 * The base of the app's charts: the touched x (selectedX), the line and value colours a chart
 * reads from its attributes, the press and release animations that scale the touch marker
 * (pressProgress 0..1), the paints and sizes the charts share (text paint and height, marker
 * radii, margins), the x-axis labels that change with the touch (XTextChange), and the size and
 * lookup helpers the charts draw with.
 */
public class BaseChartView extends View {

    public float selectedX;
    public int lineColor;
    public int valueColor;
    /** 0 when released, 1 when pressed; animated by pressAnimator and releaseAnimator. */
    public float pressProgress;
    public final ValueAnimator pressAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator releaseAnimator = ValueAnimator.ofFloat(1f, 0f);

    public Context context;

    // sizes the chart measures or reads from its attributes
    public int viewWidth;
    public int viewHeight;
    public int chartWidth;
    public int chartHeight;
    public int defaultSize;
    public int lineHeight;
    public int bottomOffset;

    // attribute values (qc_chart)
    public int ballColor;
    public int selectedBgColor;
    public int bgSelectedColor;
    public int valueSelectedColor;
    public int selectedValueColor;
    public int textDownColor;
    public int downTextColor;
    public int valueMin;
    public int valueMax;
    public int minValue;
    public int maxValue;
    public int selectedValue;
    public int valueSelected;
    /** The lower bound a chart takes where its attributes give none. */
    public int defaultMin;
    public int defaultMinValue;
    public int defaultValueMin;
    public int defaultRangeMin;

    // the touch range of the selection
    public float minX;
    public float maxX;

    /** The axis text: 10dp, antialiased; textHeight is the height of its digits. */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float textHeight;

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ValueAnimator.AnimatorUpdateListener update = animation -> {
            pressProgress = (float) animation.getAnimatedValue();
            postInvalidate();
        };
        pressAnimator.setDuration(150);
        releaseAnimator.setDuration(150);
        pressAnimator.addUpdateListener(update);
        releaseAnimator.addUpdateListener(update);
        defaultSize = (int) dp2px(context, 200f);
        textPaint.setTextSize(dp2px(context, 10f));
        textPaint.setColor(Color.GRAY);
        textHeight = getTextHeight(textPaint, "0");
    }

    /**
     * The base's part of a chart's attributes: the line and value colours, and the axis text's
     * colour (qc_text_down_value), after which the text height is measured again.
     */
    public void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.qc_chart);
            lineColor = a.getColor(R.styleable.qc_chart_qc_color_line, lineColor);
            valueColor = a.getColor(R.styleable.qc_chart_qc_color_value, valueColor);
            textPaint.setColor(a.getColor(R.styleable.qc_chart_qc_text_down_value, textPaint.getColor()));
            a.recycle();
        }
        textHeight = getTextHeight(textPaint, "0");
    }

    /** [dp] in pixels. */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public float dp2px(float dp) {
        return dp2px(getContext(), dp);
    }

    /** The width of the screen in pixels: a chart's width before it is measured. */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** The spec's size when it is exact, at most it when it is a bound, else [defaultSize]. */
    public static int measureSize(int defaultSize, int measureSpec) {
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

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text == null ? "" : text);
    }

    public static float measureTextWidth(Paint paint, String text) {
        return getTextWidth(paint, text);
    }

    public static float MeasureTextWidth(Paint paint, String text) {
        return getTextWidth(paint, text);
    }

    /** The height of the text's bounds. */
    public static float getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        String t = text == null ? "" : text;
        paint.getTextBounds(t, 0, t.length(), bounds);
        return bounds.height();
    }

    /**
     * The value of [values] nearest to [target] (the first of two equally near); [target] itself
     * when [values] is empty.
     */
    public static int findNearest(int[] values, int target) {
        if (values == null || values.length == 0) {
            return target;
        }
        int best = values[0];
        for (int v : values) {
            if (Math.abs((long) v - target) < Math.abs((long) best - target)) {
                best = v;
            }
        }
        return best;
    }

    /** Adds [item] to [list] and hands back a new, empty label for the next one. */
    public static XTextChange addXTextChange(List<XTextChange> list, XTextChange item) {
        list.add(item);
        return new XTextChange();
    }

    /**
     * An x-axis label: its text, where it is drawn (x, y), and the x range of touches (from
     * start, exclusive, to end) over which a chart draws it raised or highlighted instead.
     */
    public static class XTextChange {
        public String text;
        public float x;
        public float y;
        public float textX;
        public float textY;
        public int startX;
        public int endX;
        public int rangeStart;
        public int rangeEnd;
        public int start;
        public int end;
    }
}
