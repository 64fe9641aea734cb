/*
 * Turns a button into a progress bar. setProgress swaps the background to a track drawable, and
 * onDraw paints a rounded fill under the button text whose width is progress's share of the span
 * between minProgress and maxProgress. When progress reaches maxProgress, onDraw restores the
 * button background and sets completed; from then on setProgress is ignored until reset. Colors
 * come from XML attributes or defaults, and their resource ids let applySkin re-resolve them.
 */
package com.branorel.smart.ui.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.branorel.smart.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 带进度的按钮
 *
 */
public class ProgressButton extends AppCompatButton implements SkinCompatSupportable {
    public GradientDrawable progressBackDrawable; //进度条背景
    public GradientDrawable progressDrawable; //进度条
    public GradientDrawable buttonDrawable; //按钮颜色
    /**
     * Corner radius in pixels, read from a dimension attribute; onDraw also uses twice this value
     * as the shortest bar width.
     */
    public float cornerRadius = 0; //圆角
    /**
     * Inset of the progress fill from every edge of the button, in pixels.
     */
    public float progressMargin = 0; //进度条与外框的距离
    public int progress; //当前进度
    public int maxProgress = 100; //最大进度
    public int minProgress = 0; //最小
    /**
     * Set once onDraw has drawn a full bar; it blocks setProgress and stops the bar from being
     * drawn until reset clears it.
     */
    public boolean completed; //完成

    /**
     * Resource ids of the XML colors, or 0 when the attribute was a literal value or was absent;
     * updateColors re-resolves only ids that are not 0.
     */
    public int buttonColorResId = 0;
    public int progressColorResId = 0;

    public SkinCompatBackgroundHelper backgroundHelper;
    public final Context context;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        progressBackDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        buttonDrawable = new GradientDrawable();

        //背景颜色
        int buttonColor = ContextCompat.getColor(context, R.color.color_FF6A00),
            //进度条颜色
            progressColor = ContextCompat.getColor(context, R.color.color_FF6A00),
            //进度背景颜色
            progressBackColor = ContextCompat.getColor(context, R.color.color_e3e3e3);

        // Attribute values override the colors and sizes above; recycle sits in finally so the
        // TypedArray is released even if a read throws.
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            progressMargin = typedArray.getDimension(R.styleable.ProgressButton_progressMargin,
                progressMargin);
            cornerRadius = typedArray.getDimension(R.styleable.ProgressButton_cornerRadius,
                cornerRadius);

            buttonColor = typedArray.getColor(R.styleable.ProgressButton_buttonColor, buttonColor);
            buttonColorResId = typedArray.getResourceId(R.styleable.ProgressButton_buttonColor, 0);
            buttonDrawable.setColor(buttonColor);

            progressBackColor =
                typedArray.getColor(R.styleable.ProgressButton_progressBackColor, progressBackColor);
            progressBackDrawable.setColor(progressBackColor);

            progressColor =
                typedArray.getColor(R.styleable.ProgressButton_progressColor, progressColor);
            progressColorResId =
                typedArray.getResourceId(R.styleable.ProgressButton_progressColor, 0);
            progressDrawable.setColor(progressColor);

            progress = typedArray.getInteger(R.styleable.ProgressButton_progress, progress);
            minProgress = typedArray.getInteger(R.styleable.ProgressButton_minProgress, minProgress);
            maxProgress = typedArray.getInteger(R.styleable.ProgressButton_maxProgress, maxProgress);

            backgroundHelper = new SkinCompatBackgroundHelper(this);
            backgroundHelper.onSetBackgroundResource(R.drawable.sel_btn_user_center);
        } finally {
            typedArray.recycle();
        }

        buttonDrawable.setCornerRadius(cornerRadius);
        progressBackDrawable.setCornerRadius(cornerRadius);
        // The inner fill's corners shrink by the margin so they follow the outer curve: a radius
        // of 20 and a margin of 4 give 16.
        progressDrawable.setCornerRadius(cornerRadius - progressMargin);

        // The plain button color stays as the background until setProgress switches it to the
        // track.
        setBackgroundDrawable(buttonDrawable);
        completed = false;

        // Re-resolves the colors from their ids through the skin lookup, replacing the values read
        // above wherever an id exists.
        updateColors();
    }

    public final void updateColors() {
        int buttonColorInt = SkinCompatHelper.checkResourceId(buttonColorResId);
        if (buttonColorInt != 0) {
            int buttonColor = SkinCompatPreviewResources.getColor(buttonColorInt, context, isInEditMode());
            buttonDrawable.setColor(buttonColor);
        }

        int progressColorInt = SkinCompatHelper.checkResourceId(progressColorResId);
        if (progressColorInt != 0) {
            int progressColor =
                SkinCompatPreviewResources.getColor(progressColorInt, context, isInEditMode());
            progressDrawable.setColor(progressColor);
        }
    }

    /**
     * Clears completed and returns progress to minProgress without a redraw or a background
     * change; the next setProgress does both.
     */
    public final void reset() {
        completed = false;
        progress = minProgress;
    }

    @Override public void applySkin() {
        updateColors();

        // The background helper is skipped in the layout editor.
        if (!isInEditMode()) {
            backgroundHelper.applySkin();
        }
    }

    @Override public final void onDraw(Canvas canvas) {
        // A bar is drawn only when minProgress < progress <= maxProgress and completed is false,
        // so progress at or below the minimum shows the empty track.
        if (progress > minProgress && progress <= maxProgress && !completed) {
            //计算宽度
            float right = ((float) (progress - minProgress) / (maxProgress - minProgress)) * getMeasuredWidth();
            // With min 0, max 100 and progress 25 on a 400 px button, right = 100. A corner radius
            // of 60 raises right to 120 so both rounded ends fit. The bounds are then inset by
            // progressMargin on every side.
            if (right < cornerRadius * 2) {
                right = cornerRadius * 2;
            }
            progressDrawable.setBounds((int) progressMargin, (int) progressMargin,
                (int) (right - progressMargin), getMeasuredHeight() - (int) progressMargin);
            progressDrawable.draw(canvas);
            // Reaching the maximum restores the button background and sets completed, so later
            // draws skip the bar.
            if (progress == maxProgress) {
                setBackgroundDrawable(buttonDrawable);
                completed = true;
            }
        }
        // Calling super last draws the button text on top of the bar.
        super.onDraw(canvas);
    }

    /**
     * Chooses between the enabled and disabled color resources. A later applySkin re-applies the
     * XML buttonColor resource, when one was given, and replaces this choice. No redraw is
     * requested here.
     */
    @SuppressLint("ResourceAsColor") public void setButtonColor(boolean enable) {
        if (enable) {
            int color = SkinCompatPreviewResources.getColor(R.color.color_FF6A00, context, isInEditMode());
            buttonDrawable.setColor(color);
        } else {
            int color = SkinCompatPreviewResources.getColor(R.color.profile_btn_bg, context, isInEditMode());
            buttonDrawable.setColor(color);
        }
    }

    /**
     * The limit is stored without a redraw and takes effect at the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Ignored once completed. Otherwise the track becomes the background and the view is
     * invalidated so that onDraw paints the new bar.
     */
    public void setProgress(int progress) {
        if (!completed) {
            this.progress = progress;
            setBackgroundDrawable(progressBackDrawable);
            invalidate();
        }
    }
}
