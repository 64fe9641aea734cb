/*
 * Draws a horizontal bar cut into three coloured bands on a scale of 30 equal slots, with rounded
 * ends, plus a marker bitmap whose x position setType picks from a type code. The slot width is
 * (viewWidth - 40) / 30 in whole pixels, worked out afresh in both onDraw and setType from the
 * width onMeasure stores. setType turns the type into offsetX and asks for a redraw. onDraw paints
 * the marker only while offsetX is positive, and otherwise calls setType again, so a type set
 * before measuring gets placed once a width exists.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.branorel.smart.R;

public class QHomeMenstruationView extends View {
    public Paint paint;
    public int viewWidth;
    public int viewHeight;
    public int rectBottom;

    /**
     * -1 falls to setType's default branch, which hides the marker.
     */
    public int menstruationType = -1;
    public final Context context;
    /**
     * Left edge of the marker bitmap in pixels; zero or less means it is not drawn.
     */
    public int offsetX;

    public QHomeMenstruationView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public QHomeMenstruationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public QHomeMenstruationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        paint =new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(12 * this.context.getResources().getDisplayMetrics().density + 0.5f);
        // Bottom of every band, 30 dp down; the bands start 40 px from the top.
        rectBottom = (int) (30 * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With viewWidth 1000 the slot width is 960 / 30 = 32, so the straight bands span x 40 to
        // 256, 256 to 480 and 480 to 832.
        int dayWidth = (viewWidth - 40) / 30;
        paint.setColor(SkinCompatPreviewResources.getColor(R.color.menstruation_show_2, this.context, isInEditMode()));
        canvas.drawRect(new RectF(40, 40, dayWidth * 8, rectBottom), paint);
        paint.setColor(SkinCompatPreviewResources.getColor(R.color.menstruation_show_4, this.context, isInEditMode()));
        canvas.drawRect(new RectF(dayWidth * 15, 40, dayWidth * 26, rectBottom), paint);
        paint.setColor(SkinCompatPreviewResources.getColor(R.color.menstruation_show_3, this.context, isInEditMode()));
        canvas.drawRect(new RectF(dayWidth * 8, 40, dayWidth * 15, rectBottom), paint);

        // Drawn after the straight bands so they lie over the outer ends, e.g. 20 to 192 and 640
        // to 960 at slot width 32, giving rounded ends.
        paint.setColor(SkinCompatPreviewResources.getColor(R.color.menstruation_show_2, this.context, isInEditMode()));
        canvas.drawRoundRect(new RectF(20, 40, dayWidth * 6, rectBottom), 10, 10, paint);
        paint.setColor(SkinCompatPreviewResources.getColor(R.color.menstruation_show_4, this.context, isInEditMode()));
        canvas.drawRoundRect(new RectF(dayWidth * 20, 40, dayWidth * 30, rectBottom), 10, 10, paint);

        if (offsetX > 0) {
            // The bitmap is decoded on every draw and drawn at its own size from the top of the
            // view.
            Bitmap imageBG1 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.menstruation_move);
            canvas.drawBitmap(imageBG1, null, new Rect(offsetX, 0, offsetX + imageBG1.getWidth(), imageBG1.getHeight()), paint);
        } else {
            // Recomputes offsetX from the stored type now that a width is known; setType also
            // posts another redraw.
            setType(menstruationType);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        //  最终宽度和高度
        int width = 200;
        int height = 200;
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);

        //  如果父级或者是内容需要限制宽度
        //  否则，用固定值
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthVal;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        //  布局参数默认高度值为固定值
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // A WRAP_CONTENT height becomes 20 dp; otherwise the height is the spec size, or 200
            // px.
            height = (int) (20 * this.context.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            //  否则，测量最高高度为高度
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                height = heightVal;
            }

        }
        this.viewHeight = height;
        this.viewWidth = width;
        setMeasuredDimension(width, height);
        postInvalidate();
    }

    public void setType(int type) {
        // Before any measure viewWidth is 0, so this is -40 / 30 = -1, and case 0 gives -23 + 0 -
        // 20 = -43, which leaves the marker hidden until onDraw calls here again.
        int dayWidth = (viewWidth - 40) / 30;
        this.menstruationType = type;
        switch (type) {
            case 0:
                // Each case is 20 px left of the middle of one slot: at slot width 32, case 0
                // gives 736 + 16 - 20 = 732.
                offsetX = 23 * dayWidth + dayWidth / 2 - 20;
                break;

            case 1:
                offsetX = 11 * dayWidth + dayWidth / 2 - 20;
                break;

            case 2:
            case 3:
                offsetX = 4 * dayWidth + dayWidth / 2 - 20;
                break;

            case 4:
                offsetX = 23 * dayWidth + dayWidth / 2 - 20;
                break;
            default:
                // A negative offset keeps the marker off the view until a known type is set.
                offsetX = -20;
        }
        postInvalidate();
    }
}
