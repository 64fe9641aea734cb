/*
 * Shows sleep data in three tabs (a day ring view, a week view and a month view), each backed by a
 * fragment that is created on first selection and afterwards only hidden or shown inside one
 * container. A calendar dialog lets the user pick a date. The month's scheme marks for the
 * calendar are built from SleepDetailRepository on a background single worker and applied to the
 * calendar on the UI thread. Clicking a date that is not in the future stores it in selectedDate
 * and posts a CalendarNotifyEvent over EventBus for the fragments to react to. setupViews reads
 * binding, which only onCreate assigns, so it needs onCreate to have run first.
 */
package com.branorel.smart.ui.home.sleep

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivitySleepBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.sleep.day.RingDaySleepFragment
import com.branorel.smart.ui.home.sleep.month.MonthSleepFragment
import com.branorel.smart.ui.home.sleep.week.WeekSleepFragment
import com.realsil.sdk.bbpro.click.ClickDispatcher
import com.realsil.sdk.bbpro.muslim.CalendarClickListener
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources

class SleepActivity : BaseActivity() {

    companion object{
        const val DEFAULT_TAB = 0
    }


    lateinit var binding: ActivitySleepBinding
    /**
     * Each tab fragment stays null until its tab is first selected, then is kept and reused, so
     * its view state survives switching tabs.
     */
    var ringDayFragment: RingDaySleepFragment?=null
    var weekFragment: WeekSleepFragment?=null
    var monthFragment: MonthSleepFragment?=null
    /**
     * Assigned anew by every showCalendarDialog call; CalendarSelectListener dismisses it, which
     * is safe only because that listener is attached from within showCalendarDialog.
     */
    lateinit var calendarDialog: CenterDialog
    private val _fragmentManager: FragmentManager by lazy { supportFragmentManager }
    lateinit var titleList:Array<String>
    private val fragmentPages = HashMap<Int, Fragment?>()
    /**
     * The date the screen works on; set by showCalendarDialog and by a clicked calendar day, and
     * used by calcCalendar for the year and month to build.
     */
    var selectedDate =  DateUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySleepBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is intentionally not saved.
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.sleep_bg)
        // Tab titles in index order; index 0, 1 and 2 match the day, week and month branches of
        // onTabSelected.
        titleList = arrayOf(
            getString(R.string.qc_text_117),
            getString(R.string.qc_text_105),
            getString(R.string.qc_text_106)
        )
        binding.titleBar.apply {
            title.text = getString(R.string.qc_text_84)
            divider.visibility = View.GONE
            rightText.apply {
                visibility  = View.VISIBLE
                setBackgroundResource(R.mipmap.title_bar_more)
                setOnClickListener(
                    ClickDispatcher(
                    this@SleepActivity,14,binding))
            }
            imageShare.apply {
                visibility = View.VISIBLE
                setImageResource(R.mipmap.app_share)
                setOnClickListener(CalendarClickListener(2))
            }
        }
        binding.sleepQsvView.apply {
            setTitle(titleList)
            activity = this@SleepActivity
            updateSelection(true)
            setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener{
                override fun onTabSelected( index:Int) {
                    // One transaction first hides every fragment that exists and then shows or
                    // adds only the chosen one, so exactly one is visible after commit. Example:
                    // with the day fragment added, selecting 1 hides day and adds a new
                    // WeekSleepFragment; selecting 0 later hides week and shows the same day
                    // instance without recreating it.
                    val transaction = _fragmentManager.beginTransaction()
                    ringDayFragment?.apply {
                        transaction.hide(this)
                    }
                    weekFragment?.apply {
                        transaction.hide(this)
                    }
                    monthFragment?.apply {
                        transaction.hide(this)
                    }
                    // An index other than 0, 1 or 2 leaves every fragment hidden and adds nothing.
                    when(index){
                        0 ->{
                            ringDayFragment?.let {
                                transaction.show(it)
                            }?: kotlin.run {
                                ringDayFragment = RingDaySleepFragment()
                                transaction.add(R.id.sleepContainer, ringDayFragment!!)
                            }
                        }
                        1->{
                            weekFragment?.let {
                                transaction.show(it)
                            }?:kotlin.run {
                                weekFragment = WeekSleepFragment()
                                transaction.add(R.id.sleepContainer, weekFragment!!)
                            }
                        }
                        2->{
                            monthFragment?.let {
                                transaction.show(it)
                            }?:kotlin.run {
                                monthFragment = MonthSleepFragment()
                                transaction.add(R.id.sleepContainer, monthFragment!!)
                            }
                        }
                    }
                    transaction.commit()//提交

                }

            })
        }
        calcCalendar()
    }

    fun calcCalendar() {
        // Runs the month build for selectedDate's year and month on the background single worker
        // rather than on the UI thread.
        ktxRunOnBgSingle {
            SleepDetailRepository.getInstance.buildMonthSchemes(selectedDate.year,selectedDate.month)


        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener{
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Only user clicks act; selection changes made by scrolling the calendar are ignored.
            if(isClick) {
                // The dialog is closed at once, while the date handling is queued to the UI
                // thread.
                calendarDialog.dismiss()
                ktxRunOnUi {
                    // selectedDate is replaced even when the date lies in the future; for such a
                    // date only the toast is shown and no event is posted.
                    selectedDate = DateUtil(calendar.year,calendar.month,calendar.day)
                    if(selectedDate.futureDate()){
                        showToast(getString(R.string.qc_text_229), 0)
                    }else{
                        binding.sleepQsvView.updateSelection(true)
                        EventBus.getDefault().post(CalendarNotifyEvent(selectedDate))
                    }

                }
            }
        }

        override fun onCalendarOutOfRange(calendar: Calendar) {
        }

    }

    fun showCalendarDialog(date: DateUtil){
        // The calendar is scrolled to this date and limited in range around it, and every month
        // load below starts from it.
        selectedDate = date
        calendarDialog = CenterDialog.Builder(this)
            .setLayout(R.layout.layout_dialog_calendar_sleep_target)
            .build()
        calendarDialog.show()
       val contentView = calendarDialog.contentView
        val monthSwitchView = contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
        QCalendarViewRangeLimiter.limitRange(date,calendarView)
        monthSwitchView.setShowFuture(true)
        monthSwitchView.setMonth(date)
        monthSwitchView.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore{
            // The month switcher moves the calendar to the chosen month and rebuilds that month's
            // marks off the UI thread, in the same way as the first load below.
            override fun clickBefore(date: DateUtil) {
                XLog.e(date.y_M_D)
                calendarView.scrollToCalendar(date.year,date.month,date.day)
                // Load the month's sleep schemes in the background, then show them on the calendar
                this@SleepActivity.ktxRunOnBgSingle {
                    val calendar = SleepDetailRepository.getInstance.buildMonthSchemes(date.year,date.month)
                    ktxRunOnUi {
                        calendarView.setSchemeDate(calendar)
                    }
                }
            }
        })
        // Marks are cleared first, so the calendar shows no marks until the background build for
        // the month has finished.
        calendarView.setSchemeDate(emptyMap())
        calendarView.scrollToCalendar(date.year,date.month,date.day)
        // The build runs off the UI thread; setSchemeDate is posted back to the UI thread because
        // it changes the calendar view.
        this@SleepActivity.ktxRunOnBgSingle {
            val calendar = SleepDetailRepository.getInstance.buildMonthSchemes(date.year,date.month)
            ktxRunOnUi {
                calendarView.setSchemeDate(calendar)
            }
        }
        calendarView.setOnMonthChangeListener(CalendarMonthChangeListener(date,monthSwitchView,this@SleepActivity,calendarView))
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())
        // Colors are read through SkinCompatResources so that they follow the active skin; all
        // three scheme colors use the same resource.
        calendarView.setSchemeColor(SkinCompatResources.getColor(this,R.color.menstruation_show_5),
            SkinCompatResources.getColor(this,R.color.menstruation_show_5),
            SkinCompatResources.getColor(this,R.color.menstruation_show_5))
        calendarView.setSelectedColor(SkinCompatResources.getColor(this,R.color.pubu_dialog_1)
            ,SkinCompatResources.getColor(this,R.color.menstruation_common_1)
            ,SkinCompatResources.getColor(this,R.color.black))
        calendarView.setWeeColor(SkinCompatResources.getColor(this,R.color.pubu_dialog_1)
            ,SkinCompatResources.getColor(this,R.color.menstruation_common_1)
            ,SkinCompatResources.getColor(this,R.color.black))
        calendarView.setTextColor(SkinCompatResources.getColor(this,R.color.pubu_dialog_1)
            ,SkinCompatResources.getColor(this,R.color.menstruation_common_1)
            ,SkinCompatResources.getColor(this,R.color.menstruation_show_4)
            ,SkinCompatResources.getColor(this,R.color.menstruation_common_1)
            ,SkinCompatResources.getColor(this,R.color.menstruation_common_1))
    }


    /** Opens the sleep goal screen (the day page's goal text). */
    fun showSleepGoal() {
        startActivity(Intent(this, SleepTargetActivity::class.java))
    }

    /** Opens the explanation of the sleep figures (the day page's summary views). */
    fun showSleepDetail() {
        startActivity(Intent(this, SleepDescActivity::class.java))
    }

    /** After the sleep goal changed: the month's calendar marks are built again. */
    fun refreshSleepGoal() {
        // The rebuild uses selectedDate's month, which may be a month picked in the calendar
        // dialog rather than the current one.
        calcCalendar()
    }
}
