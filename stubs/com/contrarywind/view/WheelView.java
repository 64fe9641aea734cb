// Stand-in for com.contrarywind:wheelview (Android-PickerView), which no registry serves here.
// A vertical wheel of items: it draws the visible rows around the selected one (the centre row in
// its own colour, between two divider lines), scrolls with a drag or a fling, settles on the
// nearest row and tells the OnItemSelectedListener the index it stopped on.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws every visible row flat, at one size and with even spacing, and gives only the centre row
 * its own colour. The library's wheel instead bends its rows as if round a drum.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private float textSize;
    private int itemsVisible = 7;
    private boolean cyclic = true;
    private String label;
    private float lineSpacingMultiplier = 1.6f;

    private int selectedItem;
    /** How far the wheel stands past the selected row, in px (positive: towards later items). */
    private float offset;
    private float lastY;
    private int lastScrollerY;
    private boolean settling;
    private boolean flinging;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the wheel along the scroller's path, one frame at a time, until it stops. */
    private final Runnable tick = this::step;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textSize = 18 * context.getResources().getDisplayMetrics().density;
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        applyTextSize();
    }

    private void applyTextSize() {
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
    }

    /** The height of one row, in px. */
    public float getItemHeight() {
        return itemHeight();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selectedItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** The size in sp. */
    public final void setTextSize(float size) {
        if (size > 0f) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /** Rows shown at once; an even count gets one more so that one row is in the centre. */
    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) count += 1;
        this.itemsVisible = count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0f) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    /** The text drawn after the centre row's item (a unit, for example). */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        handler.removeCallbacks(tick);
        scroller.forceFinished(true);
        settling = false;
        flinging = false;
        int n = count();
        selectedItem = n == 0 ? 0 : Math.max(0, Math.min(currentItem, n - 1));
        offset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final int getItemsCount() {
        return count();
    }

    /** The row [position] rows away from the selected one, or -1 past the ends of a non-cyclic wheel. */
    private int indexAt(int position) {
        int n = count();
        if (n == 0) return -1;
        if (cyclic) return ((position % n) + n) % n;
        return position >= 0 && position < n ? position : -1;
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        if (item == null) return "";
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        // An Integer item is shown as plain decimal here, so 5 gives "5"; the library pads
        // integers from 0 to 9 to two digits, giving "05".
        if (item instanceof Integer) return String.valueOf(item);
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = (int) (textSize * 6);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        if (count() == 0) return;
        int whole = (int) Math.floor(offset / h);
        float rest = offset - whole * h;
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(selectedItem + whole + i);
            if (index < 0) continue;
            float y = centerY + i * h - rest;
            Paint paint = Math.abs(y - centerY) < h / 2 ? paintCenter : paintOuter;
            String text = textOf(index);
            if (paint == paintCenter && label != null && !label.isEmpty()) text = text + label;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(tick);
                scroller.forceFinished(true);
                settling = false;
                flinging = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocityY) > 300) {
                    settling = false;
                    flinging = true;
                    scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
                    handler.removeCallbacks(tick);
                    handler.post(tick);
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the wheel by [dy] px, keeping a non-cyclic wheel within its first and last rows. */
    private void scrollBy(float dy) {
        offset += dy;
        float h = itemHeight();
        int whole = Math.round(offset / h);
        if (whole != 0) {
            int n = count();
            int target = selectedItem + whole;
            if (cyclic) {
                selectedItem = ((target % n) + n) % n;
                offset -= whole * h;
            } else {
                int clamped = Math.max(0, Math.min(target, n - 1));
                offset -= (clamped - selectedItem) * h;
                selectedItem = clamped;
                if (clamped == 0 && offset < 0) offset = Math.max(offset, -h / 2);
                if (clamped == n - 1 && offset > 0) offset = Math.min(offset, h / 2);
            }
        }
    }

    /** Rolls the wheel onto the nearest row, then reports it. */
    private void settle() {
        settling = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void step() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            invalidate();
            if (!scroller.isFinished()) {
                handler.postDelayed(tick, 16);
                return;
            }
        }
        if (!scroller.isFinished()) return;
        if (flinging) {
            flinging = false;
            settle();
        } else if (settling) {
            settling = false;
            offset = 0;
            invalidate();
            if (onItemSelectedListener != null) {
                final int index = selectedItem;
                handler.post(() -> {
                    if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
                });
            }
        }
    }
}
