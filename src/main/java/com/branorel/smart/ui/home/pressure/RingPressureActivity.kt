/*
 * Hosts the day, week and month stress pages in one container and switches between them from the
 * tab bar. Each page is kept once created, and the other pages are only hidden. Each call to
 * showDatePicker builds a new calendar dialog. Month marks load on a background thread and are
 * applied on the UI thread. A day picked in the dialog that is not in the future switches to the
 * day page and is posted as a CalendarNotifyEvent.
 */
package com.branorel.smart.ui.home.pressure

import android.os.Bundle
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityRingPressureBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import com.branorel.smart.ui.home.pressure.month.MonthPressureFragment
import com.branorel.smart.ui.home.pressure.week.WeekPressureFragment
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources

/**
 * The stress screen: day, week and month pages under one tab switch, and the calendar dialog the
 * pages open from their date bars (days with readings are marked; a picked day is posted as a
 * CalendarNotifyEvent).
 */
class RingPressureActivity : BaseActivity() {
    lateinit var binding: ActivityRingPressureBinding
    /**
     * Each page is null until its tab is first shown; showTab creates it then and keeps it for
     * later switches.
     */
    private var dayFragment: DayPressureFragment? = null
    private var weekFragment: WeekPressureFragment? = null
    private var monthFragment: MonthPressureFragment? = null

    /** Marks of the month shown in the calendar dialog, replaced each time a month is loaded. */
    var schemeDates: Map<String, Calendar> = HashMap()
    /**
     * Replaced on every selectDate call, so the select listener always dismisses the dialog built
     * last.
     */
    lateinit var calendarDialog: CenterDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRingPressureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)
        binding.titleBar.title.text = getString(R.string.stress_title)
        binding.titleBar.divider.visibility = View.GONE
        binding.stepQsvView.setTitle(
            arrayOf(getString(R.string.qc_text_117), getString(R.string.qc_text_105), getString(R.string.qc_text_106))
        )
        binding.stepQsvView.setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                showTab(position)
            }
        })
        // The day page is the first one shown.
        showTab(0)
    }

    /** Shows page [tab] (0 day, 1 week, 2 month), creating it the first time. */
    fun showTab(tab: Int) {
        // Every existing page is hidden first, so only the chosen one is visible after the commit.
        // For example, the first switch from day to month hides the day page and adds a new month
        // page.
        val ft = supportFragmentManager.beginTransaction()
        dayFragment?.let { ft.hide(it) }
        weekFragment?.let { ft.hide(it) }
        monthFragment?.let { ft.hide(it) }
        when (tab) {
            // show returns the transaction, which is never null, so the elvis branch runs only
            // when that page does not exist yet.
            0 -> dayFragment?.let { ft.show(it) }
                ?: DayPressureFragment().also { dayFragment = it; ft.add(R.id.pressureContainer, it) }
            1 -> weekFragment?.let { ft.show(it) }
                ?: WeekPressureFragment().also { weekFragment = it; ft.add(R.id.pressureContainer, it) }
            else -> monthFragment?.let { ft.show(it) }
                ?: MonthPressureFragment().also { monthFragment = it; ft.add(R.id.pressureContainer, it) }
        }
        // commit() schedules the transaction rather than running it at once, so a newly added page
        // attaches on a later main-thread pass.
        ft.commit()
    }

    /** The day page's date bar: the calendar opened on [date]. */
    fun showDatePicker(date: DateUtil) {
        selectDate(date)
    }

    /** Opens the calendar dialog on [date], with the marks of its month. */
    fun selectDate(date: DateUtil) {
        // A fresh dialog is built on every call; nothing from an earlier dialog is reused.
        calendarDialog = CenterDialog.Builder(this).setLayout(R.layout.layout_dialog_calendar).build()
        calendarDialog.show()
        val contentView = calendarDialog.contentView
        // The !! throws if the dialog layout lacks either view.
        val monthSwitch = contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
        monthSwitch.setShowFuture(true)
        monthSwitch.setMonth(date)
        // An arrow on the month switch moves the calendar to the new date and reloads that month's
        // marks off the main thread.
        monthSwitch.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore {
            override fun clickBefore(dateUtil: DateUtil) {
                calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
                ktxRunOnBgSingle { showCalendarDialogCallback(dateUtil.year, dateUtil.month, calendarView) }
            }
        })
        calendarView.b(date.year, date.month, date.day)
        calendarView.setOnMonthChangeListener(PressureMonthChangeListener(date, monthSwitch, this, calendarView))
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())
        calendarView.c(
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5)
        )
        // The opening month's marks load in the background after the dialog is shown, so the
        // calendar first appears without marks.
        ktxRunOnBgSingle { showCalendarDialogCallback(date.year, date.month, calendarView) }
    }

    /** Loads the marks of [year]/[month] (off the main thread) and gives them to the calendar. */
    fun showCalendarDialogCallback(year: Int, month: Int, calendarView: CalendarView) {
        // Runs on the background thread; only the block handed to ktxRunOnUi touches views or
        // schemeDates.
        val marks = PressureRepository.getInstance().buildSchemeMap(year, month)
        ktxRunOnUi {
            // schemeDates always holds the marks last given to the calendar.
            schemeDates = marks
            calendarView.setSchemeDate(marks)
        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Only taps count. A selection the calendar makes by itself (isClick false) returns
            // here and leaves the dialog open.
            if (!isClick) return
            calendarDialog.dismiss()
            val date = DateUtil(calendar.year, calendar.month, calendar.day)
            // A future day gets a toast, after the dialog is already closed, and nothing else.
            if (date.futureDate()) {
                showToast(getString(R.string.qc_text_229), 0)
                return
            }
            // Switches to the day page, then posts the date for the subscribed pages to load.
            showTab(0)
            EventBus.getDefault().post(CalendarNotifyEvent(date))
        }
    }
}
