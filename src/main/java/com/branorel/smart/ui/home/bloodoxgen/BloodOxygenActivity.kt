/*
 * Ties the layout to BloodOxygenViewModel: setupViews builds the animations and the manual list,
 * hands the date switch, buttons, switch and chart to helper listeners, asks for the current day
 * and watches dayData, which showDay turns into the chart and the summary numbers. Queries off the
 * main thread (the day's manual readings, the stored ring settings) come back to the views through
 * ktxRunOnUi. The measurement state (measuring, measurementGate, countDownTimer, handle and the
 * two runnables built with this activity) lives in public fields, and onStop winds all of it down
 * when a measurement is still running.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityBloodOxygenBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QBloodOxygenLineChartView
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.home.bloodoxgen.adapter.BloodOxygenDetailAdapter
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.realsil.sdk.bbpro.bloodoxygen.BloodOxygenClickListener
import com.realsil.sdk.bbpro.bloodoxygen.BloodOxygenMeasureRunnable
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener

/**
 * Blood oxygen: the readings of the chosen day (the date switch moves it), the manual
 * measurements of that day, and on today a manual measurement that the ring takes, shown and
 * stored when it ends.
 */
class BloodOxygenActivity : BaseActivity() {

    lateinit var binding: ActivityBloodOxygenBinding

    /**
     * Built on first use through ViewModelProvider, so the same instance outlives a rotation of
     * this activity.
     */
    val viewModel: BloodOxygenViewModel by lazy {
        ViewModelProvider(this).get(BloodOxygenViewModel::class.java)
    }

    lateinit var adapter: BloodOxygenDetailAdapter

    /** The ring's settings as stored; the blood oxygen switch (ToggleSwitchListener 14) sends its part back. */
    var deviceSetting: DeviceSetting? = null

    /**
     * All four start as today; currentDate is the day first given to the date switch, the view
     * model and the manual readings query.
     */
    var currentDate = DateUtil()
    var selectedDate = DateUtil()
    var calendarDate = DateUtil()
    var dateUtil = DateUtil()

    /** The days of the shown month that hold readings, marked in the calendar dialog. */
    var schemeDateMap: Map<String, Calendar> = HashMap()
    var monthData: Any? = null
    lateinit var calendarDialog: CenterDialog

    /**
     * Set while a measurement runs; onStop looks only at this flag to decide whether to cancel the
     * timers and stop the ring.
     */
    var measuring = false
    val measurementGate = SingleMeasurementCompletionGate()
    var oxygenValue = 0
    /**
     * onStop cancels it whenever measuring is true, so it must be assigned before measuring is
     * set, or that cancel throws UninitializedPropertyAccessException.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * On the main looper, so both runnables run on the UI thread and may touch the views.
     */
    val handle = Handler(Looper.getMainLooper())

    /** Ends the measurement after its 30 s. */
    val timeRunnable = BloodOxygenMeasureRunnable(this, 0)

    /** Shows and stores the result a second after the ring was told to stop. */
    val finishRunnable = BloodOxygenMeasureRunnable(this, 1)

