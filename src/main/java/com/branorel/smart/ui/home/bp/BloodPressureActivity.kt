package com.branorel.smart.ui.home.bp

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import androidx.lifecycle.ViewModelProvider
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityBloodPressureBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener

/**
 * Blood pressure: today's readings from the ring (the last one large, all of them listed) and the
 * switch for the ring's blood pressure monitoring (ToggleSwitchListener's blood-pressure branch
 * sends and stores it).
 */
class BloodPressureActivity : BaseActivity() {

    lateinit var binding: ActivityBloodPressureBinding

    val viewModel: BloodPressureViewModel by lazy {
        ViewModelProvider(this).get(BloodPressureViewModel::class.java)
    }

    /** The ring's settings as stored; null until loaded. */
    var deviceSetting: DeviceSetting? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodPressureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        viewModel.dayReadings.observe(this) { showDay(it) }
        // The date switch moves the readings to another day (no later than today).
        binding.dateSwitch.init(DateUtil(), object : QDateSwitchView.QDateBefore {
            override fun clickBefore(isBefore: Boolean, dateUtil: DateUtil) {
                binding.dateSwitch.setDateUtil(dateUtil)
                viewModel.loadDay(dateUtil)
            }
        })
        binding.dateSwitch.calendarView?.visibility = View.GONE
        viewModel.loadDay(DateUtil())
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

    private fun showDay(list: List<BloodPressureEntity>) {
        val readings = list.filter { it.sbp > 0 && it.dbp > 0 }
        if (readings.isEmpty()) {
            binding.resultText.text = "--/--"
            binding.tvTime.text = ""
            binding.dayList.text = getString(R.string.qc_text_p6_bp_empty)
            return
        }
        val last = readings.last()
        binding.resultText.text = "${last.sbp}/${last.dbp}"
        binding.tvTime.text = DateUtil(last.unixTime, true).getHHmmDate()
        binding.dayList.text = readings.joinToString("\n") {
            "${DateUtil(it.unixTime, true).getHHmmDate()}  ${it.sbp}/${it.dbp} mmHg"
        }
    }
}
