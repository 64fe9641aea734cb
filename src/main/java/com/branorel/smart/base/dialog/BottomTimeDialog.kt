/*
 * Builds a time picker that slides up from the bottom of the screen, with wheels for hour, minute
 * and, in 12-hour mode, AM/PM. Builder inflates a caller layout into the shared bottom-dialog
 * container, sizes and places the window, shows it, and hands the dialog and view to a new
 * BottomTimeDialog. setup must run next: it looks up the wheels and buttons, fills the wheel lists
 * according to the user's 24-hour setting, and wires listeners that keep hour and minute current.
 * setCurrentTime and setTitle need setup first because they touch views assigned there, and
 * confirm reports the pick to listener as minutes after midnight.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.base.pref.UserConfig
import skin.support.content.res.SkinCompatResources

/**
 * 自定义底部弹出时间选择Dialog.
 */
class BottomTimeDialog {
    companion object {
        @JvmStatic
        fun setWidthDp(context: Context, view: View, widthDp: Int) {
            val layoutParams = view.layoutParams
            layoutParams.width = (widthDp * context.resources.displayMetrics.density + 0.5f).toInt()
            view.layoutParams = layoutParams
        }
    }

    /**
     * Wheel labels, all filled by setup: hours holds "00".."23" in 24-hour mode or "01".."12" in
     * 12-hour mode, minutes holds "00".."59", and periods holds AM then PM.
     */
    private var hours: ArrayList<String> = arrayListOf()
    private var minutes: ArrayList<String> = arrayListOf()
    private var periods: ArrayList<String> = arrayListOf()

    /**
     * Selected time kept in 24-hour terms (hour 0..23, minute 0..59) whatever the display mode, so
     * confirm can send hour * 60 + minute directly.
     */
    private var hour = 0
    private var minute = 0
    private var period = 0 // AM/PM
    private var use24Hour = false

    private lateinit var dialog: Dialog
    private lateinit var rootView: View
    private lateinit var hourWheel: WheelView
    private lateinit var minuteWheel: WheelView
    private lateinit var periodWheel: WheelView
    private lateinit var titleView: TextView
    private lateinit var cancelView: TextView
    private lateinit var confirmView: TextView

    /**
     * Receives the chosen time in minutes after midnight when confirm is tapped; if it is null,
     * the pick is dropped.
     */
    var listener: TimeListener? = null

    class Builder(private val context: Context) {

        private var layoutRes = 0
        /**
         * Root of the dialog this builder makes; inflateLayout adds the caller's layout into it
         * and build sets it as the window content.
         */
        private val container = LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null) as ConstraintLayout
        private lateinit var contentView: View
        private lateinit var dialog: Dialog

        /**
         * Must be called before build, which reads contentView. Inflating with a non-null root
         * attaches the layout to container and returns container itself, so contentView, and later
         * rootView, is the whole container, and setup's lookups find the caller's views through
         * it.
         */
        fun inflateLayout(layoutRes: Int) = apply {
            this.layoutRes = layoutRes
            this.contentView = LayoutInflater.from(context).inflate(this.layoutRes, container)
        }

