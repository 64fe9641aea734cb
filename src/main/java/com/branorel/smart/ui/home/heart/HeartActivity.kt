/*
 * Shows one day's heart rate from the ring and lets the user measure it live. The date switch and
 * the calendar both set currentDate and calendarDate. They then ask the view model for that day's
 * data and reload the list of manual records off the UI thread, and the measure and calendar
 * buttons show only for today. Pressing measure sets isMeasuring, starts a main-looper loop that
 * requests a real-time reading every 20 seconds, and starts a 25-second blink timer; stopping or
 * onDestroy clears the flag, cancels the timer and removes the loop. Paging the calendar reloads
 * that month's day marks in the background.
 */
package com.branorel.smart.ui.home.heart

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.RealTimeHeartRate
import com.lanriren.ble.base.communication.rsp.StartHeartRateRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.showToast
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityHeartBinding
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.home.heart.adapter.HeartRateDetailAdapter
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener
import java.util.Locale

class HeartActivity : BaseActivity() {

    /**
     * The day shown by the date switch and opened by the calendar button; every accepted date pick
     * sets it together with calendarDate.
     */
    private var currentDate: DateUtil = DateUtil()

    /**
     * Follows the calendar: month paging sets it to day 1 of the shown month, and a date pick sets
     * it to the picked day.
     */
    private var calendarDate: DateUtil = DateUtil()

    private lateinit var adapter: HeartRateDetailAdapter

    /**
     * Holds the last month of day marks fetched by refreshCalendarScheme, replaced as a whole on
     * each fetch.
     */
    private var heartRateCache: Map<String, Calendar> = mutableMapOf()

    /**
     * Main-looper handler used only to post the measurement loop; handleMessage adds nothing to
     * the default behaviour.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
    /**
     * Gate for the measurement loop: it is checked before each request and again when the ring
     * answers, so a reply that arrives after stopping is dropped.
     */
    private var isMeasuring = false

    /** The ring's settings as stored; the heart rate switch (ToggleSwitchListener 3) sends its part back. */
    var deviceSetting: DeviceSetting? = null

    private val refreshRunnable = MyRunnable()

