/*
 * Runs the body temperature screen. It shows a chart and a list of manual readings for one day
 * from TemperatureViewModel, and the user can change the day with the day switch or a calendar
 * dialog. A tap on the measure button starts one ring measurement: it sets measuring, starts both
 * animations, a 30 second CountDownTimer and measurementGate, then sends a start command whose
 * replies go to HeartRateResponseHandler. Either timeoutTask on the main-looper handler or onStop
 * ends the measurement. A device listener is registered in onResume and removed in onStop, and it
 * resyncs data when the ring sends a notification.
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
import com.branorel.smart.base.ktx.runOnBackground
import com.branorel.smart.base.ktx.runOnExecutor
import com.branorel.smart.base.ktx.runOnWorker
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityBodyTemperatureBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.branorel.smart.ui.home.temperature.adapter.ManualTemperatureDetailAdapter
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 体温测量页（Body 模式）
 */
class TemperatureBodyActivity : BaseActivity() {

    val viewModel: TemperatureViewModel by viewModel()

    lateinit var binding: ActivityBodyTemperatureBinding

    /**
     * Holds the day currently shown. The day switch and the calendar replace it, and the chart
     * observer and the manual refresh check read it.
     */
    var dateUtil = DateUtil()

    // ===== 体温相关
    private var maxTemperature = 100f
    /**
     * Bound to the main looper, so timeoutTask posted here runs on the UI thread, where it may
     * touch views even when another class posts it.
     */
    val handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * Started with each measurement and reset on every onStop, whether or not a measurement is
     * running.
     */
    val measurementGate = SingleMeasurementCompletionGate()

    // 测量超时：停止测量并复位界面
    // HeartRateResponseHandler posts it too once the ring gave a reading, which then stays shown
    val timeoutTask = Runnable {
        measuring = false
        // currentTemperature is set to 0 at the start of a run, so the text changes to "--" only
        // when no positive reading was stored during the run.
        if (currentTemperature <= 0f) binding.tvCurrHeart.text = "--"
        binding.tvCurrHeart.clearAnimation()
        binding.imageHeart.clearAnimation()
        // The stop command is sent without a callback, and it is sent whether or not a reading
        // arrived.
        CommandHandle.getInstance().executeReqCmdNoCallback(StopHeartRateReq.stopTemperatureCheck())
    }

    /**
     * onStop removes any pending post of this task from handler.
     */
    val refreshTask = Runnable {
        viewModel.syncTemperatureData()
    }

    // ===== 体温相关
    var deviceSetting: DeviceSetting? = null
    private var lowTemperature = 0f
    private var highTemperature = 0f
    private var measureCount = 0
    private lateinit var animation: ScaleAnimation
    var currentTemperature = 0f
    lateinit var countDownTimer: CountDownTimer
    private lateinit var alphaAnimation: AlphaAnimation
    /**
     * Blocks a second start from the button and tells onStop whether a measurement must be
     * stopped.
     */
    var measuring: Boolean = false
    private lateinit var adapter: ManualTemperatureDetailAdapter
    private lateinit var calendarDialog: CenterDialog
    private lateinit var deviceNotifyListener: MyDeviceNotifyListener

