/*
 * Decides when a RecyclerView takes over a touch gesture from its children. Down events record the
 * tracked pointer and its start point, and pointer changes move that start point to whichever
 * pointer is now tracked. A move is intercepted only once the drag passes touchSlop in a
 * scrollable direction, and a vertical drag also needs a clear lead over the horizontal one.
 * touchSlop is kept in step with setScrollingTouchSlop.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {

    /**
     * Pointer id whose movement is measured; -1 until the first down event.
     */
    public int activePointerId = -1;
    public int downX;
    public int downY;
    public int touchSlop;
    public final Context context;

    public MyRecycleView(Context context) {
        this(context, null);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Starts from the touch slop; setScrollingTouchSlop may later replace it with the touch or
        // paging slop.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        this.context = context;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        final int actionIndex = event.getActionIndex();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // Adding 0.5 before rounding pushes each coordinate up, e.g. 10.2 becomes
                // round(10.7) = 11.
                downX = Math.round(event.getX() + 0.5f);
                downY = Math.round(event.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = event.getPointerId(actionIndex);
                downX = Math.round(event.getX(actionIndex) + 0.5f);
                downY = Math.round(event.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(actionIndex) == activePointerId) {
                    // When the tracked pointer lifts, tracking passes to index 1 if index 0
                    // lifted, else to index 0. The start point restarts at that pointer, so the
                    // next move isn't measured against a finger that has left.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    downX = Math.round(event.getX(newIndex) + 0.5f);
                    downY = Math.round(event.getY(newIndex) + 0.5f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = event.findPointerIndex(activePointerId);

                // No index is found when the tracked id is not in this event, such as -1 before
                // any down, and the move is then not intercepted.
                if (index < 0) {
                    return false;
                }
                int x = Math.round(event.getX(index) + 0.5f);
                int y = Math.round(event.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    int dx = x - downX;
                    int dy = y - downY;
                    boolean startScroll = false;
                    // A layout manager must be set, as it is used here without a null check.
                    // Horizontal passes when its travel beats both the slop and the vertical
                    // travel.
                    if (getLayoutManager().canScrollHorizontally() && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    // Vertical needs a lead over horizontal of more than 100 px: with slop 8 and
                    // dx 20, dy 130 gives 110 and intercepts, while dy 110 gives 90 and does not.
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > touchSlop
                            && Math.abs(dy) - Math.abs(dx) > 100) {
                        startScroll = true;
                    }
                    // Even after a test passes, RecyclerView's own check still decides.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Constants other than these two leave touchSlop as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = viewConfiguration.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = viewConfiguration.getScaledPagingTouchSlop();
                break;
        }
    }
}
