package com.branorel.smart.ui.base.view.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose other children are the menu (e.g. a
 * delete button) laid out behind it at the right edge. Dragging the row left opens the menu,
 * dragging right closes it; [OnSwipeItemTouchListener] drives the rows of a RecyclerView.
 */
class SwipeItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** How far the content is moved left: 0 closed, [menuWidth] open. */
    private var offset = 0

    val isOpen: Boolean
        get() = offset > 0

    private val menuWidth: Int
        get() {
            var width = 0
            for (i in 1 until childCount) width += getChildAt(i).measuredWidth
            return width
        }

    private val content: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The menu views sit side by side at the right edge, behind the content.
        var x = right - left
        for (i in childCount - 1 downTo 1) {
            val menu = getChildAt(i)
            x -= menu.measuredWidth
            menu.layout(x, 0, x + menu.measuredWidth, menu.measuredHeight)
        }
        content?.bringToFront()
        content?.translationX = -offset.toFloat()
    }

    /** Moves the content by dx (negative opens), kept between closed and fully open. */
    fun scrollContentBy(dx: Int) {
        offset = (offset - dx).coerceIn(0, menuWidth)
        content?.translationX = -offset.toFloat()
    }

    /** Snaps to open when more than half of the menu shows, otherwise closes. */
    fun settle() {
        if (offset > menuWidth / 2) open() else close()
    }

    fun open() {
        offset = menuWidth
        content?.translationX = -offset.toFloat()
    }

    fun close() {
        offset = 0
        content?.translationX = 0f
    }

    /**
     * Swipes the row under the finger; an open row closes when another row is touched. A drag
     * that is mostly horizontal is kept by the row, so the list does not scroll with it.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var touched: SwipeItemLayout? = null
        private var openRow: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x; downY = e.y; lastX = e.x; dragging = false
                    touched = findRow(rv, e.x, e.y)
                    val open = openRow
                    if (open != null && open !== touched) {
                        open.close()
                        openRow = null
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    if (touched != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                        dragging = true
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val row = touched ?: return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> if (dragging) {
                    val dx = (e.x - lastX).toInt()
                    row.scrollContentBy(dx)
                    lastX += dx
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    row.settle()
                    openRow = if (row.isOpen) row else null
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        private fun findRow(rv: RecyclerView, x: Float, y: Float): SwipeItemLayout? {
            val child: View = rv.findChildViewUnder(x, y) ?: return null
            return child as? SwipeItemLayout ?: (child as? ViewGroup)?.let { firstSwipeRow(it) }
        }

        private fun firstSwipeRow(group: ViewGroup): SwipeItemLayout? {
            for (i in 0 until group.childCount) {
                val c = group.getChildAt(i)
                if (c is SwipeItemLayout) return c
            }
            return null
        }
    }
}
