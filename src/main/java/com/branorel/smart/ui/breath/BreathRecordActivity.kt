/*
 * Shows breath training records under day, week and month tabs, keeping one fragment per tab
 * inside record_container and switching by hiding and showing them rather than replacing them.
 * setupViews wires tab clicks to switchFragment, recovers any fragments the system restored by
 * their class-name tags, opens the default tab and preloads the current month's calendar schemes
 * in the background. showCalendarDialog builds a fresh calendar dialog, shows the cached schemes
 * at once and then reloads them for the displayed month. Picking a past or current day closes the
 * dialog and hands that date to the day fragment; future days are refused with a toast.
 */
package com.branorel.smart.ui.breath

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityBreathRecordBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.breath.record.DayBreathFragment
import com.branorel.smart.ui.breath.record.MonthBreathFragment
import com.branorel.smart.ui.breath.record.WeekBreathFragment
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import kotlin.reflect.KMutableProperty0
import skin.support.content.res.SkinCompatResources

/**
 * 呼吸训练记录：
 * - 页面级标签切换：日/周/月
 * - 日期选择使用日历对话框
 */
class BreathRecordActivity : BaseActivity() {

    companion object {
        /**
         * Index into the tab order used by titleList and switchFragment, so 0 opens the day tab.
         */
        private const val defaultTab = 0 // 0:日 1:周 2:月

        /** 首次切换时创建并添加碎片，之后只显示已有实例 */
        private fun <T : Fragment> FragmentTransaction.attachFragment(
            property: KMutableProperty0<T?>,
            beanFactory: () -> T,
        ) {
            // A null property means the tab was never created or restored, so a new fragment is
            // built, stored before being added, and tagged with its class name so setupViews can
            // find it after recreation; otherwise the existing instance is only shown.
            val fragment = property.get()
            if (fragment == null) {
                val newFragment = beanFactory()
                property.set(newFragment)
                add(R.id.record_container, newFragment, newFragment.javaClass.name)
            } else {
                show(fragment)
            }
        }
    }

    private lateinit var binding: ActivityBreathRecordBinding
    private lateinit var titleList: Array<String>
    /**
     * Each stays null until its tab is first opened or a restored instance is found;
     * switchFragment hides whichever are non-null.
     */
    private var dayBreathFragment: DayBreathFragment? = null
    private var weekBreathFragment: WeekBreathFragment? = null
    private var monthBreathFragment: MonthBreathFragment? = null
    /**
     * Assigned on every showCalendarDialog call; onCalendarSelect dismisses it, so a selection can
     * only arrive after a dialog was shown.
     */
    private lateinit var calendarDialog: CenterDialog
    private val _fragmentManager by lazy { supportFragmentManager }
    /** 日历月视图的 scheme 数据 */
    private var schemes: Map<String, Calendar> = HashMap()

