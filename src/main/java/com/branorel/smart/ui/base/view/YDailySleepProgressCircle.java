package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.branorel.smart.R;

/**
 * The small three-ring circle under each day of the sleep week strip. drawStep, drawCalorie and
 * drawActivity are the sweep angles in degrees (the adapter works them out against the targets)
 * of the outer, middle and inner ring; each ring draws over its own grey track.
 */
public class YDailySleepProgressCircle extends View {
    public int drawStep;
    public int drawCalorie;
    public int drawActivity;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint[] ringPaints = new Paint[3];
    private final RectF rect = new RectF();

    public YDailySleepProgressCircle(Context context) {
        this(context, null);
    }

    public YDailySleepProgressCircle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, new int[]{R.color.sleep_item_progress_10, R.color.sleep_item_progress_9, R.color.sleep_item_progress_15});
    }

    /** colors: the colour resources of the outer, middle and inner ring. */
    protected YDailySleepProgressCircle(Context context, @Nullable AttributeSet attrs, int[] colors) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE6E6E6);
        for (int i = 0; i < 3; i++) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(stroke);
            p.setColor(context.getColor(colors[i]));
            ringPaints[i] = p;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        int[] angles = {drawStep, drawCalorie, drawActivity};
        for (int i = 0; i < 3; i++) {
            float inset = stroke / 2 + i * stroke * 1.5f;
            rect.set(inset, inset, size - inset, size - inset);
            if (rect.width() <= 0) {
                break;
            }
            canvas.drawArc(rect, 0, 360, false, trackPaint);
            canvas.drawArc(rect, -90, Math.min(angles[i], 360), false, ringPaints[i]);
        }
    }
}
