/*
 * Runs the sport screen, which has two parts: a three-way tab switch over day, week and month
 * fragments in one container, and a calendar dialog for picking a date. Each tab's fragment is
 * created the first time it is chosen and kept afterwards. Each selection hides every existing
 * fragment and then shows or adds the chosen one. Each month's calendar marks are loaded from
 * SportPlusRepository on a single background thread and stored in schemeDates, then applied to the
 * calendar on the UI thread. A clicked past or current date is broadcast as a CalendarNotifyEvent
 * over EventBus. showCalendarDialog must run before any date is picked, because picking a date
 * dismisses calendarDialog.
 */
package com.branorel.smart.ui.home.sport

import android.os.Bundle
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.gone
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivitySportBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.sport.day.DaySportFragment
import com.branorel.smart.ui.home.sport.month.MonthSportFragment
import com.branorel.smart.ui.home.sport.week.WeekSportFragment
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources

class SportActivity : BaseActivity() {

    companion object {
        /**
         * Tab index 0 is the day tab in onTabSelected.
         */
        const val defaultTab = 0
    }

    private lateinit var binding: ActivitySportBinding

    private lateinit var titleList: Array<String>

    /**
     * Stays null until its tab is first chosen, then keeps the same instance for the activity's
     * lifetime.
     */
    private var dayFragment: DaySportFragment? = null
    private var weekFragment: WeekSportFragment? = null
    private var monthFragment: MonthSportFragment? = null

    private val _fragmentManager by lazy { supportFragmentManager }

    /**
     * Overwritten on a background thread by every month load, so it holds whichever load finished
     * last.
     */
    var schemeDates: Map<String, Calendar> = hashMapOf()