    inner class MyRunnable : Runnable {
        override fun run() {
            // A run that was already posted when measuring stopped ends here without reposting, so
            // the loop cannot restart itself.
            if (isMeasuring) {
                ktxRunOnUi {
                    // The ring answers with the rate it reads now: shown and stored as today's.
                    CommandHandle.getInstance().executeReqCmd(RealTimeHeartRate(3), ICommandResponse<StartHeartRateRsp> {
                        if (isMeasuring) viewModel.onRealTimeHeart(it.value)
                    })
                    // Each run posts the next one, so removeCallbacks(refreshRunnable) is what
                    // ends the chain between runs.
                    handler.postDelayed(refreshRunnable, 20_000) // 每隔20秒读取一次
                }
            }
        }
    }
    /**
     * Created on first use through the factory; setupViews reads detailList from it, so it exists
     * before the list is bound.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this, HeartViewModelFactory(
                application,
                QCRepository()
            )
        ).get(HeartViewModel::class.java)
    }
    /**
     * Set in getContentView during onCreate; setupViews and every listener read it, so they rely
     * on that having run first.
     */
    lateinit var binding: ActivityHeartBinding

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            ktxRunOnUi {
                val nowDateUtil = DateUtil(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
                // A future day only shows a toast and leaves the dates, the list and the buttons
                // as they were.
                if (nowDateUtil.futureDate()) {
                    showToast(getString(R.string.qc_text_229), 0)
                } else {
                    currentDate = nowDateUtil
                    calendarDate = nowDateUtil
                    XLog.e(nowDateUtil.getY_M_D())
                    binding.dateSwitch.setDateUtil(currentDate)
                    viewModel.loadHeartRate(calendarDate)
                    // Measuring and the calendar button apply only to today; any past day hides
                    // both.
                    if (nowDateUtil.isToday()) {
                        binding.btnMeasure.visibility = View.VISIBLE
                        binding.btnCalendar.visibility = View.VISIBLE
                    } else {
                        binding.btnMeasure.visibility = View.GONE
                        binding.btnCalendar.visibility = View.GONE
                    }
                    queryManualHeart(nowDateUtil)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
    }

    private fun getContentView(): View {
        binding = ActivityHeartBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun initListener() {
        binding.btnMeasure.setOnClickListener {
            if (isMeasuring) {
                stopMeasurement() // 停止测量
            } else {
                startMeasurement()// 开始测量
            }
        }

        binding.btnCalendar.setOnClickListener {
            binding.btnCalendar.visibility = View.GONE
            // Opens the calendar at the day shown and hides its own button while the calendar is
            // open.
            binding.calendarLayout.setContent(currentDate)
            binding.calendarLayout.setVisible()
        }

        binding.calendarLeft.setLeftClick {
            binding.calendarLayout.onCalendarClickLeft()
            // Passes the month the calendar now shows after paging (calendarDate follows it).
            refreshCalendarScheme(calendarDate.year, calendarDate.month, binding.calendarLayout.getCalendarView())
        }

        binding.calendarRight.setRightClick {
            binding.calendarLayout.onCalendarClickRight()
            refreshCalendarScheme(calendarDate.year, calendarDate.month, binding.calendarLayout.getCalendarView())
        }

        // init receives the shown day and the select listener before the month listener is set on
        // the same calendar view.
        binding.calendarLayout.init(currentDate, CalendarSelectListener())
        // Paging the calendar (arrows or a swipe) marks the days of the month it now shows.
        binding.calendarLayout.getCalendarView().setOnMonthChangeListener { year, month ->
            calendarDate = DateUtil(year, month, 1)
            refreshCalendarScheme(year, month, binding.calendarLayout.getCalendarView())
        }

    }

    override fun setupViews() {
        initListener()
        // The title is the first string upper-cased with English rules, then a space and the
        // second string.
        binding.title.setTitle(
            "${
                getString(R.string.qc_text_645)
                    .uppercase(Locale.ENGLISH)
            } ${getString(R.string.qc_text_243)}"
        )
        // The switch starts on today; stepping to another day takes the same path as a calendar
        // pick, but without the future-date check.
        binding.dateSwitch.init(DateUtil(), object : QDateSwitchView.QDateBefore {
            override fun clickBefore(isBefore: Boolean, dateUtil: DateUtil) {
                binding.dateSwitch.setDateUtil(dateUtil)
                calendarDate = dateUtil
                currentDate = dateUtil
                if (dateUtil.isToday()) {
                    binding.btnMeasure.visibility = View.VISIBLE
                    binding.btnCalendar.visibility = View.VISIBLE
                } else {
                    binding.btnMeasure.visibility = View.GONE
                    binding.btnCalendar.visibility = View.GONE
                }
                viewModel.loadHeartRate(dateUtil)
                queryManualHeart(dateUtil)
            }
        })
        // The adapter is given viewModel.detailList itself, so queryManualHeart fills that list
        // and only has to notify.
        adapter = HeartRateDetailAdapter(this, viewModel.detailList)
        binding.heartList.adapter = adapter
        // With no item animator, the full-list notify in queryManualHeart redraws without
        // animations.
        binding.heartList.itemAnimator = null
        binding.heartList.layoutManager = LinearLayoutManager(this)
        binding.heartList.isNestedScrollingEnabled = false
        binding.dateSwitch.setCanToday(true)
        // Marks the days of the current month before any paging happens.
        refreshCalendarScheme(currentDate.year, currentDate.month, binding.calendarLayout.getCalendarView())
        XLog.e("queryDate")
        queryManualHeart(currentDate)
        initData()
    }

    private fun initData() {
        ktxRunOnBgFix {
            // Reads the stored setting for the saved device address on a background thread; when
            // none is stored, the switch keeps its layout state.
            val setting = DeviceSettingRepository.getInstance().querySetting(UserConfig.getInstance().deviceAddressNoClear)
            ktxRunOnUi {
                if (setting != null) {
                    DeviceSettingCallback(this@HeartActivity).invoke(setting)
                }
                // Registered after the stored state is shown, so showing it sends nothing.
                binding.heartRateSwitch.setOnCheckedChangeListener(ToggleSwitchListener(this@HeartActivity, 3))
            }
        }
        // Shows each live value as it arrives, including the 0 set when measuring starts.
        viewModel.realTimeHeart.observe(this) {
            binding.tvHeartValue.text = it.toString()
        }
        viewModel.lastHeart.observe(this) {
            binding.ktxRunOnUi {
                // A stored rate of 0 or less shows as "--"; the time is still formatted from the
                // record's timestamp.
                if (it.heart > 0) {
                    tvHeartValue.text = it.heart.toString()
                } else {
                    tvHeartValue.text = "--"
                }
                tvHeartTime.text = ClockTimeFormatter.formatDayMinute(it.timestamp)
            }
        }

        viewModel.loadHeartRate(currentDate)
        XLog.e("queryDate")
        queryManualHeart(currentDate)
    }

    // 读取当天手动测量的心率记录并刷新列表
    private fun queryManualHeart(date: DateUtil) {
        ktxRunOnBgFix {
            val heartRateDetailRepository = HeartRateDetailRepository.getInstance()
            val list = heartRateDetailRepository.getHeartRateList(date)
            // detailList is the adapter's own backing list, so it is replaced on the UI thread.
            val rows = ArrayList<HeartRateDetailBean>()
            for (heartRateBean in list) {
                rows.add(
                    HeartRateDetailBean(heartRateBean.timestamp, heartRateBean.heartRate)
                )
            }
            ktxRunOnUi {
                viewModel.detailList.clear()
                viewModel.detailList.addAll(rows)
                // An empty today keeps the header and shows the empty tip; an empty past day hides
                // both and leaves the empty list visible.
                if (viewModel.detailList.size == 0) {
                    if (date.isToday()) {
                        binding.heartListHeader.visibility = View.VISIBLE
                        binding.heartList.visibility = View.GONE
                        binding.emptyTip.visibility = View.VISIBLE
                    } else {
                        binding.heartList.visibility = View.VISIBLE
                        binding.emptyTip.visibility = View.GONE
                        binding.heartListHeader.visibility = View.GONE
                    }
                } else {
                    binding.emptyTip.visibility = View.GONE
                    binding.heartList.visibility = View.VISIBLE
                    binding.heartListHeader.visibility = View.VISIBLE
                }
                // A whole-list notify, since the list was cleared and refilled.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs for 25 s with a tick about every 500 ms and alternates blinkText by tick parity.
     * onFinish does nothing, so blinking stops after 25 s while the 20-second loop keeps going
     * until it is stopped.
     */
    private val secondsDown = object : CountDownTimer(25000L, 500L) {
        override fun onTick(millisUntilFinished: Long) {
            // For example, 24,990 ms left gives 49, which is odd, so "-"; about 500 ms later,
            // 24,490 gives 48, which is even, so "--".
            val mill = (millisUntilFinished / 500).toInt()
            val pos = mill % 2
            XLog.d(pos)
            if (pos == 0) {
                // 数字闪烁：显示 "--"
                ktxRunOnUi {
                    binding.blinkText.text = "--"
                }
            } else {
                // 数字闪烁：显示 "-"
                ktxRunOnUi {
                    binding.blinkText.text = "-"
                }
            }
        }

        override fun onFinish() {

        }
    }

    private fun startMeasurement() {
        // The flag is set before posting so the loop's first check passes.
        isMeasuring = true
        binding.btnMeasure.text = getString(R.string.qc_text_956)
        binding.tvHeartValue.setTextColor(getColor(R.color.color_6295EF))
        // Resets the shown live value to 0 until the ring's first answer arrives.
        viewModel.realTimeHeart.value = 0
        // The first request and the timer start together on the main looper after this click
        // returns.
        handler.post {
            refreshRunnable.run()
            secondsDown.start()
        }
    }

    /**
     * 停止测量
     */
    private fun stopMeasurement() {
        isMeasuring = false
        // Leaves blinkText at "--" whatever the last tick set.
        binding.blinkText.setText("--")
        secondsDown.cancel()
        binding.btnMeasure.text = getString(R.string.qc_text_957)
        handler.removeCallbacks(refreshRunnable) // 移除心率读取任务
        binding.tvHeartValue.setTextColor(getColor(R.color.white))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer keeps ticking after the activity is gone and writes to binding; cancel it
        // here. The refresh runnable is removed here as well.
        secondsDown.cancel()
        // Clearing the flag makes any reply or queued run that still arrives do nothing.
        isMeasuring = false
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Fetches the day marks for the year and month off the UI thread, then sets them on the given
     * calendar view on the UI thread.
     */
    fun refreshCalendarScheme(year: Int, month: Int, calendarView: CalendarView) {
        ktxRunOnBgSingle {
            val monthMap = HeartRateDetailRepository.getInstance().getSchemeMapForMonth(year, month)
            heartRateCache = monthMap
            ktxRunOnUi {
                calendarView.setSchemeDate(monthMap)
            }
        }
    }
}
