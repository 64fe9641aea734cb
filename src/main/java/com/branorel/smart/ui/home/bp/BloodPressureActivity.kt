package com.branorel.smart.ui.home.bp

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.branorel.smart.R
import androidx.lifecycle.ViewModelProvider
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityBloodPressureBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.entity.BloodPressureManualEntity
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.realsil.sdk.bbpro.bloodpressure.BloodPressureClickListener
import com.realsil.sdk.bbpro.bloodpressure.BloodPressureRunnable
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener

/**
 * Blood pressure: the chosen day's readings from the ring (the last one large unless the day's last
 * reading taken by hand is newer, as the home card picks it; all of them listed;
 * the date switch moves a day, its calendar picks a day of any month), a manual measurement on the
 * ring (BloodPressureClickListener 3: shown and stored when it ends, listed on the manual detail
 * screen) and the switch for the ring's blood pressure monitoring (ToggleSwitchListener's
 * blood-pressure branch sends and stores it).
 */
class BloodPressureActivity : BaseActivity() {

    lateinit var binding: ActivityBloodPressureBinding

    val viewModel: BloodPressureViewModel by lazy {
        ViewModelProvider(this).get(BloodPressureViewModel::class.java)
    }

    /** The ring's settings as stored; null until loaded. */
    var deviceSetting: DeviceSetting? = null

    /** The day shown, and the day the calendar dialog opens on. */
    var mTimeUtil = DateUtil()
    var calendar = DateUtil()

    /** The days of the calendar's month that hold readings, marked in it. */
    var schemeDates: Map<String, Calendar> = HashMap()
    lateinit var calendarDialog: CenterDialog

    var measuring = false
    val measurementGate = SingleMeasurementCompletionGate()
    var systolic = 0
    var diastolic = 0
    lateinit var countDownTimer: CountDownTimer
    val handler = Handler(Looper.getMainLooper())

    /** Ends the measurement after its 30 s. */
    val timeoutRunnable = BloodPressureRunnable(this, 0)

    /** Shows and stores the result a second after the ring was told to stop. */
    val pollRunnable = BloodPressureRunnable(this, 1)

    lateinit var animation: ScaleAnimation
    lateinit var alphaAnimation: AlphaAnimation

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (!isClick) return
            calendarDialog.dismiss()
            val date = DateUtil(calendar.year, calendar.month, calendar.day)
            if (date.futureDate()) {
                showToast(getString(R.string.qc_text_229), 0)
                return
            }
            showDate(date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodPressureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        viewModel.dayReadings.observe(this) { showDay(it.first, it.second) }
        // The date switch moves the readings to another day (no later than today).
        binding.dateSwitch.init(DateUtil(), object : QDateSwitchView.QDateBefore {
            override fun clickBefore(isBefore: Boolean, dateUtil: DateUtil) {
                showDate(dateUtil)
            }
        })
        binding.dateSwitch.setCalendarClick { BloodPressureClickListener(this, 1).onClick(binding.dateSwitch) }
        binding.tvGuide.setOnClickListener(BloodPressureClickListener(this, 0))
        binding.tipsText.setOnClickListener(BloodPressureClickListener(this, 2))
        binding.measureButton.setOnClickListener(BloodPressureClickListener(this, 3))
        binding.tvDetail.setOnClickListener(BloodPressureClickListener(this, 4))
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
        viewModel.loadDay(mTimeUtil)
        ktxRunOnBgSingle { schemeDates = BloodPressureRepository.getInstance.buildMonthMarks(calendar.year, calendar.month) }
        ktxRunOnBgFix {
            val setting = DeviceSettingRepository.getInstance().querySetting(UserConfig.getInstance().deviceAddressNoClear)
            ktxRunOnUi {
                deviceSetting = setting
                if (setting != null) {
                    binding.bloodPressureSwitch.isChecked = setting.bpSwitch
                }
                // Registered after the stored state is shown, so showing it sends nothing.
                binding.bloodPressureSwitch.setOnCheckedChangeListener(ToggleSwitchListener(this@BloodPressureActivity, 15))
            }
        }
    }

    /** The day chosen by the date switch or the calendar. */
    fun showDate(date: DateUtil) {
        mTimeUtil = date
        calendar = date
        binding.dateSwitch.setDateUtil(date)
        viewModel.loadDay(date)
    }

    private fun showDay(list: List<BloodPressureEntity>, manual: BloodPressureManualEntity?) {
        val readings = list.filter { it.sbp > 0 && it.dbp > 0 }
        if (readings.isEmpty()) {
            binding.resultText.text = "--/--"
            binding.tvTime.text = ""
            binding.dayList.text = getString(R.string.qc_text_bp_empty)
        } else {
            val last = readings.last()
            binding.resultText.text = "${last.sbp}/${last.dbp}"
            binding.tvTime.text = DateUtil(last.unixTime, true).getHHmmDate()
            binding.dayList.text = readings.joinToString("\n") {
                "${DateUtil(it.unixTime, true).getHHmmDate()}  ${it.sbp}/${it.dbp} mmHg"
            }
        }
        // As the home card picks it: the day's last reading taken by hand shows when it is the newer.
        if (manual != null && manual.timestamp > (readings.lastOrNull()?.unixTime ?: 0)) {
            binding.resultText.text = "${manual.sbp}/${manual.dbp}"
            binding.tvTime.text = DateUtil(manual.timestamp, true).getHHmmDate()
        }
    }
}
