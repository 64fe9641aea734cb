/*
 * Keeps one stored state, checkedState, and one drawn value, knobFraction, which runs from 0 at
 * the left end to 1 at the right end. A touch either stays a tap or becomes a drag. ACTION_DOWN
 * schedules pendingDrag; an ACTION_UP that comes before the delay cancels it and toggles the
 * switch through performClick. If the delay passes first, runPendingAction turns on the drag
 * state, and from then on ACTION_MOVE sets knobFraction. On ACTION_UP the knob snaps to the nearer
 * end. Only setChecked changes the state and calls the listener.
 */
package com.branorel.smart.ui.newy.multiimage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.R

/**
 * A sliding on/off switch drawn from the SwitchButton attributes (sb_checked, sb_checked_color,
 * sb_uncheck_color, sb_button_color, sb_border_width). A tap toggles it; a press held for
 * [DRAG_DELAY_MS] enters the drag state, in which the knob follows the finger and the side it is
 * released on decides the state. The listener hears each change.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean)
    }

    var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var checkedState = false
    val isChecked: Boolean get() = checkedState
    var isInDragState = false
        private set

    private val checkedColor: Int
    private val uncheckColor: Int
    private val buttonColor: Int
    private val borderWidth: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    /**
     * While dragging, this value can lie between the two ends and can differ from checkedState
     * until the finger lifts.
     */
    private var knobFraction = 0f
    private var downX = 0f
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the drag that ACTION_DOWN
     * scheduled.
     */
    private val pendingDrag = Runnable { runPendingAction(this) }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        checkedState = a.getBoolean(R.styleable.SwitchButton_sb_checked, false)
        checkedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, Color.rgb(0x51, 0xD3, 0x67))
        uncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, Color.rgb(0xDD, 0xDD, 0xDD))
        buttonColor = a.getColor(R.styleable.SwitchButton_sb_button_color, Color.WHITE)
        // The default border is one density unit, so it is 1dp.
        borderWidth = a.getDimension(R.styleable.SwitchButton_sb_border_width, resources.displayMetrics.density)
        a.recycle()
        knobFraction = if (isChecked) 1f else 0f
        isClickable = true
    }

    fun setChecked(checked: Boolean) {
        // Setting the current value again does nothing: the listener is not called and nothing is
        // redrawn.
        if (checked == checkedState) return
        checkedState = checked
        knobFraction = if (checked) 1f else 0f
        invalidate()
        onCheckedChangeListener?.onCheckedChanged(this, checked)
    }

    fun toggle() = setChecked(!isChecked)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                postDelayed(pendingDrag, DRAG_DELAY_MS)
            }
            MotionEvent.ACTION_MOVE -> if (isInDragState) {
                // Maps the finger to the knob centre's travel. With width 100 and height 40, the
                // travel is 60, and x = 50 gives (50 - 20) / 60 = 0.5. coerceAtLeast(1) avoids
                // dividing by zero when the view is no wider than it is tall.
                knobFraction = ((event.x - height / 2f) / (width - height).coerceAtLeast(1)).coerceIn(0f, 1f)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(pendingDrag)
                if (isInDragState) {
                    isInDragState = false
                    // The 0.5 threshold is the same one onDraw uses for the track colour, so the
                    // colour shown during the drag predicts the result.
                    val checked = knobFraction >= 0.5f
                    knobFraction = if (checked) 1f else 0f
                    // If the state did not change, setChecked would return early, so an explicit
                    // invalidate is needed to draw the snapped knob.
                    if (checked != isChecked) setChecked(checked) else invalidate()
                } else {
                    performClick()
                }
            }
            // A cancelled gesture leaves the state as it was and puts the knob back on the current
            // side.
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(pendingDrag)
                isInDragState = false
                knobFraction = if (isChecked) 1f else 0f
                invalidate()
            }
        }
        // Every event is consumed, including ACTION_DOWN, so the later move and up events of the
        // gesture reach this view.
        return true
    }

    override fun performClick(): Boolean {
        toggle()
        // The switch toggles before super.performClick, so any click listener already sees the new
        // state.
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val w = width.toFloat()
        if (h <= 0f || w <= 0f) return
        track.set(0f, 0f, w, h)
        paint.color = if (knobFraction >= 0.5f) checkedColor else uncheckColor
        canvas.drawRoundRect(track, h / 2, h / 2, paint)
        // Taking the border width off the radius leaves a ring of track colour around the knob.
        val radius = h / 2 - borderWidth
        // With h = 40 and w = 100, a fraction of 1 puts cx at 20 + 60 = 80, which sets the knob
        // flush with the right end.
        val cx = h / 2 + (w - h) * knobFraction
        paint.color = buttonColor
        canvas.drawCircle(cx, h / 2, radius, paint)
    }

    companion object {
        const val DRAG_DELAY_MS = 100L

        /** The held press became a drag: the knob now follows the finger until it is lifted. */
        @JvmStatic
        fun runPendingAction(button: SwitchButton) {
            // The guard makes a second run harmless. The knob does not move until the next
            // ACTION_MOVE.
            if (!button.isInDragState) {
                button.isInDragState = true
                button.invalidate()
            }
        }
    }
}
