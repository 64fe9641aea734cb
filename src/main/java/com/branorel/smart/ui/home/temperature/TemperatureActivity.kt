/*
 * Shows skin temperature for a chosen day and runs a 30-second manual measurement on the connected
 * ring. The view model supplies the selected date, the day's manual readings, chart totals and
 * device settings through LiveData observers set up in setupViews. The date switcher and the
 * calendar dialog change the date, and that date's observer stores it in dateUtil and queries the
 * day's readings in the background. Starting a measurement sends a request, starts animations and
 * a countdown, and posts a timeout task on the main handler; the timeout, a second click or onStop
 * ends it. The device listener under key 5 is added in onResume and removed in onStop, and type-5
 * notifications and EventBus refresh events reload the data.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.ble.base.communication.responseImpl.DeviceNotifyListener
import com.lanriren.ble.base.communication.rsp.DeviceNotifyRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.ktx.runOnBgPool
import com.branorel.smart.base.ktx.runOnMain
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityTemperatureBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.branorel.smart.ui.home.temperature.adapter.ManualTemperatureDetailAdapter
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class TemperatureActivity : BaseActivity() {
    lateinit var binding: ActivityTemperatureBinding
    var deviceSetting: DeviceSetting? = null
    private var tempMax = 0f
    private var tempMin = 0f
    private lateinit var alphaAnimation: AlphaAnimation
    private lateinit var animation: ScaleAnimation
    private lateinit var adapter: ManualTemperatureDetailAdapter
    lateinit var countDownTimer: CountDownTimer
    /**
     * Read only by the measure button's handler. With 0 the start label may be shown; any other
     * value resets the completion gate and sets it back to 0.
     */
    private var measureState = 0
    /**
     * True from a start click until the timeout task, a stop click or onStop. It picks which
     * branch the measure button runs and whether onStop has anything to cancel.
     */
    var measuring: Boolean = false
    /**
     * 0 means no reading yet. It is reset on each start, and the timeout task only shows and saves
     * a value above 0.
     */
    var lastTemperature = 0f
    private var tempLimit = 100f

    val viewModel: TemperatureViewModel by viewModel()
    /**
     * Day markers handed to the calendar dialog's setSchemeDate; an empty map leaves no day
     * marked.
     */
    var resultMap: Map<String, Calendar> = HashMap()
    /**
     * The day on screen. Every selectedDate update replaces it, and the observers read it to
     * decide the today-only parts of the UI.
     */
    var dateUtil: DateUtil = DateUtil()
    private lateinit var deviceNotifyListener: MyDeviceNotifyListener
    private lateinit var calendarDialog: CenterDialog
    /**
     * Started on a start click, cancelled on a stop click, and reset in onStop and when
     * measureState is not 0.
     */
    val completionGate = SingleMeasurementCompletionGate()

    /**
     * Bound to the main looper, so the timeout and refresh tasks run on the UI thread and may
     * touch views. Both are posted and removed through this handler.
     */
    val handler = object : Handler(Looper.getMainLooper()) {}

    // Ends a running measurement after its 30 s: a reading the ring gave is shown and stored as
    // today's measurement (the list is read again a moment later); without one the value is cleared
    val heartRateTimeoutTask = Runnable {
        measuring = false
        countDownTimer.cancel()
        binding.tvCurrHeart.text = "--"
        binding.btnMeasure.text = getString(R.string.qc_text_76660010)
        binding.tvCurrHeart.clearAnimation()
        binding.imageHeart.clearAnimation()
        CommandHandle.getInstance().executeReqCmdNoCallback(StopHeartRateReq.stopTemperatureCheck())
        if (lastTemperature > 0f) {
            binding.tvCurrHeart.text = if (UserConfig.getInstance().temperatureEnabled) {
                // With the setting on, Celsius is converted with one decimal, e.g. 36.5 gives 1.8
                // × 36.5 + 32 = 97.7. Otherwise the raw float prints as "36.5".
                String.format("%.1f", 1.8f * lastTemperature + 32)
            } else {
                "$lastTemperature"
            }
            // The timestamp comes from a fresh DateUtil, so it marks the moment of the timeout,
            // not the day held in dateUtil.
            TemperatureRepository.getInstance().saveManualTemperature(DateUtil().unixTimestamp, lastTemperature, 0)
            handler.postDelayed(refreshTask, 500)
        }
    }

    /**
     * Posted by the timeout task and removed in onStop and on a stop click, so a pending reload is
     * dropped when the measurement is abandoned.
     */
    val refreshTask = Runnable {
        viewModel.reloadManualData()
    }

    companion object {
        /**
         * The status MyDeviceNotifyListener requires before it reacts to a notification.
         */
        private const val STATUS_OK = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemperatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses removeNotifyListener on key 5; the listener added with addOutDeviceListener was
        // already removed in onStop.
        BleOperateManager.getInstance().removeNotifyListener(5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Acts only on manual-refresh events and only while today is shown: the view model is
        // refreshed and the day's readings are queried again, while other days stay as loaded.
        if (messageEvent is ManualRefreshEvent) {
            if (dateUtil.isToday()) {
                viewModel.refresh()
                queryManualTemperature(dateUtil)
            }
        }
    }

    /**
     * Moves the view-model query onto the background pool; its results come back through the
     * LiveData observers in setupViews.
     */
    private fun queryManualTemperature(dateUtil: DateUtil) {
        runOnBgPool {
            viewModel.queryManualTemperature(dateUtil)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.btnMeasure.text =
            getString(R.string.qc_text_76660010)
        // A new listener is created and added under key 5 on every resume, matching the removal
        // under the same key in onStop.
        deviceNotifyListener = MyDeviceNotifyListener()
        BleOperateManager.getInstance()
            .addOutDeviceListener(5, deviceNotifyListener)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen abandons any measurement: the gate is reset, a pending reload is
        // dropped and the device listener removed before the running state is undone.
        completionGate.reset()
        handler.removeCallbacks(refreshTask)
        BleOperateManager.getInstance().removeOutDeviceListener(5)
        if (measuring) {
            measuring = false
            countDownTimer.cancel()
            binding.tvCurrHeart.text = "--"
            binding.tvCurrHeart.clearAnimation()
            binding.imageHeart.clearAnimation()
            // Removing the timeout keeps it from firing later for a stopped measurement and saving
            // a value.
            handler.removeCallbacks(heartRateTimeoutTask)
            CommandHandle.getInstance().executeReqCmdNoCallback(StopHeartRateReq.stopTemperatureCheck())
        }
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.temperature_bg)
        // Built over viewModel.manualDetailList. The list observer below only calls
        // notifyDataSetChanged, so it relies on this collection holding the current readings.
        adapter = ManualTemperatureDetailAdapter(
            this,
            viewModel.manualDetailList,
            TemperatureDisplayMode.SKIN,
        )
        binding.rcvBloodOxygenDetail.layoutManager = LinearLayoutManager(this)
        binding.rcvBloodOxygenDetail.adapter = adapter
        // The !! throws if UserConfig.instance is null.
        viewModel.setDeviceAddress(UserConfig.instance!!.deviceAddressNoClear)
        binding.apply {
            titleBar.title.text = getString(R.string.qc_text_801031)
            titleBar.rightText.visibility = View.VISIBLE
            titleBar.rightText.setBackgroundResource(R.mipmap.app_desp)
            titleBar.rightText.setOnClickListener {
                startActivity(Intent(this@TemperatureActivity, TemperatureDescActivity::class.java))
            }
            qcDateChange.setDateListener { day: DateUtil ->
                viewModel.queryByDate(day)
            }
            // Pulses the heart image from 1.0 to 1.3 times its size around its center every 1.5 s,
            // repeating until the animation is cleared.
            animation = ScaleAnimation(
                1.0f, 1.3f, // X scale
                1.0f, 1.3f, // Y scale
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, // pivot X
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f  // pivot Y
            ).apply {
                duration = 1500L
                repeatCount = ScaleAnimation.INFINITE
                fillAfter = true
            }
            // Blinks the value text. 500 ms per fade, in reverse mode with 60 repeats, gives 61
            // runs of about 30.5 s in all, close to the 30 s timeout.
            alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = 60
            }
            viewModel.refresh()
            temperatureChatView.setSelectedListener(TemperatureChartListener(binding, this@TemperatureActivity, 0))
            temperatureValueDetail.setmOnLSettingItemClick(OpenDataDetailClickListener(this@TemperatureActivity))
        }
        // The day's measurements in a list (the temperature dispatcher's branch 1 opens
        // AppTemperatureDetailActivity with these extras).
        binding.tvListDetail.setOnClickListener {
            val intent = Intent(this, AppTemperatureDetailActivity::class.java)
            intent.putExtra("timestamp", dateUtil.unixTimestamp.toInt())
            intent.putExtra("extra_temperature_mode", TemperatureDisplayMode.SKIN.value)
            intent.putExtra("extra_enable_mode_switch", false)
            startActivity(intent)
        }
        binding.qcSettingTemp.setQSettingItemCheckListener { checked ->
            ToggleSwitchListener(this, 0).onCheckedChanged(binding.qcSettingTemp.toggle, checked)
        }
        viewModel.deviceSetting.observe(this) { DeviceSettingListener(this).invoke(it) }
        binding.qcSettingTemp.setSubTitleClick {
        }
        binding.qcDateChange.setCalendarClick {
            // The calendar dialog on the shown day; its month switch moves the calendar.
            calendarDialog = CenterDialog.Builder(this).setLayout(R.layout.layout_dialog_calendar).build()
            calendarDialog.show()
            val calendarView = calendarDialog.contentView.findViewById<CalendarView>(R.id.calendarView)!!
            calendarDialog.contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!.apply {
                setMonth(dateUtil)
                setDateListener(CalendarDateListener(calendarView, this@TemperatureActivity))
            }
            // The days that hold readings are marked (the month's, loaded at the start).
            calendarView.setSchemeDate(resultMap)
            calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
            calendarView.setOnCalendarSelectListener(CalendarSelectListener())
        }
        // dateUtil is updated before the query, so the list and chart observers that call
        // isToday() judge the newly selected day.
        viewModel.selectedDate.observe(this) {
            dateUtil = it
            queryManualTemperature(it)
        }
        viewModel.manualTemperatureList.observe(this) {
            // Example: readings on a past day show the list and hide the no-data hint and the
            // switch. No readings today shows the hint and keeps the switch visible.
            if (it.isNotEmpty()) {
                binding.tvNoData.visibility = View.GONE
                binding.qcSettingTemp.visibility = View.GONE
                adapter.notifyDataSetChanged()
                if (dateUtil.isToday()){
                    binding.qcSettingTemp.visibility = View.VISIBLE
                }
            } else {
                binding.tvNoData.visibility = View.VISIBLE
                binding.qcSettingTemp.visibility = if (dateUtil.isToday()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.temperatureTotal.observe(this) { totalData ->
            binding.temperatureChatView.setTemperatureData(totalData.points, dateUtil.isToday(), UserConfig.getInstance().temperatureEnabled)
            binding.temperatureValueDetail.setRightText(totalData.getTemperatureInfo())
        }
        // Starts a measurement on the ring (type 11, its reply goes to HeartRateResponseListener) or
        // stops the one running, as the temperature dispatcher's measuring branch does.
        binding.btnMeasure.setOnClickListener {
            // The label and gate step runs before the connection check. A click while disconnected
            // can therefore change these, but it never starts or stops a measurement.
            if (measureState == 0) {
                if (deviceSetting != null) {
                    binding.btnMeasure.text = getString(R.string.qc_text_83670037)
                }
            } else {
                this.completionGate.reset()
                this.measureState = 0
            }
            if (!BleOperateManager.getInstance().isConnected) {
                showToast(getString(R.string.qc_text_75), 0)
                return@setOnClickListener
            }
            binding.tvCurrHeart.text = "--"
            if (!measuring) {
                // Start path: clear the last reading, open the gate, then animate, count down and
                // send the request. The timeout is removed before it is posted, so repeated starts
                // leave a single 30000 ms deadline.
                lastTemperature = 0f
                completionGate.start()
                measuring = true
                binding.btnMeasure.text = getString(R.string.qc_text_76660011)
                binding.imageHeart.startAnimation(animation)
                binding.tvCurrHeart.startAnimation(alphaAnimation)
                countDownTimer = SecondsDownTimer(this).start()
                CommandHandle.getInstance().executeReqCmd(StartHeartRateReq.getSimpleReq(11.toByte()), HeartRateResponseListener(this))
                handler.removeCallbacks(heartRateTimeoutTask)
                handler.postDelayed(heartRateTimeoutTask, 30000)
            } else {
                // Stop path: it undoes the same state as the timeout but sends the stop through
                // executeReqCmd with a null callback, and it neither shows nor saves a reading.
                measuring = false
                completionGate.cancel()
                binding.btnMeasure.text = getString(R.string.qc_text_76660010)
                handler.removeCallbacks(heartRateTimeoutTask)
                handler.removeCallbacks(refreshTask)
                binding.imageHeart.clearAnimation()
                binding.tvCurrHeart.clearAnimation()
                countDownTimer.cancel()
                CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopTemperatureCheck(), null)
            }
        }
        // Loading is queued only after every observer above is registered, so its results reach
        // them.
        ktxRunOnBgSingleAnother(LoadTemperatureData)
    }

    /**
     * Acts only on selections the user clicked: the dialog is closed and the date change is posted
     * to the main thread, and the resulting selectedDate update reloads the page. calendarDialog
     * is assigned before this listener is attached, so the lateinit is already set.
     */
    inner class CalendarSelectListener() : CalendarView.OnCalendarSelectListener {
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (isClick) {
                val activity = this@TemperatureActivity
                activity.calendarDialog.dismiss()
                runOnMain {
                    activity.viewModel.changeDate(calendar)
                }
            }
        }

        /**
         * Dates outside the calendar's range are ignored.
         */
        override fun onCalendarOutOfRange(calendar: Calendar?) {}
    }

    /**
     * Reloads the manual list when the device reports data type 5 with status 0. A null response
     * throws through the !!.
     */
    inner class MyDeviceNotifyListener : DeviceNotifyListener() {
        override fun onDataResponse(rsp: DeviceNotifyRsp?) {
            if (rsp!!.status == STATUS_OK && rsp.dataType == 5) {
                viewModel.reloadManualData()
            }
        }
    }
}