    /**
     * Assigned only in showCalendarDialog, which builds a new dialog on each call, so it refers to
     * the latest dialog.
     */
    private lateinit var calendarDialog: CenterDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Saves nothing and skips the superclass call, so no instance state, fragment state included,
     * is written by this activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.sport_bg)
        // The order here must match the indexes in onTabSelected: 0 is day, 1 is week and 2 is
        // month.
        titleList = arrayOf(getString(R.string.qc_text_117), getString(R.string.qc_text_105), getString(R.string.qc_text_106))

        binding.titleBar.title.text = getString(R.string.qc_text_83)
        binding.titleBar.divider.gone()

        // 初始化QSwitchButtonView
        binding.qsvView.apply {
            setTitle(titleList)
            this.updateSelection(true)
            setActivity(this@SportActivity)
            setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
                override fun onTabSelected(index: Int) {
                    // 开启一个Fragment事务
                    val transaction = _fragmentManager.beginTransaction()
                    // Every fragment that exists is hidden first, so only the chosen one is
                    // visible after the commit.
                    transaction.takeIf { dayFragment != null }?.also { it.hide(dayFragment!!) }
                    transaction.takeIf { weekFragment != null }?.also { it.hide(weekFragment!!) }
                    transaction.takeIf { monthFragment != null }?.also { it.hide(monthFragment!!) }

                    // Example: choose 1, then 0, then 1. The week fragment is added, then hidden
                    // while the day fragment is added, then shown again as the same instance, so
                    // its state is kept.
                    when (index) {
                        0 -> {
                            this@SportActivity.dayFragment?.also {
                                transaction.show(it)
                            } ?: run {
                                this@SportActivity.dayFragment = DaySportFragment()
                                transaction.add(R.id.sportContainer, this@SportActivity.dayFragment!!)
                            }
                        }
                        1 -> {
                            this@SportActivity.weekFragment?.also {
                                transaction.show(it)
                            } ?: run {
                                this@SportActivity.weekFragment = WeekSportFragment()
                                transaction.add(R.id.sportContainer, this@SportActivity.weekFragment!!)
                            }
                        }
                        2 -> {
                            this@SportActivity.monthFragment?.also {
                                transaction.show(it)
                            } ?: run {
                                this@SportActivity.monthFragment = MonthSportFragment()
                                transaction.add(R.id.sportContainer, this@SportActivity.monthFragment!!)
                            }
                        }
                    }
                    // Any other index commits only the hides, which leaves the container blank.
                    transaction.commit()
                }
            })
        }

        // Loads the current month's marks into schemeDates only; no view is given them here.
        ktxRunOnBgSingle {
            schemeDates = SportPlusRepository.instance.getMonthSchemes(DateUtil().year, DateUtil().month)
        }

    }

    inner class CalendarSelectListener: CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {

        }

        /**
         * Only user clicks are handled; selections with isClick false do nothing.
         */
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (isClick) {
                // The dialog closes even when the date is then rejected as a future date.
                calendarDialog.dismiss()
                ktxRunOnUi {
                    var dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
                    // Future dates stop here with a toast, so no event is posted for them.
                    if (dateUtil.futureDate()) {
                        showToast(getString(R.string.qc_text_229), 0)
                        return@ktxRunOnUi
                    }

                    var acEvent = CalendarNotifyEvent(dateUtil)
                    binding.qsvView.updateSelection(true)
                    EventBus.getDefault().post(acEvent)
                }
            }
        }

    }

    /**
     * Follows the calendar's month paging: it keeps the day of the date the dialog opened with and
     * reloads the marks for the new month.
     */
    private inner class CalendarMonthChangeListener(
        private val date: DateUtil,
        private val dateSwitchView: QDateMonthSwitchPubuView,
        private val activity: SportActivity,
        private val calendarView: CalendarView
    ): CalendarView.OnMonthChangeListener {

        override fun onMonthChange(year: Int, month: Int) {
            // Example: if the dialog opened on day 15, paging to month 3 of year Y gives year Y,
            // month 3, day 15.
            val dateUtil = DateUtil(year, month, date.day)
            XLog.e(dateUtil.y_M_D)
            // From here on, date means this local copy, which has the same year, month and day as
            // dateUtil, not the constructor's date.
            val date = DateUtil(year, month, dateUtil.day)
            dateSwitchView.setMonth(date)
            // The repository is read on the background thread, and the result is pushed to this
            // dialog's calendar on the UI thread.
            activity.ktxRunOnBgSingle {
                var monthSchemes = SportPlusRepository.instance.getMonthSchemes(dateUtil.year, dateUtil.month)
                schemeDates = monthSchemes
                ktxRunOnUi {
                    this@CalendarMonthChangeListener.calendarView.setSchemeDate(monthSchemes)
                }
            }
        }

    }

    /**
     * Each call builds and shows a new dialog. The lookups use !!, so the layout must contain both
     * views or this throws.
     */
    fun showCalendarDialog(date: DateUtil) {
        val builder = CenterDialog.Builder(this)
        builder.setLayout(R.layout.layout_dialog_calendar)
        calendarDialog = builder.build()
        calendarDialog.show()

        val contentView = calendarDialog.contentView
        val dateSwitchView = contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
        QCalendarViewRangeLimiter.limitRange(date, calendarView)
        dateSwitchView.setShowFuture(true)
        dateSwitchView.setMonth(date)
        dateSwitchView.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore {
            // The month switcher's step moves the calendar and loads that month's marks the same
            // way as onMonthChange.
            override fun clickBefore(dateUtil: DateUtil) {
                XLog.e(dateUtil.y_M_D)
                val year = dateUtil.year
                val month = dateUtil.month
                val day = dateUtil.day
                calendarView.b(year, month, day)

                this@SportActivity.ktxRunOnBgSingle {
                    var monthSchemes = SportPlusRepository.instance.getMonthSchemes(dateUtil.year, dateUtil.month)
                    schemeDates = monthSchemes
                    ktxRunOnUi {
                        calendarView.setSchemeDate(monthSchemes)
                    }
                }
            }
        })
        // Clears any marks before the load below finishes, so the calendar shows no marks until
        // the new month's data arrives.
        calendarView.setSchemeDate(emptyMap())
        calendarView.b(date.year, date.month, date.day)
        ktxRunOnBgSingle {
            var monthSchemes = SportPlusRepository.instance.getMonthSchemes(date.year, date.month)
            schemeDates = monthSchemes
            ktxRunOnUi {
                calendarView.setSchemeDate(monthSchemes)
            }
        }
        // The listeners are attached after the start-up calls above, so those calls do not trigger
        // their callbacks.
        calendarView.setOnMonthChangeListener(CalendarMonthChangeListener(date, dateSwitchView, this, calendarView))
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())
        calendarView.c(
            SkinCompatResources.a(
                this,
                R.color.menstruation_show_5
            ), SkinCompatResources.a(
                this,
                R.color.menstruation_show_5
            ), SkinCompatResources.a(
                this,
                R.color.menstruation_show_5
            ))
        calendarView.f(
            (SkinCompatResources.a(
                this,
                R.color.pubu_dialog_1
            )), SkinCompatResources.a(
                this,
                R.color.white
            ), SkinCompatResources.a(
                this,
                R.color.black
            ))
        calendarView.g(
            (SkinCompatResources.a(
                this,
                R.color.pubu_dialog_1
            )),
            (SkinCompatResources.a(
                this,
                R.color.menstruation_common_1
            )),
            (SkinCompatResources.a(
                this,
                R.color.menstruation_show_4
            )),
            (SkinCompatResources.a(
                this,
                R.color.menstruation_common_1
            )),
            (SkinCompatResources.a(
                this,
                R.color.menstruation_common_1
            )))
    }

}
