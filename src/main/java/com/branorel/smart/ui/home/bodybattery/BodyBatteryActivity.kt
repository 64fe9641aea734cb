/*
 * Shows one day of body battery data and keeps a date bar, a seven-day strip, a calendar dialog
 * and several cards in step with one selected date. Date changes from the strip, swipes, date bar
 * and calendar go through setSelectedDate, which normalizes the date, posts a refresh event,
 * reloads the day and rebuilds the week strip. Repository reads run on a single background runner.
 * Results are applied on the UI thread only if selectedDate still equals the date that was loaded,
 * so a late result for an earlier selection is dropped. bindDayData turns a loaded day into chart
 * points, card texts and progress bars.
 */
package com.branorel.smart.ui.home.bodybattery

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.BodyBatteryRefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityBodyBatteryBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.base.view.SkinCompatPreviewResources
import com.branorel.smart.ui.home.sleep.SleepDescActivity
import com.branorel.smart.ui.home.step.bean.WeekDayTag
import com.branorel.smart.ui.home.step.adapter.WeekDayAdapter
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.realsil.sdk.bbpro.bodybattery.BodyBatteryClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 身体电量首页，展示日图表、电量概览、心率、HRV 和周选择。
 */
class BodyBatteryActivity : BaseActivity() {
    lateinit var binding: ActivityBodyBatteryBinding
    lateinit var tagAdapter: BodyBatteryWeekDaySelectAdapter
    lateinit var calendarDialog: CenterDialog
    /**
     * Backing list shared with tagAdapter. queryWeekTagData replaces its whole contents on the UI
     * thread and then notifies the adapter.
     */
    val weekTags = ArrayList<WeekDayTag>()
    /**
     * Other classes can read this but only this class assigns it. Most assignments go through
     * setSelectedDate, which keeps only year, month and day.
     */
    var selectedDate: DateUtil = DateUtil()
        private set
    /**
     * Calendar marks for the month last queried. querySleepCalendarData writes them from the
     * background runner, and showCalendarDialog reads them, so a dialog opened before the first
     * query returns starts with an empty map.
     */
    var schemeMap: HashMap<String, Calendar> = HashMap()
    /**
     * Last day passed to bindDayData. showPointValue checks it before showing any chart value.
     */
    var dayData: BodyBatteryDayData? = null
    var noDataTipVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBodyBatteryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)
        binding.titleBar.ivBack.visibility = View.GONE
        binding.titleBar.tvTitle.text = getString(R.string.body_battery_title)
        binding.titleBar.ivMenu.visibility = View.VISIBLE
        binding.titleBar.ivMenu.setBackgroundResource(R.mipmap.app_desp)
        binding.titleBar.ivMenu.text = ""
        binding.titleBar.ivMenu.setOnClickListener {
            openSleepDesc(9)
        }

        tagAdapter = BodyBatteryWeekDaySelectAdapter(this, weekTags)
        tagAdapter.mode = WeekDayAdapter.SelectMode.SINGLE_SELECT
        tagAdapter.notifyDataSetChanged()
        binding.weekDayRcv.adapter = tagAdapter
        binding.weekDayRcv.layoutManager = GridLayoutManager(this, 7)
        val swipeListener =
            RingDayStepFragment.RecyclerViewSwipeListener(this, object : RingDayStepFragment.MyTouchListener {
                override fun touchDirection(direction: Int) {
                    // startUnix is the first day of the ring week that holds selectedDate, in
                    // seconds. If that week has not ended yet (start plus 604800 s is still after
                    // now), it is the latest week, so a forward swipe (direction 2) only shows a
                    // toast.
                    val startUnix = DateUtil.firstDayOfWeekRing(selectedDate).unixTimestamp
                    val weekSeconds = 7 * 24 * 60 * 60
                    if (startUnix + weekSeconds > System.currentTimeMillis() / 1000 && direction == 2) {
                        showToast(getString(R.string.qc_text_229), 0)
                        return
                    }
                    val targetDate =
                        DateUtil(selectedDate.year, selectedDate.month, selectedDate.day)
                    // Direction 1 moves back one week. Any other direction moves forward. If the
                    // day one week later has not begun (its midnight is after now), the selection
                    // is clamped to today.
                    if (direction == 1) {
                        targetDate.addDay(-7)
                    } else {
                        targetDate.addDay(7)
                        if (targetDate.zeroTime > System.currentTimeMillis() / 1000) {
                            setSelectedDate(DateUtil())
                            return
                        }
                    }
                    setSelectedDate(targetDate)
                }
            })
        binding.weekDayRcv.addOnItemTouchListener(swipeListener)

        binding.qcDateChange.setDateUtil(selectedDate)
        binding.qcDateChange.setDateListener(object : QDateSwitchView.QDateBefore {
            override fun clickBefore(before: Boolean, dateUtil: DateUtil) {
                setSelectedDate(dateUtil)
            }
        })
        binding.qcDateChange.setCalendarClick { showCalendarDialog() }
        tagAdapter.onItemSelectedListener = object : WeekDayAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                val weekDayTag = weekTags[position]
                // Future days in the strip are refused with a toast and the selection stays
                // unchanged.
                if (weekDayTag.dateUtil.futureDate()) {
                    ktxRunOnUi {
                        showToast(getString(R.string.qc_text_229), 0)
                    }
                    return
                }
                selectedDate = weekDayTag.dateUtil
                setSelectedDate(selectedDate)
            }

            fun unSelect(position: Int, weekDayTag: WeekDayTag) {
            }
        }
        // Pull-to-refresh forces the cross-day load and has loadData end the refresh animation
        // when it finishes.
        binding.bodyBatteryRefreshLayout.setOnRefreshListener {
            loadData(
                forceRefresh = true,
                finishRefresh = true
            )
        }
        binding.bodyBatteryChart.setSlideEnabled(true)
        // Sliding across the chart reports the touched point, which replaces the large battery
        // value text.
        binding.bodyBatteryChart.setOnSelectedListener { point ->
            showPointValue(point)
        }
        binding.cardBattery.setOnClickListener {
            openWeekMonthActivity()
        }
        binding.bodyBatteryChart.setOnClickListener {
            openWeekMonthActivity()
        }
        binding.cardHeart.setOnClickListener {
            openWeekMonthActivity()
        }
        binding.heartChart.setOnClickListener {
            openWeekMonthActivity()
        }
        binding.cardHrv.setOnClickListener {
            openWeekMonthActivity()
        }
        binding.hrvChart.setOnClickListener {
            openWeekMonthActivity()
        }
        binding.tvMore.setOnClickListener {
            openWeekMonthActivity()
        }
        // Tints the close icon with the color that SkinCompatPreviewResources resolves for this
        // view's context.
        binding.ivNoDataTipClose.imageTintList = ColorStateList.valueOf(
            SkinCompatPreviewResources.getColor(
                R.color.color_000000,
                binding.ivNoDataTipClose.context,
                binding.ivNoDataTipClose.isInEditMode
            )
        )
        binding.ivNoDataTipClose.setOnClickListener {
            // The closed state is stored in UserConfig, so bindDayData keeps the tip hidden for
            // every later day that has no data.
            UserConfig.instance!!.bodyBatteryNoDataTipClosed = true
            noDataTipVisible = false
            binding.noDataTipLayout.visibility = View.GONE
        }
        // The no-data tip's text leads to the guide (the listener's actions above 7).
        binding.tvNoDataTip.setOnClickListener(BodyBatteryClickListener(this, 8))

        // Initial load for the default selected date. The calendar query passes no view, so it
        // only fills schemeMap for a later dialog.
        loadData(
            forceRefresh = false,
            finishRefresh = false
        )
        queryWeekTagData(selectedDate)
        querySleepCalendarData(selectedDate.year, selectedDate.month, null)
    }

    /**
     * 切换选中日期，并同步刷新日期栏、图表和周数据。
     */
    fun setSelectedDate(util: DateUtil) {
        // Builds a new object from year, month and day only. Later changes to the caller's object
        // then cannot move the selection.
        selectedDate = DateUtil(util.year, util.month, util.day)
        binding.qcDateChange.setDateUtil(selectedDate)
        EventBus.getDefault().post(BodyBatteryRefreshEvent(selectedDate.unixTimestamp))
        loadData(
            forceRefresh = false,
            finishRefresh = false
        )
        queryWeekTagData(selectedDate)
    }

    /**
     * 加载身体电量日数据。
     * 今天先展示本地结果，再刷新并更新显示。
     */
    fun loadData(forceRefresh: Boolean, finishRefresh: Boolean) {
        // Snapshot of the requested date. Each result is compared with the current selectedDate
        // before it is bound.
        val loadingDate = DateUtil(selectedDate.year, selectedDate.month, selectedDate.day)
        ktxRunOnBgSingle {
            try {
                // Three paths. A forced refresh does only the cross-day load. Today shows a quick
                // local result and then the cross-day load. Any other day binds loadDayData once.
                if (forceRefresh) {
                    val syncedData = BodyBatteryRepository.loadCrossDayData(loadingDate)
                    ktxRunOnUi {
                        if (selectedDate.y_M_D == loadingDate.y_M_D) {
                            bindDayData(syncedData)
                            EventBus.getDefault().post(BodyBatteryRefreshEvent(loadingDate.unixTimestamp))
                            queryWeekTagData(loadingDate)
                        }
                    }
                } else if (loadingDate.isToday) {
                    val mainSleep = BodyBatteryRepository.findMainSleep(loadingDate)
                    // The cached day is shown first only when a main sleep exists and
                    // isLongSleep() returns true. A missing cache falls back to an empty day for
                    // that date. Otherwise the value from resetDay is shown first.
                    val shouldShowLocalFirst = mainSleep?.isLongSleep() == true
                    val initialDayData = if (shouldShowLocalFirst) {
                        BodyBatteryRepository.loadCachedDay(loadingDate)
                            ?: BodyBatteryRepository.emptyDayData(loadingDate.y_M_D)
                    } else {
                        BodyBatteryRepository.resetDay(loadingDate)
                    }
                    ktxRunOnUi {
                        if (selectedDate.y_M_D == loadingDate.y_M_D) {
                            bindDayData(initialDayData)
                        }
                    }
                    val syncedData = BodyBatteryRepository.loadCrossDayData(loadingDate)
                    ktxRunOnUi {
                        if (selectedDate.y_M_D == loadingDate.y_M_D) {
                            bindDayData(syncedData)
                            // After synced data arrives, the event is posted again and the week
                            // strip is rebuilt, so the strip's progress matches the new values.
                            EventBus.getDefault().post(BodyBatteryRefreshEvent(loadingDate.unixTimestamp))
                            queryWeekTagData(loadingDate)
                        }
                    }
                } else {
                    val data = BodyBatteryRepository.loadDayData(loadingDate)
                    ktxRunOnUi {
                        if (selectedDate.y_M_D == loadingDate.y_M_D) {
                            bindDayData(data)
                        }
                    }
                }
            } finally {
                // Runs in finally so the refresh animation ends even when a repository call
                // throws.
                if (finishRefresh) {
                    ktxRunOnUi {
                        binding.bodyBatteryRefreshLayout.finishRefresh()
                    }
                }
            }
        }
    }

    /**
     * Loads one month of sleep marks in the background and stores them as schemeMap. When a
     * calendar view is passed, it also applies them to that view on the UI thread.
     */
    fun querySleepCalendarData(
        year: Int,
        month: Int,
        calendarView: CalendarView?
    ) {
        ktxRunOnBgSingle {
            val map = SleepDetailRepository.getInstance.querySleepCalendar(year, month)
            schemeMap = map
            calendarView?.let {
                ktxRunOnUi { it.setSchemeDate(map) }
            }
        }
    }

    fun showCalendarDialog() {
        // A new dialog is built on each call and replaces calendarDialog, so
        // CalendarSelectListener dismisses the latest one. Month switching inside it goes through
        // BodyBatteryCalendarDateListener, which loads that month's marks.
        calendarDialog = CenterDialog.Builder(this).setLayout(R.layout.dialog_calendar).build()
        val dialogView = calendarDialog.contentView
        val calendarView = dialogView.findViewById<CalendarView>(R.id.calendar_view)!!
        val monthSwitchView = dialogView.findViewById<QDateMonthSwitchPubuView>(R.id.month_switch_view)!!
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())
        calendarView.setSchemeDate(schemeMap)
        monthSwitchView.setDateListener(BodyBatteryCalendarDateListener(calendarView, this))
    }

    fun openWeekMonthActivity() {
        val intent = Intent(this, BodyBatteryWeekMonthActivity::class.java)
        startActivity(intent)
    }

    fun queryWeekTagData(dateUtil: DateUtil) {
        // Position of the date inside its ring week. It marks exactly one of the seven tags as
        // selected.
        val selectIndex = DateUtil.getWhatDayRing(dateUtil.unixTimestamp)
        ktxRunOnBgSingle {
            val names = arrayOf(
                getString(R.string.qc_text_6202),
                getString(R.string.qc_text_6203),
                getString(R.string.qc_text_6204),
                getString(R.string.qc_text_6205),
                getString(R.string.qc_text_6206),
                getString(R.string.qc_text_6207),
                getString(R.string.qc_text_6208)
            )

            val mTempWeekList = ArrayList<WeekDayTag>()
            for (i in 0..6) {
                // Computed again on each pass because addDay changes the object in place. Example:
                // i = 3 gives the fourth day of the week.
                val firstWeek = DateUtil.firstDayOfWeekRing(dateUtil)
                firstWeek.addDay(i)
                val data = BodyBatteryRepository.loadDayData(firstWeek)

                val bean = WeekDayTag()
                bean.day = DateUtil().fetchToDay(firstWeek.day)
                bean.week = names[i]
                bean.selected = i == selectIndex
                bean.dateUtil = DateUtil(firstWeek.zeroTime, true)
                // The mapper turns the day's data into a value shown against a maximum of 100.
                bean.progress = BodyBatteryWeekTagMapper.toProgress(data)
                bean.maxProgress = 100

                mTempWeekList.add(bean)
            }
            ktxRunOnUi {
                weekTags.clear()
                weekTags.addAll(mTempWeekList)
                tagAdapter.notifyDataSetChanged()
            }
        }
    }

    fun bindDayData(data: BodyBatteryDayData) {
        dayData = data
        binding.tvNoDataTip.setText(R.string.body_battery_no_data_tip)
        // A day counts as empty when it has no points and the main sleep end is not after its
        // start, for example when both are 0.
        val hasNoData = !data.hasPoints() && data.mainSleepEndTime <= data.mainSleepStartTime
        if (hasNoData) {
            if (UserConfig.instance!!.bodyBatteryNoDataTipClosed) {
                noDataTipVisible = false
                binding.noDataTipLayout.visibility = View.GONE
            } else {
                noDataTipVisible = true
                binding.noDataTipLayout.visibility = View.VISIBLE
            }
        } else {
            noDataTipVisible = false
            binding.noDataTipLayout.visibility = View.GONE
        }
        val consume = data.consume
        val usable = data.isUsable()
        // Consumption shows with a minus sign only for a usable day with a positive value, so 23
        // becomes "-23". Otherwise it shows "--". Charge below works the same way with "+".
        binding.tvConsume.text = getString(
            R.string.body_battery_consume,
            if (usable && consume > 0) "-$consume" else "--"
        )
        val charge = data.charge
        val chargeText = if (data.isUsable() && charge > 0) "+$charge" else "--"
        binding.tvCharge.text = getString(R.string.body_battery_charge, chargeText)

        // Hourly points are built for the chart. The current-hour index both marks the chart and
        // picks the value text. getOrNull returns null for an out-of-range index, and
        // showPointValue then shows "--".
        val chartPoints = BodyBatteryChartPointMapper.buildHourlyChartPoints(data)
        val currentIndex = BodyBatteryChartPointMapper.indexOfCurrentHour(data, chartPoints)
        binding.bodyBatteryChart.setData(currentIndex, chartPoints)
        showPointValue(chartPoints.getOrNull(BodyBatteryChartPointMapper.indexOfCurrentHour(data, chartPoints)))

        val maxBattery = data.maxBattery
        binding.progressLayout.tvMaxBatteryValue.text = if (data.isUsable() && maxBattery > 0) maxBattery.toString() else "--"
        val recoveryRate = data.recoveryRate
        binding.progressLayout.tvRecoveryRateValue.text =
            if (data.isUsable() && recoveryRate > 0) "$recoveryRate%" else "--"
        val increase = data.increase
        // "%+d" always prints a sign, so 12 becomes "+12" and -5 becomes "-5". Zero or an unusable
        // day shows "--".
        binding.progressLayout.tvIncreaseValue.text = if (data.isUsable() && increase != 0) String.format(
            "%+d",
            increase
        ) else "--"
        val deepSleepMinutes = data.deepSleepMinutes
        var deepSleepText = "--"
        // This depends on hasPoints, not isUsable. For 135 minutes, h=2 and m=15, giving "02" and
        // "15" in the hour-and-minute string. For 45 minutes, h=0, so only "45" goes into the
        // minutes-only string. For 7 minutes, m becomes "07".
        if (data.hasPoints() && deepSleepMinutes > 0) {
            var h = deepSleepMinutes / 60
            var m = deepSleepMinutes % 60
            val mTemp = if(m<10) "0$m" else m.toString()
            if(h==0){
                deepSleepText = String.format(getString(R.string.qc_text_8053), mTemp)
            }else {
                val hTemp = if(h<10) "0$h" else h.toString()
                deepSleepText = String.format(getString(R.string.qc_text_8052), hTemp,mTemp)
            }
        }
        binding.progressLayout.tvDeepSleepValue.text = deepSleepText
        // 百分数
        val s1 = if (!data.isUsable() || maxBattery <= 0) {
            0
        } else {
            maxBattery
        }
        binding.progressLayout.progressMaxBattery.progress = s1.coerceIn(0, 100)
        val s2 = if (!data.isUsable() || recoveryRate <= 0) {
            0
        } else {
            recoveryRate
        }
        binding.progressLayout.progressRecoveryRate.progress = s2.coerceIn(0, 100)
        val s3 = if (!data.isUsable() || increase == 0 || increase < 0) {
            0
        } else {
            increase
        }
        binding.progressLayout.progressIncrease.progress = s3.coerceIn(0, 100)
        val s4 = if (!data.hasPoints() || deepSleepMinutes <= 0) {
            0
        } else {
            (deepSleepMinutes / 180f * 100).toInt()
        }
        binding.progressLayout.progressDeepSleep.progress = s4.coerceIn(0, 100)

        binding.cardHeart.visibility = View.VISIBLE
        val sleepHeartPoints = data.heartPoints
        val sleepStartMinute = data.sleepStartMinute
        val sleepEndMinute = data.sleepEndMinute
        val avgHeart = data.avgHeart


        // The heart chart shows only when there are samples and a positive average. The HRV chart
        // below uses the same rule. Both receive the sleep end and start minutes, and they differ
        // only in the boolean flag.
        if (sleepHeartPoints.isNotEmpty() && avgHeart > 0) {
            binding.tvAvgHeart.text = getString(R.string.body_battery_avg_heart_value, avgHeart.toString())
            binding.heartChart.visibility = View.VISIBLE
            binding.heartChart.setData(sleepHeartPoints, true,sleepEndMinute,sleepStartMinute)
        } else {
            binding.tvAvgHeart.text = getString(R.string.body_battery_avg_heart_empty)
            binding.heartChart.visibility = View.GONE
        }
        binding.cardHrv.visibility = View.VISIBLE

        val hrvSamples = data.hrvPoints
        val avgHrv = data.avgHrv
        if (hrvSamples.isNotEmpty() && avgHrv > 0) {
            binding.tvAvgHrv.text = getString(R.string.body_battery_avg_hrv_value, avgHrv.toString())
            binding.hrvChart.visibility = View.VISIBLE
            binding.hrvChart.setData(hrvSamples, false,sleepEndMinute,sleepStartMinute)
        } else {
            binding.tvAvgHrv.text = getString(R.string.body_battery_avg_hrv_empty)
            binding.hrvChart.visibility = View.GONE
        }

    }

    fun showPointValue(point: BodyBatteryPoint?) {
        // A value appears only for a usable day and an existing point that has data and a positive
        // value. Any other case shows "--".
        binding.tvBatteryValue.text = if (dayData?.isUsable() != true || point == null || !point.hasData || point.value<=0) {
            "--"
        } else {
            point.value.toString()
        }
    }

    fun openSleepDesc(descType: Int) {
        val bundle = Bundle()
        bundle.putInt("descType", descType)
        val intent = Intent(this, SleepDescActivity::class.java)
        intent.flags = 1
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {}

    /**
     * Only clicks act. A click dismisses the dialog, refuses future dates with a toast and
     * otherwise routes the date through setSelectedDate.
     */
    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar) {}

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (isClick) {
                calendarDialog.dismiss()
                ktxRunOnUi {
                    val dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
                    if (dateUtil.futureDate()) {
                        showToast(getString(R.string.qc_text_229), 0)
                        return@ktxRunOnUi
                    }
                    setSelectedDate(dateUtil)
                }
            }
        }
    }
}