    var detailCache: MutableMap<String, Calendar> = HashMap()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBodyTemperatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        binding.btnMeasure.text = getString(R.string.qc_text_76660010)
        // A new listener is made on each resume and registered under key 5. onStop removes the
        // same key, so the listener is active only between these two calls.
        deviceNotifyListener = MyDeviceNotifyListener()
        BleOperateManager.getInstance().addOutDeviceListener(
            5,
            deviceNotifyListener
        )
    }

    override fun onStop() {
        super.onStop()
        measurementGate.reset()
        handler.removeCallbacks(refreshTask)
        BleOperateManager.getInstance().removeOutDeviceListener(5)
        if (measuring) {
            measuring = false
            // countDownTimer is set only by a button press, which also sets measuring, so it is
            // initialised whenever this branch runs.
            countDownTimer.cancel()
            // Unlike timeoutTask, this clears the value even when a reading arrived.
            binding.tvCurrHeart.text = "--"
            binding.tvCurrHeart.clearAnimation()
            binding.imageHeart.clearAnimation()
            // Removing the pending post keeps timeoutTask from running later against a measurement
            // that has already stopped.
            handler.removeCallbacks(timeoutTask)//终止测量任务
            CommandHandle.getInstance().executeReqCmdNoCallback(StopHeartRateReq.stopTemperatureCheck())//结束测量
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BleOperateManager.getInstance().removeNotifyListener(5)
    }

    inner class MyDeviceNotifyListener : DeviceNotifyListener() {
        override fun onDataResponse(rsp: DeviceNotifyRsp?) {
            // rsp!! throws if null is passed in. Only a zero status with data type 5 starts a
            // resync, and all other notifications are ignored.
            if (rsp!!.status == 0 && rsp.dataType == 5) {
                viewModel.syncTemperatureData()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.temperature_bg)
        // The adapter gets viewModel.manualDetailList itself and is redrawn only by
        // notifyDataSetChanged in the manualTemperatureList observer.
        adapter = ManualTemperatureDetailAdapter(this, viewModel.manualDetailList, TemperatureDisplayMode.BODY)
        binding.rcvBloodOxygenDetail.layoutManager = LinearLayoutManager(this@TemperatureBodyActivity)
        binding.rcvBloodOxygenDetail.adapter = adapter

        // UserConfig.instance!! throws if there is no instance, and the same flag is passed to the
        // chart on each update.
        viewModel.setTemperatureSymbol(UserConfig.instance!!.temperatureEnabled)

        binding.titleBar.let {
            it.title.text = getString(R.string.qc_text_93)
            it.rightText.visibility = View.VISIBLE
            it.rightText.setBackgroundResource(R.mipmap.app_desp)
            it.rightText.setOnClickListener {
                startActivity(Intent(this@TemperatureBodyActivity, BodyTemperatureDescActivity::class.java))
            }
        }
        binding.qcDateChange.let {
            it.setDateListener(object : QDateSwitchView.DateListener {
                // Both date arrows take the day the switch moved to into dateUtil and the view
                // model, then resync its readings and reload its manual list.
                override fun preClick() {
                    it.setLoading(true)
                    dateUtil = it.dateUtil
                    viewModel.date = dateUtil
                    viewModel.syncTemperatureData()
                    queryManualTemperature(dateUtil)
                }

                override fun nextClick() {
                    it.setLoading(true)
                    dateUtil = it.dateUtil
                    viewModel.date = dateUtil
                    viewModel.syncTemperatureData()
                    queryManualTemperature(dateUtil)
                }
            })
        }
        // Pulses the heart icon from 1.0 to 1.3 times its size around its centre every 1.5 s,
        // without end, until clearAnimation is called.
        animation = ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1500L
        animation.repeatCount = Animation.INFINITE
        animation.fillAfter = true
        alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 500L
        alphaAnimation.repeatMode = Animation.REVERSE
        // The first run plus 60 repeats gives 61 fades of 500 ms each, about 30.5 s, close to the
        // 30 s measurement timer.
        alphaAnimation.repeatCount = 60
        viewModel.loadTemperatureData()
        binding.temperatureChatView.setSelectedListener {
            // Shows the temperature of the chart point the user selected.
            binding.tvTemperatureValue.text = it.temperature.toString()
        }
        binding.temperatureValueDetail.setmOnLSettingItemClick {
            viewModel.loadTemperatureData()
        }
        binding.tvListDetail.setOnClickListener {
            // Each tap toggles the detail list between shown and gone.
            binding.rcvDetailLayout.visibility =
                if (binding.rcvDetailLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.qcSettingTemp.setQSettingItemCheckListener {
            viewModel.syncTemperatureData()
        }
        binding.qcSettingTemp.setSubTitleClick {
            startActivity(Intent(this@TemperatureBodyActivity, BodyTemperatureDescActivity::class.java))
        }
        binding.qcDateChange.setCalendarClick {
            // A new dialog is built on each click and replaces calendarDialog.
            // CalendarSelectListener dismisses this field, so a selection can come only after this
            // assignment.
            calendarDialog = CenterDialog.Builder(this).setLayout(R.layout.layout_dialog_calendar).build()
            calendarDialog.contentView.findViewById<CalendarView>(R.id.calendarView)?.setOnCalendarSelectListener(CalendarSelectListener())
            calendarDialog.show()
        }

        viewModel.chartData.observe(this) {
            // On each chart update, the chart is redrawn with whether the shown day is today and
            // with the unit flag.
            binding.temperatureChatView.setTemperatureData(it, dateUtil.isToday, UserConfig.instance!!.temperatureEnabled)
        }

        viewModel.manualTemperatureList.observe(this) {
            adapter.notifyDataSetChanged()
        }

        viewModel.latestData.observe(this) {
            binding.tvCurrHeart.text = it.toString()
        }

        binding.btnMeasure.setOnClickListener {
            // Taps during a running measurement are ignored, so only one timer and one command are
            // ever active.
            if (measuring) {
                return@setOnClickListener
            }
            measuring = true
            // Cleared so that timeoutTask can tell whether a reading came during this run.
            currentTemperature = 0.0f
            binding.tvHeartTime.visibility = View.VISIBLE
            binding.tvCurrHeart.text = ""
            binding.tvCurrHeart.startAnimation(alphaAnimation)
            binding.imageHeart.startAnimation(animation)
            // onTick does nothing. After 30000 ms, onFinish posts timeoutTask, which ends the run.
            countDownTimer = object : CountDownTimer(30000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    handler.post(timeoutTask)
                }
            }
            countDownTimer.start()
            measurementGate.start()
            // The gate is started before the command is sent, and replies go to
            // HeartRateResponseHandler, which is given this activity.
            CommandHandle.getInstance().executeReqCmd(StartHeartRateReq.getSimpleReq(11.toByte()), HeartRateResponseHandler(this))
        }

        // Starts the first sync on a worker instead of the main thread.
        runOnWorker {
            viewModel.syncTemperatureData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only a ManualRefreshEvent while today is shown reloads the chart and the manual list.
        // Other events get only the base class handling.
        if (messageEvent is ManualRefreshEvent && dateUtil.isToday()) {
            viewModel.loadTemperatureData()
            queryManualTemperature(dateUtil)
        }
    }

    private fun queryManualTemperature(dateUtil: DateUtil) {
        // Runs the view model query off the main thread.
        runOnBackground {
            viewModel.queryManualTemperature(dateUtil)
        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Only user taps are handled. Selections without a click and days out of range do
            // nothing here.
            if (isClick) {
                calendarDialog.dismiss()
                // dateUtil is replaced with a new value on the main thread, then passed to the
                // query on an executor thread; the day switch shows the day and the chart reads it.
                val selectedDate = DateUtil(calendar.year, calendar.month, calendar.day)
                dateUtil = selectedDate
                binding.qcDateChange.dateUtil = selectedDate
                viewModel.queryByDate(selectedDate)
                // queryManualTemperature posts to runOnBackground itself, so this executor hop
                // just hands the work on once more.
                runOnExecutor {
                    queryManualTemperature(selectedDate)
                }
            }
        }
    }
}
