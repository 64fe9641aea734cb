package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R

/**
 * The day switch above a health screen: the day shown between a back and a forward arrow. An arrow
 * moves one day and tells the listener (isBefore true for back); a day after today is not offered
 * unless [setCanToday] lets today be the last. A tap on the date opens the screen's calendar.
 */
class QDateSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told the day the user moved to. */
    interface QDateBefore {
        fun clickBefore(isBefore: Boolean, dateUtil: DateUtil)
    }

    private val beforeView = ImageView(context)
    private val titleView = TextView(context)
    private val nextView = ImageView(context)
    private var listener: QDateBefore? = null
    private var arrowListener: DateListener? = null
    private var dayListener: ((DateUtil) -> Unit)? = null
    private var canToday = true
    private var calendarClick: (() -> Unit)? = null

    /** The calendar button after the date (it opens the screen's calendar too); a screen without a calendar hides it. */
    val calendarView: ImageView? = ImageView(context)

    var dateUtil: DateUtil = DateUtil()
        @JvmName("updateDateUtil") set(value) {
            field = DateUtil(value.year, value.month, value.day)
            show()
        }

    init {
        addArrowRow(beforeView, titleView, nextView, ::move)
        titleView.setOnClickListener { calendarClick?.invoke() }
        calendarView?.let {
            it.setImageResource(R.drawable.p5_calendar)
            it.setOnClickListener { calendarClick?.invoke() }
            val size = (40 * resources.displayMetrics.density).toInt()
            addView(it, LinearLayout.LayoutParams(size, size))
        }
        show()
    }

    fun init(date: DateUtil, listener: QDateBefore) {
        this.listener = listener
        setDateUtil(date)
    }

    fun setDateUtil(date: DateUtil) {
        dateUtil = date
    }

    fun setDateListener(listener: QDateBefore) {
        this.listener = listener
    }

    /** Told only the day moved to. */
    fun setDateListener(listener: (DateUtil) -> Unit) {
        dayListener = listener
    }

    /** Told which arrow moved the day (back: preClick, forward: nextClick). */
    interface DateListener {
        fun preClick()
        fun nextClick()
    }

    fun setDateListener(listener: DateListener) {
        arrowListener = listener
    }

    /** Dims the day while the screen reloads it; the next move clears it. */
    fun setLoading(loading: Boolean) {
        titleView.alpha = if (loading) 0.5f else 1f
    }

    /** Whether today may be shown (it is by default); days after it never are. */
    fun setCanToday(canToday: Boolean) {
        this.canToday = canToday
        show()
    }

    fun setCalendarClick(click: () -> Unit) {
        calendarClick = click
    }

    private fun lastDay(): DateUtil {
        val last = DateUtil()
        if (!canToday) last.addDay(-1)
        return DateUtil(last.year, last.month, last.day)
    }

    private fun move(days: Int) {
        val next = DateUtil(dateUtil.year, dateUtil.month, dateUtil.day)
        next.addDay(days)
        if (days > 0 && next.unixTimestamp > lastDay().unixTimestamp) return
        dateUtil = next
        setLoading(false)
        listener?.clickBefore(days < 0, DateUtil(next.year, next.month, next.day))
        dayListener?.invoke(DateUtil(next.year, next.month, next.day))
        if (days < 0) arrowListener?.preClick() else arrowListener?.nextClick()
    }

    private fun show() {
        titleView.text = dateUtil.getY_M_D()
        nextView.isEnabled = dateUtil.unixTimestamp < lastDay().unixTimestamp
        nextView.alpha = if (nextView.isEnabled) 1f else 0.3f
    }
}

/** The row of both date switches: a back arrow, the title, a forward arrow; an arrow moves by -1 / 1. */
internal fun LinearLayout.addArrowRow(before: ImageView, title: TextView, next: ImageView, move: (Int) -> Unit) {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    before.setImageResource(R.drawable.p5_arrow)
    next.setImageResource(R.drawable.p5_arrow)
    next.rotation = 180f
    title.gravity = Gravity.CENTER
    title.setTextColor(0xFF202020.toInt())
    val size = (40 * resources.displayMetrics.density).toInt()
    addView(before, LinearLayout.LayoutParams(size, size))
    addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    addView(next, LinearLayout.LayoutParams(size, size))
    before.setOnClickListener { move(-1) }
    next.setOnClickListener { move(1) }
}
