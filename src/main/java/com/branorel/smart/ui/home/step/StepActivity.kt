/*
 * Hosts a step screen with three tabs that swap fragments inside one container, plus a calendar
 * dialog for choosing a day. The first time a tab is selected its fragment is created and added.
 * Later selections hide the other fragments and show the existing one, so each fragment instance
 * survives tab switches. The dialog loads each displayed month's schemes from StepDetailRepository
 * on a background thread and applies them on the UI thread. A click on a non-future day closes the
 * dialog, resets the tab switch and posts CalendarNotifyEvent, and destroying the screen posts
 * DeviceSyncTodayStepsAndDetailEvent.
 */
package com.branorel.smart.ui.home.step

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.DeviceSyncTodayStepsAndDetailEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityStepBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.branorel.smart.ui.home.step.month.MonthStepFragment
import com.branorel.smart.ui.home.step.week.WeekStepFragment
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources

class StepActivity : BaseActivity() {

    private lateinit var binding: ActivityStepBinding

    companion object {
        @JvmField
        val defaultTab: Int = 0
    }

    private lateinit var titleList: Array<String>
    /**
     * Each fragment stays null until its tab is first selected. It is then kept so later
     * selections show this instance instead of adding a second copy to stepContainer.
     */
    private var dayFragment: RingDayStepFragment? = null
    private var weekFragment: WeekStepFragment? = null
    private var monthFragment: MonthStepFragment? = null
    private val fragmentManager: FragmentManager by lazy { supportFragmentManager }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStepBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every destruction of this screen posts this event on the default EventBus, after the
        // base class has finished its own teardown.
        EventBus.getDefault().post(DeviceSyncTodayStepsAndDetailEvent())
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.step_bg)

        titleList = arrayOf(
            getString(R.string.qc_text_117),
            getString(R.string.qc_text_105),
            getString(R.string.qc_text_106),
        )

        binding.titleBar.apply {
            title.text = getString(R.string.qc_text_6666066)
            divider.visibility = View.GONE
        }

        binding.stepQsvView.apply {
            setTitle(titleList)
            // This runs before the tab listener is attached near the end of setupViews, so no
            // selection callback fired here can reach that listener.
            updateSelection(true)
            activity = this@StepActivity
        }

        binding.titleBar.rightText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.mipmap.app_desp)
            setOnClickListener {
                startActivity(Intent(this@StepActivity, StepGuideActivity::class.java))
            }
        }

        binding.titleBar.imageShare.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.mipmap.app_share)
            setOnClickListener { }
        }

        binding.stepQsvView.setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Each selection builds one transaction that hides every existing fragment and
                // then adds or shows the chosen one. For example, tab 0 then tab 1 adds the week
                // fragment and hides the day fragment. Going back to tab 0 shows the day fragment
                // again and hides the week fragment.
                val fragTransaction = fragmentManager.beginTransaction()
                hideAllFragment(fragTransaction)
                // An index outside 0 to 2 leaves every fragment hidden and still commits the
                // transaction.
                when (index) {
                    0 -> {
                        if (dayFragment == null) {
                            dayFragment = RingDayStepFragment()
                            fragTransaction.add(
                                R.id.stepContainer,
                                dayFragment as RingDayStepFragment
                            )
                        } else {
                            fragTransaction.show(dayFragment!!)
                        }
                    }
                    1 -> {
                        if (weekFragment == null) {
                            weekFragment = WeekStepFragment()
                            fragTransaction.add(
                                R.id.stepContainer,
                                weekFragment as WeekStepFragment
                            )
                        } else {
                            fragTransaction.show(weekFragment!!)
                        }
                    }
                    2 -> {
                        if (monthFragment == null) {
                            monthFragment = MonthStepFragment()
                            fragTransaction.add(
                                R.id.stepContainer,
                                monthFragment as MonthStepFragment
                            )
                        } else {
                            fragTransaction.show(monthFragment!!)
                        }
                    }
                }
                // commit() runs the transaction later rather than at once. It throws if called
                // after the activity's state has been saved.
                fragTransaction.commit()
            }
        })
        buildDate()
    }

    /**
     * Fragments that were never created are skipped, and a null transaction makes this do nothing.
     */
    private fun hideAllFragment(fragTransaction: FragmentTransaction?) {
        dayFragment?.let {
            fragTransaction?.hide(it)
        }
        weekFragment?.let {
            fragTransaction?.hide(it)
        }
        monthFragment?.let {
            fragTransaction?.hide(it)
        }
    }

    /**
     * Builds the current month's schemes on the background worker at startup. The returned value
     * is not used here.
     */
    private fun buildDate() {
        ktxRunOnBgSingle {
            val year = DateUtil().year
            val month =
                DateUtil().month
            StepDetailRepository.getInstance().apply {
                buildMonthSchemes(year, month)
            }
        }
    }

    /**
     * This field is only assigned in showCalendarDialog, and each call replaces it with a new
     * dialog. CalendarSelectListener dismisses it, so reading it before the first
     * showCalendarDialog call throws UninitializedPropertyAccessException.
     */
    lateinit var calendarDialog: CenterDialog

    /**
     * The given date is the reference for the range limit, the month shown in the switch view, the
     * initial selection and the lower bound used when months change.
     */
    fun showCalendarDialog(date: DateUtil) {
        val builder = CenterDialog.Builder(this)
        builder.setLayout(R.layout.layout_dialog_calendar_target)
        calendarDialog = builder.build()
        calendarDialog.show()

        val contentView = calendarDialog.contentView
        val pubu = contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
        QCalendarViewRangeLimiter.limitRange(date, calendarView)
        pubu.setShowFuture(true)
        pubu.setMonth(date)
        pubu.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore {
            override fun clickBefore(dateUtil: DateUtil) {
                XLog.e(dateUtil.y_M_D)
                calendarView.b(
                    dateUtil.year, dateUtil.month, dateUtil.day
                )
                refreshCalendarScheme(dateUtil, calendarView)
            }
        })
        // Clears any old schemes so the calendar shows none until the background load from
        // refreshCalendarScheme delivers this month's data.
        calendarView.setSchemeDate(emptyMap())
        calendarView.b(
            date.year, date.month, date.day
        )
        refreshCalendarScheme(date, calendarView)

        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                val dateAfter = DateUtil(year, month, 1)
                // Both sides turn a year and month into one month count, year times 12 plus month.
                // If date falls in month 3, paging to month 2 of the same year gives a smaller
                // count and leaves the switch view alone. Paging to month 4 moves the switch view
                // to that month.
                if (dateAfter.year * 12 + dateAfter.month >= date.year * 12 + date.month) {
                    pubu.setMonth(dateAfter)
                }
                // Schemes are reloaded for every month the calendar pages to, including months
                // before the reference date.
                refreshCalendarScheme(dateAfter, calendarView)
            }
        })

        // The listener reads calendarDialog, which was assigned above before this point.
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())

        calendarView.c(
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5)
        )

        calendarView.e(
            SkinCompatResources.a(this, R.color.pubu_dialog_1),
            SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.black)
        )

        calendarView.f(
            SkinCompatResources.a(this, R.color.pubu_dialog_1),
            SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.black)
        )
        calendarView.g(
            SkinCompatResources.a(this, R.color.pubu_dialog_1),
            SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.menstruation_show_4),

            SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.menstruation_common_1),
        )
    }

    // Builds the month's step schemes in the background, then applies them on the UI thread
    fun refreshCalendarScheme(date: DateUtil, calendarView: CalendarView) {
        ktxRunOnBgSingle {
            val schemeDates = StepDetailRepository.getInstance().buildMonthSchemes(
                date.year, date.month
            )
            ktxRunOnUi {
                calendarView.setSchemeDate(schemeDates)
            }
        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        /**
         * Days outside the allowed range are ignored without feedback.
         */
        override fun onCalendarOutOfRange(calendar: Calendar) {}
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Selections reported with isClick false do nothing.
            if (isClick) {
                // The dialog closes before the date check, so picking a future day still closes it
                // and then only shows the toast.
                calendarDialog.dismiss()

                ktxRunOnUi {
                    val dateUtil = DateUtil(
                        calendar.year, calendar.month, calendar.day
                    )
                    // A day for which futureDate() is true is rejected with a toast, and no event
                    // is posted.
                    if (dateUtil.futureDate()) {
                        showToast(getString(R.string.qc_text_229), 0)
                        return@ktxRunOnUi
                    }
                    // The tab switch is reset before the chosen day is broadcast to subscribers of
                    // CalendarNotifyEvent.
                    binding.stepQsvView.updateSelection(true)
                    EventBus.getDefault().post(CalendarNotifyEvent(dateUtil))
                }
            }
        }
    }
}
