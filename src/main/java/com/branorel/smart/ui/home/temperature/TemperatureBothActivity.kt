/*
 * Shows one day of temperature readings in either body or skin mode, and starts and stops a live
 * measurement on a Bluetooth device. The view model loads the readings for the chosen date. An
 * observer stores them in dataList, and convertForMode reshapes that list for the current mode
 * before it feeds the chart, the summary and the distribution ring. Switching modes re-renders the
 * screen from the cached list without querying again. A measurement sets measuring and
 * pendingMode, sends a start command and runs two animations. stopMeasurement undoes all of this
 * and is also called from onStop.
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
import com.branorel.smart.base.ktx.launchTask
import com.branorel.smart.base.ktx.runAsync
import com.branorel.smart.base.ktx.runOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityTemperatureBothBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QTemperatureLineChartView.TemperatureDataBean
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.branorel.smart.ui.home.temperature.adapter.ManualTemperatureDetailAdapter
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

/**
 * Most views are reached through binding, which onCreate assigns. The setupViews override uses it,
 * so it must run after inflation.
 */
class TemperatureBothActivity : BaseActivity() {
    val viewModel: TemperatureViewModel by viewModel()
    private var dateUtil = DateUtil()
    /**
     * Every render path reads this field. The mode buttons change it and then call
     * updateDisplayMode.
     */
    var displayMode = TemperatureDisplayMode.BODY
    private var pendingValue = 0f
    /**
     * stopMeasurement checks isPending on this gate, so a stop still runs when only the gate is
     * active.
     */
    val completionGate = SingleMeasurementCompletionGate()
    /**
     * The last unconverted chart list from the view model. A mode switch redraws from it without a
     * new query.
     */
    private var dataList: List<TemperatureDataBean> = listOf()
    lateinit var binding: ActivityTemperatureBothBinding
    private lateinit var adapter: ManualTemperatureDetailAdapter
    /**
     * Each mode keeps its own value and time text. updateMeasurementDisplay reads only the entry
     * for displayMode, so switching modes shows that mode's last state. A null value renders as
     * "--".
     */
    private val measurementDisplayStates = linkedMapOf(
        TemperatureDisplayMode.BODY to MeasurementDisplayState(),
        TemperatureDisplayMode.SKIN to MeasurementDisplayState()
    )
    private var cacheMap = HashMap<String, Any>()
    private var measureCount = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * True from the start click until stopMeasurement. Together with pendingMode, it decides the
     * button label.
     */
    var measuring = false
    private lateinit var deviceNotifyListener: MyDeviceNotifyListener
    var deviceSetting: DeviceSetting? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * The mode that was active when measuring began. It is null while idle.
     */
    var pendingMode: TemperatureDisplayMode? = null


    private lateinit var alphaAnimation: AlphaAnimation
    private lateinit var animation: ScaleAnimation


    /**
     * stopMeasurement removes both runnables from handler, so any pending posts of them are
     * dropped when a measurement ends.
     */
    private val refreshRunnable = Runnable { updateMeasurementDisplay() }

