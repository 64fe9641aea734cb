package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil

/**
 * The month switch above a calendar: the month shown between a back and a forward arrow. An arrow
 * moves one month and tells the listener the first day of it; a month after this one is only
 * offered with [setShowFuture].
 */
class QDateMonthSwitchPubuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told the month the user moved to. */
    interface QDateBefore {
        fun clickBefore(dateUtil: DateUtil)
    }

    private val beforeView = ImageView(context)
    private val titleView = TextView(context)
    private val nextView = ImageView(context)
    private var listener: QDateBefore? = null
    var showFuture = false
        @JvmName("updateShowFuture") set(value) {
            field = value
            show()
        }

    var dateUtil: DateUtil = DateUtil()
        private set

    /** The month shown (its first day). */
    var month: DateUtil
        get() = dateUtil
        @JvmName("updateMonth") set(value) = setMonth(value)

    init {
        addArrowRow(beforeView, titleView, nextView, ::move)
        show()
    }

    fun setDateListener(listener: QDateBefore) {
        this.listener = listener
    }

    fun setShowFuture(showFuture: Boolean) {
        this.showFuture = showFuture
        show()
    }

    /** Shows the month of [date] (its first day is kept). */
    fun setMonth(date: DateUtil) {
        dateUtil = DateUtil(date.year, date.month, 1)
        show()
    }

    private fun monthIndex(date: DateUtil) = date.year * 12 + date.month

    private fun move(months: Int) {
        val index = monthIndex(dateUtil) - 1 + months
        if (months > 0 && !showFuture && index + 1 > monthIndex(DateUtil())) return
        dateUtil = DateUtil(index / 12, index % 12 + 1, 1)
        show()
        listener?.clickBefore(DateUtil(dateUtil.year, dateUtil.month, 1))
    }

    private fun show() {
        titleView.text = String.format("%04d-%02d", dateUtil.year, dateUtil.month)
        nextView.isEnabled = showFuture || monthIndex(dateUtil) < monthIndex(DateUtil())
        nextView.alpha = if (nextView.isEnabled) 1f else 0.3f
    }
}