        /**
         * Creates the dialog window, sets the container as its content, pins it to the bottom and
         * shows it at once, then stores dialog and view on the new instance; the wheels stay empty
         * until setup runs.
         */
        fun build(): BottomTimeDialog {
            return BottomTimeDialog().apply {
                this.hours = ArrayList<String>()
                this.minutes = ArrayList<String>()
                this.periods = ArrayList<String>()


                // 初始化dialog宽高
                this@Builder.dialog = Dialog(context, R.style.BottomDialog)
                this@Builder.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                // Measuring with no limits gives the container's natural height, which is used
                // below as the window height.
                container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                this@Builder.dialog.setContentView(container)
                // 设置弹出动画
                this@Builder.dialog.window?.let {
                    // 设置显示位置
                    it.setGravity(Gravity.BOTTOM)
                    it.setWindowAnimations(R.style.DialogAnimation)
                    // 设置弹出的高度竖直方向上的margin
                    val margin = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                    val windowLayoutParams = it.attributes
                    windowLayoutParams.x = 0
                    windowLayoutParams.y = margin
                    windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    windowLayoutParams.height = container.measuredHeight
                    it.attributes = windowLayoutParams
                }
                this@Builder.dialog.show()


                this.dialog = this@Builder.dialog
                this.rootView = this@Builder.contentView
            }
        }

    }


    fun setup(context: Context) {
        // Each lookup uses !!, so a layout missing any of these six ids fails here at once. The
        // 24-hour preference is read once below, and later changes to it do not reach this dialog.
        this.hourWheel = rootView.findViewById<WheelView>(R.id.wheel_view_hour)!!
        this.minuteWheel = rootView.findViewById<WheelView>(R.id.wheel_view_min)!!
        this.periodWheel = rootView.findViewById<WheelView>(R.id.wheel_view_period)!!
        this.titleView = rootView.findViewById<TextView>(R.id.tv_dialog_title)!!
        this.cancelView = rootView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
        this.confirmView = rootView.findViewById<TextView>(R.id.tv_dialog_confirm)!!

        // 时间设置
        use24Hour = UserConfig.instance!!.use24HourFormat
        // 上午/下午
        periods.add("AM")
        periods.add("PM")
        // 小时数(12/24小时制)
        if (use24Hour) {
            // In 24-hour mode the wheel index equals the hour, so index 13 shows "13" and means
            // hour 13.
            for (i in 0..23) {
                if (i < 10) {
                    hours.add("0$i") // 在小时数为10以内，补前面添加个“0”,如01,09等
                } else {
                    hours.add("" + i)
                }
            }
            // Only two wheels are shown in 24-hour mode, so each gets 120dp, against 80dp for each
            // of three wheels in 12-hour mode.
            setWidthDp(context, hourWheel, 120)
            setWidthDp(context, minuteWheel, 120)
            periodWheel.visibility = View.GONE // 隐藏PM/AM
        } else {
            // 小时数(12/24小时制)
            for (i in 1..12) {
                // 12-hour labels start at "01", so wheel index i shows hour i + 1 and index 11
                // shows "12".
                hours.add(if (i < 10) "0$i" else "" + i)
            }
            periodWheel.visibility = View.VISIBLE // 显示PM/AM
            setWidthDp(context, hourWheel, 80)
            setWidthDp(context, minuteWheel, 80)
            setWidthDp(context, periodWheel, 80)
        }
        for (i in 0..59) {
            if (i < 10) {
                minutes.add("0$i") // 在分钟数为10以内，补前面添加个“0”,如01,09等
            } else {
                minutes.add("" + i)
            }
        }
        hourWheel.adapter = ArrayWheelAdapter(hours)
        hourWheel.setTextColorCenter(SkinCompatResources.getColor(context, R.color.color_FF6A00))
        hourWheel.setTextSize(30f)
        hourWheel.setDividerColor(ContextCompat.getColor(context, R.color.dialog_wheel_driver))
        hourWheel.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out))
        minuteWheel.adapter = ArrayWheelAdapter(minutes)
        periodWheel.adapter = ArrayWheelAdapter(periods)


        minuteWheel.setTextColorCenter(SkinCompatResources.getColor(context, R.color.color_FF6A00))
        minuteWheel.setTextSize(30f)
        minuteWheel.setDividerColor(ContextCompat.getColor(context, R.color.dialog_wheel_driver))
        minuteWheel.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out))

        periodWheel.setTextColorCenter(SkinCompatResources.getColor(context, R.color.color_FF6A00))
        periodWheel.setTextSize(30f)
        periodWheel.setDividerColor(ContextCompat.getColor(context, R.color.dialog_wheel_driver))
        periodWheel.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out))

        hourWheel.setItemsVisibleCount(5)
        minuteWheel.setItemsVisibleCount(5)
        periodWheel.setItemsVisibleCount(2)
        periodWheel.setCyclic(false)
        hourWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                var hour = index
                // In 12-hour mode the index becomes a 24-hour value as (index + 1) % 12, plus 12
                // for PM: index 11 ("12") gives 0 in AM and 12 in PM, and index 0 ("01") in PM
                // gives 13. Because the period field is read, picking the period first or the hour
                // first ends with the same hour.
                hour = if (!use24Hour) (hour + 1) % 12 + if (period == 1) 12 else 0 else hour
                this@BottomTimeDialog.hour = hour
            }
        })
        minuteWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Minute labels run "00".."59", so the index is the minute itself.
                this@BottomTimeDialog.minute = index
            }
        })
        periodWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                this@BottomTimeDialog.period = index
                if (!use24Hour) {
                    val currHourIndex = hourWheel.currentItem
                    // Re-derives the hour from the hour wheel's current item with the new period,
                    // using the same formula, so switching AM to PM with "03" shown moves hour
                    // from 3 to 15.
                    this@BottomTimeDialog.hour = (currHourIndex + 1) % 12 + if (period == 1) 12 else 0
                }
            }
        })

        // Cancel dismisses without calling listener.
        cancelView.setOnClickListener { dialog.dismiss() }
        confirmView.setOnClickListener {
            // For example, 13:05 is reported as 785.
            listener?.onTimeSelected(hour * 60 + minute)
            dialog.dismiss()
        }
    }

    /**
     * Expects a 24-hour hour 0..23 and minute 0..59. In 12-hour mode (hour + 11) % 12 inverts the
     * listener mapping: hour 0 goes to index 11 ("12", AM), and hour 13 goes to index 0 ("01",
     * PM). The fields are also set directly, so confirm reports this time even if no wheel is
     * moved.
     */
    fun setCurrentTime(hour: Int, minute: Int) {
        if (use24Hour) {
            hourWheel.currentItem = hour
        } else {
            period = if (hour >= 12) 1 else 0
            hourWheel.currentItem = (hour + 11) % 12
            periodWheel.currentItem = period
        }
        minuteWheel.currentItem = minute
        this.hour = hour
        this.minute = minute
    }

    fun setTitle(value: String) {
        this.titleView.text = value
    }

    fun show() {
        // Reopens the same dialog after a dismiss; build has already shown it once.
        dialog.show()
    }

    interface TimeListener {
        /**
         * The argument holds minutes after midnight, not a minute of the hour.
         */
        fun onTimeSelected(minute: Int)
    }

}