    fun showCalendarDialog(dateUtil: DateUtil) {
        // Local snapshot so the first setSchemeDate uses the cached map, before the asynchronous
        // refresh swaps the field.
        val schemes = schemes
        val builder = CenterDialog.Builder(this)
        builder.setLayout(R.layout.layout_dialog_calendar)
        calendarDialog = builder.build()
        calendarDialog.show()
        val contentView = calendarDialog.contentView
        val qcDialogDateChange =
            contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
        QCalendarViewRangeLimiter.limitRange(dateUtil, calendarView)
        qcDialogDateChange.setShowFuture(true)
        qcDialogDateChange.setMonth(dateUtil)
        // When the header changes month, the calendar moves to that date and schemes are reloaded
        // for its year and month.
        qcDialogDateChange.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore {
            override fun clickBefore(dateUtil: DateUtil) {
                val year = dateUtil.year
                val month = dateUtil.month
                val day = dateUtil.day
                calendarView.b(year, month, day)
                refreshCalendarSchemes(dateUtil.year, dateUtil.month, calendarView)
            }
        })
        calendarView.setSchemeDate(schemes)
        calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
        val initYear = dateUtil.year
        val initMonth = dateUtil.month
        refreshCalendarSchemes(initYear, initMonth, calendarView)
        calendarView.setOnMonthChangeListener(
            BreathRecordMonthListener(qcDialogDateChange, this, calendarView)
        )
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())
        calendarView.c(
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5)
        )
        calendarView.f(
            SkinCompatResources.a(this, R.color.pubu_dialog_1), SkinCompatResources.a(this, R.color.white),
            SkinCompatResources.a(this, R.color.black)
        )
        calendarView.g(
            SkinCompatResources.a(this, R.color.pubu_dialog_1), SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.menstruation_show_4), SkinCompatResources.a(this, R.color.menstruation_common_1), SkinCompatResources.a(this, R.color.menstruation_common_1)
        )
    }

    /**
     * Queries on a background thread, then assigns the shared field and pushes it to the view on
     * the UI thread; for example, year 2024 and month 3 load that month's schemes and replace
     * whatever map was shown.
     */
    fun refreshCalendarSchemes(year: Int, month: Int, calendarView: CalendarView) {
        ktxRunOnBgSingle {
            val newSchemes =
                BreathTrainingRepository.queryMonthSchemes(BreathTrainingRepository.getInstance(), year, month)
            ktxRunOnUi {
                schemes = newSchemes
                calendarView.setSchemeDate(schemes)
            }
        }
    }

    /**
     * One transaction hides all existing tab fragments, then shows or creates the chosen one. For
     * type 1 on first use, day is hidden and a new WeekBreathFragment is added. A type outside 0
     * to 2 leaves every tab hidden.
     */
    private fun switchFragment(type: Int) {
        _fragmentManager.commit {
            dayBreathFragment?.apply { hide(this) }
            weekBreathFragment?.apply { hide(this) }
            monthBreathFragment?.apply { hide(this) }
            when (type) {
                0 -> {
                    attachFragment(::dayBreathFragment) { DayBreathFragment() }
                }
                1 -> {
                    attachFragment(::weekBreathFragment) { WeekBreathFragment() }
                }
                2 -> {
                    attachFragment(::monthBreathFragment) { MonthBreathFragment() }
                }
            }
        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Selections reported with isClick false are ignored, so only clicks close the dialog.
            if (!isClick) {
                return
            }
            val activity = this@BreathRecordActivity
            // Dismissal happens before the date check, so a rejected future date still closes the
            // dialog.
            activity.calendarDialog.dismiss()
            ktxRunOnUi {
                val selected = DateUtil(calendar.year, calendar.month, calendar.day)
                if (selected.futureDate()) {
                    showToast(getString(R.string.qc_text_229), 0)
                    return@ktxRunOnUi
                }
                // Only the day fragment receives the date, and only if it already exists;
                // otherwise nothing is loaded.
                binding.recordQsvView.updateSelection(true)
                dayBreathFragment?.apply {
                    anchorDate = selected
                    loadRecords()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews reads binding, so it depends on this assignment having happened first.
        binding = ActivityBreathRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.pressure_bg)
        // Order must match tab indices 0, 1 and 2 handled in switchFragment.
        titleList = arrayOf(
            getString(R.string.qc_text_117),
            getString(R.string.qc_text_105),
            getString(R.string.qc_text_106)
        )

        binding.apply {
            title.title.text = getString(R.string.breath_record_title)
            title.divider.visibility = View.GONE
            recordQsvView.apply {
                setTitle(titleList)
                activity = this@BreathRecordActivity
                requireLoginForSecondaryTabs = false
                setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
                    override fun onTabSelected(position: Int) {
                        switchFragment(position)
                    }
                })
            }
        }
        // Fragments restored by the system are reused through their tags instead of adding new ones.
        dayBreathFragment = _fragmentManager.findFragmentByTag(DayBreathFragment::class.java.name) as? DayBreathFragment
        weekBreathFragment = _fragmentManager.findFragmentByTag(WeekBreathFragment::class.java.name) as? WeekBreathFragment
        monthBreathFragment = _fragmentManager.findFragmentByTag(MonthBreathFragment::class.java.name) as? MonthBreathFragment
        // Runs after the tag lookups so a restored day fragment is shown instead of a duplicate
        // being added.
        switchFragment(defaultTab)
        binding.recordQsvView.updateSelection(false)
        // Prefills schemes for the current month so an early dialog has data; if the dialog opens
        // before this finishes, it starts from the empty initial map.
        ktxRunOnBgSingle {
            val current = DateUtil()
            val prefill = BreathTrainingRepository.queryMonthSchemes(
                BreathTrainingRepository.getInstance(), current.year, current.month)
            ktxRunOnUi {
                schemes = prefill
            }
        }
    }
}
