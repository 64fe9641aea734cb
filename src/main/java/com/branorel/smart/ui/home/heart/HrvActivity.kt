package com.branorel.smart.ui.home.heart

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.Calendar
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityHrvBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.home.heart.adapter.ManualHrvDetailAdapter
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import com.realsil.sdk.bbpro.hrv.HrvClickHandler
import com.realsil.sdk.bbpro.hrv.HrvTickRunnable
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The HRV day screen: the day's HRV line, its average, minimum, maximum and range shares
 * (HrvActivitySetupViews2), the day switch and calendar dialog, the ring's HRV monitoring switch
 * (ToggleSwitchListener branch 4) with its interval, and on today a manual measurement that the
 * ring takes (HrvClickHandler, HeartRateCommandResponse, HrvTickRunnable), listed with the day's
 * other manual measurements.
 */
class HrvActivity : BaseActivity() {

    val viewModel: HrvActivityViewModel by koinViewModel()

    fun viewModel(): HrvActivityViewModel = viewModel

    lateinit var binding: ActivityHrvBinding

    var dateUtil = DateUtil()

    /** The day tapped in the calendar (also a future day, which is then refused). */
    var date = DateUtil()

    /** The day shown, as the pieces name it: the same as [dateUtil]. */
    var selectedDate: DateUtil
        get() = dateUtil
        set(value) { dateUtil = value }
    var calendarDate: DateUtil
        get() = dateUtil
        set(value) { dateUtil = value }
    val currentDate: DateUtil get() = dateUtil

    /** The ring's settings as stored; the switch sends its HRV part back to the ring. */
    var deviceSetting: DeviceSetting? = null
    var setting: DeviceSetting?
        get() = deviceSetting
        set(value) { deviceSetting = value }

    /** The month's calendar marks (days that hold HRV data). */
    var mSchemeMap: Map<String, Calendar> = LinkedHashMap()
    var schemeMap: Map<String, Calendar>
        get() = mSchemeMap
        set(value) { mSchemeMap = value }
    val schemeDates: Map<String, Calendar> get() = mSchemeMap

    lateinit var calendarDialog: CenterDialog

    /** The day's figures as HrvActivitySetupViews2 adds them up. */
    var count = 0
    var sum = 0
    var minValue = 0
    var maxValue = 0

    lateinit var adapter: ManualHrvDetailAdapter

    val handler = Handler(Looper.getMainLooper())
    var measuring = false
    val completionGate = SingleMeasurementCompletionGate()

    /** The reading of the running measurement (0 until the ring gives one). */
    var heartRate = 0
    var secondsLeft: Int
        get() = heartRate
        set(value) { heartRate = value }
    lateinit var countDownTimer: CountDownTimer
    lateinit var animation: ScaleAnimation
    lateinit var alphaAnimation: AlphaAnimation

    /** Ends the measurement after its 80 s. */
    val timeoutRunnable = HrvTickRunnable(this, 0)

    /** Shows and stores the result a second after the ring was told to stop. */
    val tickRunnable = HrvTickRunnable(this, 1)

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (isClick) {
                calendarDialog.dismiss()
                OnCalendarSelectUi(calendar, this@HrvActivity).invoke(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHrvBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_8075)
        animation = ScaleAnimation(
            1.0f, 1.3f, 1.0f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500L
            repeatCount = Animation.INFINITE
        }
        alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = 60
        }
        adapter = ManualHrvDetailAdapter(this, viewModel.heartRateList)
        binding.manualList.layoutManager = LinearLayoutManager(this)
        binding.manualList.adapter = adapter
        binding.dateSwitch.init(dateUtil, HrvActivitySetupViews31(binding, this))
        binding.dateSwitch.setDateListener(HrvActivitySetupViews6(this))
        binding.dateSwitch.setCalendarClick { HrvClickHandler(this, 1).onClick(binding.dateSwitch) }
        binding.titleBar.rightText.setOnClickListener(HrvClickHandler(this, 0))
        binding.tvValue.setOnClickListener(HrvClickHandler(this, 2))
        binding.manualTitle.setOnClickListener(HrvClickHandler(this, 3))
        binding.btnMeasure.setOnClickListener(HrvClickHandler(this, 4))
        binding.titleItem.setmOnLSettingItemClick(HrvActivitySetupViews8(this))
        binding.heartChart.setSelectedListener(CallbackDispatcher(this, 0))
        viewModel.uiLiveData.observe(this) {
            if (it is HrvActivityViewModel.HrvUI) HrvActivitySetupViews2(this).invoke(it)
        }
        viewModel.settingLiveData.observe(this) {
            if (it is DeviceSetting) {
                HrvActivitySetupViews4(this).invoke(it)
                // Registered after the stored state is shown, so showing it sends nothing.
                binding.hrvSwitch.setQSettingItemCheckListener { checked ->
                    ToggleSwitchListener(this, 4).onCheckedChanged(binding.hrvSwitch.toggle, checked)
                }
            }
        }
        viewModel.queryPressureByDate(dateUtil)
        ktxRunOnBgFix(QueryManualPressureBg(dateUtil))
        lifecycleScope.launch {
            viewModel.initData(UserConfig.getInstance().deviceAddressNoClear)
        }
        ktxRunOnBgFix {
            HrvActivitySetupViews11().invoke(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends a running measurement; nothing of it is stored.
        if (measuring) {
            measuring = false
            completionGate.cancel()
            countDownTimer.cancel()
            handler.removeCallbacks(timeoutRunnable)
            handler.removeCallbacks(tickRunnable)
            binding.ivHeart.clearAnimation()
            binding.tvScore.clearAnimation()
            binding.tvScore.text = "--"
            binding.btnMeasure.text = getString(R.string.qc_text_76660010)
            CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopHrv(0.toByte()), null)
        }
    }
}
