package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The temperature screen's ring of the day's readings by band: setValues takes five counts (high,
 * two unused bands, normal, low) and the ring is split in their shares, each band in its colour;
 * with no readings only the grey track shows.
 */
public class QTemperatureCircleView extends View {
    private static final int[] COLORS = {0xFFE5533D, 0xFFF0A030, 0xFFF5D04A, 0xFF4CAF6A, 0xFF3F7FBF};
    private final int[] values = new int[5];
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public QTemperatureCircleView(Context context) {
        this(context, null);
    }

    public QTemperatureCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float stroke = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE6E6E6);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
    }

    public void setValues(int[] counts) {
        for (int i = 0; i < values.length; i++) {
            values[i] = counts != null && i < counts.length ? Math.max(0, counts[i]) : 0;
        }
        invalidate();
    }

    public int[] getValues() {
        return values.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        rect.set(half, half, size - half, size - half);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        int total = 0;
        for (int v : values) total += v;
        if (total == 0) return;
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            float sweep = 360f * values[i] / total;
            arcPaint.setColor(COLORS[i]);
            canvas.drawArc(rect, start, sweep, false, arcPaint);
            start += sweep;
        }
    }
}