    lateinit var animation: ScaleAnimation
    lateinit var alphaAnimation: AlphaAnimation

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            // Only a tap acts; a selection made by code (isClick false) leaves the dialog open and
            // the day unchanged.
            if (isClick) {
                calendarDialog.dismiss()
                CalendarSelectAction(calendar, this@BloodOxygenActivity).invoke(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodOxygenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_blood_oxygen)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // Grows the measuring view to 130 % around its centre and back each 1.5 s, repeating until
        // onStop or the measurement clears it.
        animation = ScaleAnimation(
            1.0f, 1.3f, 1.0f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500L
            repeatCount = Animation.INFINITE
        }
        // Each fade lasts 0.5 s and repeatCount 60 gives 61 runs, about 30.5 s in all, close to
        // the 30 s measurement.
        alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = 60
        }
        adapter = BloodOxygenDetailAdapter(viewModel.detailList)
        binding.layoutManualList.layoutManager = LinearLayoutManager(this)
        binding.layoutManualList.adapter = adapter
        binding.dateSwitchView.init(currentDate, DateBeforeListener(this, binding.dateSwitchView, binding))
        binding.dateSwitchView.setCalendarClick { BloodOxygenClickListener(this, 1).onClick(binding.dateSwitchView) }
        binding.tvGuide.setOnClickListener(BloodOxygenClickListener(this, 0))
        binding.tvDetail.setOnClickListener(BloodOxygenClickListener(this, 3))
        binding.expandLayout.setOnClickListener(BloodOxygenClickListener(this, 2))
        binding.measureButton.setOnClickListener(BloodOxygenClickListener(this, 4))
        binding.lineChart.setSelectedListener { ChartPointLabelUpdater(it).invoke(binding) }
        viewModel.dayData.observe(this) { showDay(it) }
        viewModel.loadDayData(currentDate)
        ktxRunOnBgSingle(QueryManualBloodOxygen(currentDate))
        // The settings are read by the ring address kept as deviceAddressNoClear, off the main
        // thread.
        ktxRunOnBgFix {
            val setting = DeviceSettingRepository.getInstance().querySetting(UserConfig.getInstance().deviceAddressNoClear)
            ktxRunOnUi {
                // With no stored settings the switch keeps the state of the layout.
                if (setting != null) {
                    DeviceSettingLoaded(this@BloodOxygenActivity).invoke(setting)
                }
                // Registered after the stored state is shown, so showing it sends nothing.
                binding.bloodOxygenSwitch.setOnCheckedChangeListener(ToggleSwitchListener(this@BloodOxygenActivity, 14))
            }
        }
    }

    /**
     * The day's hours on the chart (its selected hour's range and time go to ChartPointLabelUpdater)
     * and its lowest, average and highest reading.
     */
    private fun showDay(ui: BloodOxygenViewModel.BloodOxygenUI) {
        // Each point's x is its timestamp less the day's zeroTime, so it counts from the start of
        // that day; every hour goes to the chart, readings or not.
        binding.lineChart.setData(ArrayList(ui.dataList.map {
            QBloodOxygenLineChartView.DataBean((it.timestamp - ui.date.zeroTime).toInt(), it.minValue, it.maxValue)
        }), ui.date.isToday)
        // Hours whose maxValue is 0 carry no reading and are kept out of the three numbers, which
        // show "--" when none is left.
        val values = ui.dataList.filter { it.maxValue > 0 }
        if (values.isEmpty()) {
            binding.minValue.text = "--"
            binding.maxValue.text = "--"
            binding.avgValue.text = "--"
            return
        }
        binding.minValue.text = values.minOf { it.minValue }.toString()
        binding.maxValue.text = values.maxOf { it.maxValue }.toString()
        // The average is the mean of each hour's midpoint, rounded: hours (95, 97) and (96, 99)
        // give midpoints 96 and 97.5, mean 96.75, shown as 97.
        binding.avgValue.text = Math.round(values.sumOf { (it.minValue + it.maxValue) / 2.0 } / values.size).toString()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops a running measurement on the ring.
        if (measuring) {
            // The flag drops first, then the gate, the timer and both pending runnables are
            // cancelled, so no finish step shows or stores a result after the screen is left; the
            // views go back to "--" and the start text before the ring is told to stop.
            measuring = false
            measurementGate.cancel()
            countDownTimer.cancel()
            handle.removeCallbacks(timeRunnable)
            handle.removeCallbacks(finishRunnable)
            binding.measureView.clearAnimation()
            binding.valueText.clearAnimation()
            binding.valueText.text = "--"
            binding.measureButton.text = getString(R.string.qc_text_76660010)
            CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopBloodOxygen(0.toByte()), null)
        }
    }
}