    val stopRunnable = Runnable { stopMeasurement() }
    private lateinit var calendarDialog: CenterDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemperatureBothBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.temperature_bg)
        adapter = ManualTemperatureDetailAdapter(this,viewModel.manualDetailList,displayMode)
        val layoutManager3 = LinearLayoutManager(this)
        binding.rcvBloodOxygenDetail.layoutManager = layoutManager3
        binding.rcvBloodOxygenDetail.adapter = adapter
        // Give the view model the device address before any load or sync call below.
        viewModel.setDeviceAddress(UserConfig.instance!!.deviceAddressNoClear)

        binding.titleBar.run {
            rightText.visibility = View.VISIBLE
            rightText.setBackgroundResource(R.mipmap.app_desp)
            rightText.setOnClickListener {
                startActivity(Intent(this@TemperatureBothActivity, TemperatureDescActivity::class.java))
            }
        }
        val dateSwitchView = binding.qcDateChange
        dateSwitchView.setDateListener { date ->
            dateUtil = date
            // The new date is stored first, so later chart draws use its isToday flag.
            updateForDate(this, date)
        }

        // Grows to 1.3 times around the view's centre every 1.5 s, repeating until clearAnimation
        // is called.
        animation = ScaleAnimation(
            1f, 1.3f, 1f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1500
        animation.repeatCount = Animation.INFINITE
        animation.fillAfter = true
        // Fades in over 500 ms and then reverses. With 60 repeats that makes 61 passes, about 30.5
        // s, before it ends.
        alphaAnimation = AlphaAnimation(0F, 1F)
        alphaAnimation.duration = 500
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.repeatCount = 60
        binding.temperatureChatView.setSelectedListener { dataBean -> updateCurrentValue(dataBean) }
        binding.temperatureValueDetail.setmOnLSettingItemClick {
            // Jumps the current-value card back to the first reading above zero in the converted
            // list. If there is none, nothing changes.
            dataList.convertForMode().firstOrNull { it.temperature > 0f }?.let { updateCurrentValue(it) }
        }
        binding.tvListDetail.setOnClickListener {
            binding.rcvDetailLayout.visibility =
                if (binding.rcvDetailLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        binding.btnBodyTemperatureMode.setOnClickListener {
            displayMode = TemperatureDisplayMode.BODY
            updateDisplayMode(refreshData = true)
        }
        binding.btnSkinTemperatureMode.setOnClickListener {
            displayMode = TemperatureDisplayMode.SKIN
            updateDisplayMode(refreshData = true)
        }

        binding.qcSettingTemp.setQSettingItemCheckListener { checked ->
            viewModel.setTemperatureSwitch(checked)
        }
        binding.qcSettingTemp.setSubTitleClick {
            startActivity(Intent(this, TemperatureDescActivity::class.java))
        }
        binding.qcDateChange.setCalendarClick {
            // The dialog is built again on every click. calendarDialog is assigned before the
            // listener can fire, so the dismiss call in CalendarSelectListener finds it
            // initialised.
            calendarDialog = CenterDialog.Builder(this).setLayout(R.layout.layout_dialog_calendar).build()
            calendarDialog.contentView.findViewById<CalendarView>(R.id.calendarView)?.setOnCalendarSelectListener(CalendarSelectListener())
            calendarDialog.show()
        }
        binding.btnMeasure.setOnClickListener {
            if (measuring) {
                stopMeasurement()
            } else {
                // State is set before the command is sent, so updateMeasureButtonText already sees
                // measuring together with the matching pendingMode.
                measuring = true
                pendingMode = displayMode
                updateMeasureButtonText()
                binding.tvCurrHeart.startAnimation(alphaAnimation)
                binding.imageHeart.startAnimation(animation)
                CommandHandle.getInstance().executeReqCmdNoCallback(StartHeartRateReq.getSimpleReq(11.toByte()))
            }
        }

        viewModel.reloadManualData()

        viewModel.selectedDate.observe(this) {
            dateUtil = it
        }
        viewModel.deviceSetting.observe(this) { DeviceSettingObserver(this).invoke(it) }
        // The raw list is kept, and what reaches the chart and summary is its converted form for
        // the current mode.
        viewModel.chartData.observe(this) {
            dataList = it
            binding.temperatureChatView.setTemperatureData(dataList.convertForMode(), dateUtil.isToday, UserConfig.instance!!.temperatureEnabled)
            updateSummary(dataList)
        }
        viewModel.manualTemperatureList.observe(this) {
            adapter.notifyDataSetChanged()
        }

        // No data refresh here, because the chartData observer draws once data arrives.
        updateDisplayMode(refreshData = false)
        runOnUi { viewModel.syncTemperatureData() }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Manual refreshes are acted on only while today is shown. A past date keeps its loaded
        // data.
        if (messageEvent is ManualRefreshEvent && dateUtil.isToday) {
            viewModel.reloadManualData()
            // The date is captured before the async query, so a later date change cannot alter
            // which day this query loads.
            val currentDate = dateUtil
            runAsync { viewModel.queryManualTemperature(currentDate) }
        }
    }

    override fun onResume() {
        super.onResume()
        updateMeasureButtonText()
        updateMeasurementDisplay()
        // A new listener is registered on every resume. onStop removes it under the same key, so
        // only one stays registered while the screen is visible.
        deviceNotifyListener = MyDeviceNotifyListener()
        BleOperateManager.getInstance().addOutDeviceListener(5, deviceNotifyListener)
    }

    private inner class MyDeviceNotifyListener : DeviceNotifyListener() {
        override fun onDataResponse(rsp: DeviceNotifyRsp?) {
            // The response must not be null, because the !! throws on null. Only a success status
            // with the matching data type starts a new sync.
            if (rsp!!.status == 0 && rsp.dataType == 5) {
                viewModel.syncTemperatureData()
            }
        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Only user clicks change the date. Selections made by code are ignored.
            if (isClick) {
                val activity = this@TemperatureBothActivity
                activity.calendarDialog.dismiss()
                launchTask {
                    // The date is rebuilt from the library calendar's year, month and day fields
                    // as they are.
                    activity.dateUtil = DateUtil(calendar.year, calendar.month, calendar.day)
                    updateForDate(activity, activity.dateUtil)
                }
            }
        }

        override fun onCalendarOutOfRange(calendar: Calendar?) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        BleOperateManager.getInstance().removeNotifyListener(5)
    }

    override fun onStop() {
        super.onStop()
        BleOperateManager.getInstance().removeOutDeviceListener(5)
        // Without a UI refresh, because the activity is no longer visible.
        stopMeasurement(refreshUi = false)
    }

    private fun updateMeasurementDisplay() {
        val state = measurementDisplayStates.getValue(displayMode)
        // A null value, meaning no reading yet for this mode, shows "--". Otherwise the calculator
        // formats the value without a unit, using the Fahrenheit flag and the
        // supportTemperatureBoth flag.
        val valueText = state.value?.toFloat()?.let { value ->
            TemperatureModeSummaryCalculator.formatTemperature(
                mode = displayMode,
                rawValue = value,
                useFahrenheit = UserConfig.instance!!.temperatureEnabled,
                includeUnit = false,
                celsiusUnit = getString(R.string.qc_text_27),
                fahrenheitUnit = getString(R.string.qc_text_28),
                useRealBodyTemperature = UserConfig.instance!!.supportTemperatureBoth,
            )
        } ?: "--"
        binding.tvCurrHeart.text = valueText
        binding.tvHeartTime.text = state.timeText
    }

    /**
     * A Fahrenheit value is rounded to one decimal, so 36.5 becomes 36.5 × 1.8 + 32 = 97.7 and
     * then "97.7" with the unit. A Celsius value uses Float.toString with no rounding.
     */
    private fun formatTemperature(value: Float): String {
        return if (UserConfig.instance!!.temperatureEnabled) {
            val tempF = value * 1.8f + 32
            val tempFStr = String.format("%.1f", tempF)
            tempFStr + getString(R.string.qc_text_28)
        } else {
            value.toString() + getString(R.string.qc_text_27)
        }
    }

    /**
     * refreshData is false when the caller expects new data to arrive anyway. When true, the chart
     * and summary are rebuilt from the cached dataList.
     */
    private fun updateDisplayMode(refreshData: Boolean) {
        binding.btnBodyTemperatureMode.isSelected = displayMode == TemperatureDisplayMode.BODY
        binding.btnSkinTemperatureMode.isSelected = displayMode == TemperatureDisplayMode.SKIN

            binding.titleBar.title.text = if (displayMode == TemperatureDisplayMode.BODY) {
                getString(R.string.qc_text_93)
            } else {
                getString(R.string.qc_text_801031)
            }

            binding.tvHeart1.text = if (displayMode == TemperatureDisplayMode.BODY) {
                getString(R.string.qc_text_93)
            } else {
                getString(R.string.ring_text_temp_6)
            }

            binding.tvChartTitle.text = if (displayMode == TemperatureDisplayMode.BODY) {
                getString(R.string.ring_text_mine_156)
            } else {
                getString(R.string.ring_text_temp_4)
            }

            binding.topBgLabel.text = if (displayMode == TemperatureDisplayMode.BODY) {
                getString(R.string.ring_text_mine_152)
            } else {
                getString(R.string.ring_text_temp_3)
            }

            binding.tvNoData.text = if (displayMode == TemperatureDisplayMode.BODY) {
                getString(R.string.ring_text_mine_165)
            } else {
                getString(R.string.ring_text_temp_9)
            }

            // The detail list formats its rows by mode, so it must be given the new mode and
            // rebound.
            adapter.displayMode = displayMode
            adapter.notifyDataSetChanged()

        val userConfig = UserConfig.instance!!
        // The Fahrenheit legend values follow the Celsius ones. For example, 37.3 °C × 1.8 + 32 =
        // 99.14, shown as 99.1, and 35.9 °C becomes 96.62, shown as 96.6.
        if (userConfig.temperatureEnabled){
            if (displayMode == TemperatureDisplayMode.BODY){
                binding.tv1.text = ">=99.1" + getString(R.string.qc_text_28)
                binding.tv4.text = "96.8~99.0" + getString(R.string.qc_text_28)
                binding.tv5.text = "<=96.6" + getString(R.string.qc_text_28)
            } else {
                binding.tv1.text = ">=98.6" + getString(R.string.qc_text_28)
                binding.tv4.text = "89.6~98.5" + getString(R.string.qc_text_28)
                binding.tv5.text = "<=89.6" + getString(R.string.qc_text_28)
            }
        } else {
            if (displayMode == TemperatureDisplayMode.BODY){
                binding.tv1.text = ">=37.3" + getString(R.string.qc_text_27)
                binding.tv4.text = "36.0~37.2" + getString(R.string.qc_text_27)
                binding.tv5.text = "<=35.9" + getString(R.string.qc_text_27)
            } else {
                binding.tv1.text = ">=37" + getString(R.string.qc_text_27)
                binding.tv4.text = "32~36.9" + getString(R.string.qc_text_27)
                binding.tv5.text = "<=32" + getString(R.string.qc_text_27)
            }
        }
        updateMeasurementDisplay()
        // Runs after the mode change, so switching away from the mode being measured shows the
        // idle label.
        updateMeasureButtonText()
        if (refreshData) {
            val displayDataList = dataList.convertForMode()
            binding.temperatureChatView.setTemperatureData(displayDataList, dateUtil.isToday, UserConfig.instance!!.temperatureEnabled)
            updateSummary(dataList)

        }
    }

    private fun updateUnitLabels() {
        val tempUnit = getString(
            if (UserConfig.instance!!.temperatureEnabled) R.string.qc_text_28 else R.string.qc_text_27
        )
        binding.tvTemperatureUnit.text = tempUnit
        binding.tvCurrUnit.text = tempUnit
    }

    /**
     * Readings of zero or below count as missing and show "--". The minute is still formatted into
     * tvHM, and the unit labels are refreshed to match the Fahrenheit setting.
     */
    fun updateCurrentValue(dataBean: TemperatureDataBean) {
        if (dataBean.temperature > 0f) {
            val tempStr = if (UserConfig.instance!!.temperatureEnabled) {
                val tempF = dataBean.temperature * 1.8f + 32
                String.format("%.1f", tempF)
            } else {
                dataBean.temperature.toString()
            }
            binding.tvTemperatureValue.text = tempStr
        } else {
            binding.tvTemperatureValue.text = "--"
        }
        binding.tvHM.text = ClockTimeFormatter.formatDayMinute(dataBean.minute)
        updateUnitLabels()
    }

    private fun updateSummary(dataList: List<TemperatureDataBean>) {
        val displayDataList = dataList.convertForMode()
        // An empty converted list resets every summary view, including a zeroed ring and a fixed
        // minute in tvHM, and returns early.
        if (displayDataList.isEmpty()) {
            binding.temperatureValueDetail.setRightText("")
            binding.temperatureCircleView.setValues(intArrayOf(0, 0, 0, 0, 0))
            binding.tvValue1.text = "--"
            binding.tvValue2.text = "--"
            binding.tvValue3.text = "--"
            binding.tvTemperatureValue.text = "--"
            binding.tvAvgValue.text = "--"
            binding.tvMinValue.text = "--"
            binding.tvMaxValue.text = "--"
            binding.tvHM.text = ClockTimeFormatter.formatDayMinute(720)
            updateUnitLabels()
            return
        }

        val validDataList = displayDataList.filter { it.temperature > 0f }
        // The first positive reading is preferred. If every value is zero or below, the first
        // entry is shown, which updateCurrentValue renders as "--".
        val data = validDataList.firstOrNull() ?: displayDataList.firstOrNull()
        data?.let { updateCurrentValue(it) }
        binding.temperatureValueDetail.setRightText(
            ClockTimeFormatter.formatDayMinute(validDataList.firstOrNull()?.minute ?: 0)
        )

        // The calculator receives the converted values for the current mode. A null average,
        // minimum or maximum is treated as having no valid summary.
        val modeSummary = TemperatureModeSummaryCalculator.calculate(displayMode, displayDataList.map { it.temperature })
        val avg = modeSummary.averageValue
        val min = modeSummary.minValue
        val max = modeSummary.maxValue
        if (avg == null || min == null || max == null) {
            binding.tvAvgValue.text = "--"
            binding.tvMinValue.text = "--"
            binding.tvMaxValue.text = "--"
            binding.temperatureCircleView.setValues(intArrayOf(0, 0, 0, 0, 0))
            binding.tvValue1.text = "--"
            binding.tvValue2.text = "--"
            binding.tvValue3.text = "--"
            return
        }

        val bodyValueUnit = getString(R.string.qc_text_27)
        val surfaceValueUnit = getString(R.string.qc_text_28)

        val avgF = if (UserConfig.instance!!.temperatureEnabled) {
            avg * 1.8f + 32
        } else {
            avg
        }
        // Rounding works on the Float's shortest decimal text, not on its binary value. So 36.45f
        // becomes "36.45", and HALF_UP turns it into 36.5.
        val avgFStr = avgF.toString()
        val avgFBigDecimal = BigDecimal(avgFStr)
        val roundedAvgF = avgFBigDecimal.setScale(1, RoundingMode.HALF_UP)
        binding.tvAvgValue.text = roundedAvgF.toPlainString() +
            if (UserConfig.instance!!.temperatureEnabled) surfaceValueUnit else bodyValueUnit
        binding.tvMinValue.text = formatTemperature(min)
        binding.tvMaxValue.text = formatTemperature(max)
        // Only slots 0, 3 and 4 are filled, with the high, normal and low counts. Slots 1 and 2
        // stay zero.
        val distribution = intArrayOf(
            0, 0, 0, 0, 0
        ).apply {
            this[0] = modeSummary.highCount
            this[3] = modeSummary.normalCount
            this[4] = modeSummary.lowCount
        }
        binding.temperatureCircleView.setValues(distribution)
        val denominator = modeSummary.normalCount + modeSummary.highCount + modeSummary.lowCount
        if (denominator > 0) {
            // Both shares are cut down to whole numbers, so the remainder lands in the normal
            // share. For example, one reading in each band gives 33 high, 33 low and 34 normal.
            var highP = (modeSummary.highCount * 1.0f / denominator * 100).toInt()
            var lowP = (modeSummary.lowCount * 1.0f / denominator * 100).toInt()
            var normalP = 100 - highP - lowP
            // An overflow is taken off the high or low share so the three stay at 100
            if (normalP < 0) {
                if (highP >= lowP && highP >= normalP) {
                    highP += normalP
                } else {
                    lowP += normalP
                }
                normalP = 0
            }
            // tvValue1 shows low, tvValue2 high and tvValue3 normal.
            binding.tvValue1.text = "$lowP%"
            binding.tvValue2.text = "$highP%"
            binding.tvValue3.text = "$normalP%"
        } else {
            binding.tvValue1.text = "--"
            binding.tvValue2.text = "--"
            binding.tvValue3.text = "--"
        }
    }

    private data class MeasurementDisplayState(
        var value: Float? = null,
        var timeText: String = "",
    )

    private fun stopMeasurement(refreshUi: Boolean = true) {
        /**
         * Nothing is active, so only the label and display are refreshed.
         */
        if (!measuring && !completionGate.isPending()) {
            updateMeasureButtonText()
            if (refreshUi) {
                updateMeasurementDisplay()
            }
            return
        }
        /**
         * Captured before the reset so the device stop command is sent only if a measurement was
         * actually started. A gate that was only pending gets reset without any command.
         */
        val wasMeasuring = measuring
        measuring = false
        completionGate.reset()
        pendingMode = null
        measureCount = 0
        countDownTimer?.cancel()
        handler.removeCallbacks(refreshRunnable)
        handler.removeCallbacks(stopRunnable)
        binding.tvCurrHeart.clearAnimation()
        binding.imageHeart.clearAnimation()
        if (wasMeasuring) {
            CommandHandle.getInstance()
                .executeReqCmdNoCallback(StopHeartRateReq.stopTemperatureCheck())
        }
        updateMeasureButtonText()
        if (refreshUi) {
            updateMeasurementDisplay()
        }
    }

    /**
     * One label shows only while measuring in the same mode the measurement began in. Any other
     * case shows the other label.
     */
    private fun updateMeasureButtonText() {
        binding.btnMeasure.text = getString(
            if (measuring && pendingMode == displayMode) {
                R.string.qc_text_76660011
            } else {
                R.string.qc_text_76660010
            }
        )
    }

    /**
     * Every chart and summary path converts through here, so what is shown always matches
     * displayMode and the supportTemperatureBoth setting.
     */
    private fun List<TemperatureDataBean>.convertForMode(): List<TemperatureDataBean> {
        return TemperatureModeSummaryCalculator.toDisplayData(
            mode = displayMode,
            data = this,
            supportBodyBoth = UserConfig.instance!!.supportTemperatureBoth,
        )
    }

    companion object {
        /**
         * Starts the chart query and, off the main thread, the manual-reading query for the date.
         * The measure button and live-value panel are shown only when the date is today.
         */
        fun updateForDate(activity: TemperatureBothActivity, currentDate: DateUtil) {
            activity.viewModel.queryByDate(currentDate)
            activity.runAsync { activity.viewModel.queryManualTemperature(currentDate) }
            if (currentDate.isToday) {
                activity.binding.btnMeasure.visibility = View.VISIBLE
                activity.binding.currHeartCtl.visibility = View.VISIBLE
            } else {
                activity.binding.btnMeasure.visibility = View.GONE
                activity.binding.currHeartCtl.visibility = View.GONE
            }
        }
    }
}
