/*
 * Draws a translucent cover over the whole view, then a white stroked arc centred in it whose
 * length follows sweep_angle, starting at the top and running clockwise.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The sending mask over a watch face being loaded: a dim cover and a ring that fills clockwise
 * from the top as the sweep angle grows (0 to 360 degrees).
 */
public class LoadSendView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float sweep_angle = 0f;

    public LoadSendView(Context context) {
        this(context, null);
    }

    public LoadSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ARGB colours: the cover is black at about half opacity, and the ring is opaque white.
        maskPaint.setColor(0x80000000);
        arcPaint.setColor(0xFFFFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6f);
    }

    public float getSweep_angle() {
        return sweep_angle;
    }

    public void setSweep_angle(float sweep_angle) {
        this.sweep_angle = sweep_angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // The ring's radius is a third of the shorter side, so a 300x600 view gives a 100 px
        // radius around its centre.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - size, cy - size, cx + size, cy + size);
        // -90 degrees is twelve o'clock and positive sweeps run clockwise, so 180 draws the right
        // half and 360 the full ring.
        canvas.drawArc(arcRect, -90f, sweep_angle, false, arcPaint);
    }
}
