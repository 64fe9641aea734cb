package com.branorel.smart.ui.home.heart

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.haibin.calendarview.Calendar
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivityHrvBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.view.QHrvLineChartView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The HRV day screen: the day's HRV line (a tapped point shows its time and value), the day's
 * average, minimum and maximum, the day switch and the ring's HRV monitoring switch.
 * The switch's checked-change (ToggleSwitchListener branch 4) and the chart's selection
 * (a8.b) are the shared dispatchers; until they are in the build the chart's selection is shown
 * here and the switch only shows the ring's setting.
 */
class HrvActivity : BaseActivity() {

    val viewModel: HrvActivityViewModel by viewModel()

    lateinit var binding: ActivityHrvBinding

    var dateUtil = DateUtil()

    /** The ring's settings as stored; the switch sends its HRV part back to the ring. */
    var deviceSetting: DeviceSetting? = null

    /** The month's calendar marks (days that hold HRV data). */
    var mSchemeMap: Map<String, Calendar> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHrvBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_8075)
        binding.dateSwitch.setDateUtil(dateUtil)
        binding.dateSwitch.setDateListener { date: DateUtil ->
            dateUtil = date
            binding.dateSwitch.setDateUtil(date)
            viewModel.queryPressureByDate(date)
        }
        binding.heartChart.setSelectedListener { bean ->
            binding.tvTime.text = ClockTimeFormatter.formatMinutes(bean.minute)
            binding.tvValue.text = if (bean.value > 0) bean.value.toString() else "--"
        }
        viewModel.uiLiveData.observe(this) {
            if (it is HrvActivityViewModel.HrvUI) showDay(it)
        }
        viewModel.queryPressureByDate(dateUtil)
        lifecycleScope.launch {
            DeviceSettingRepository.getInstance()
                .queryDeviceSetting(UserConfig.getInstance().deviceAddressNoClear)
                .collect { setting ->
                    if (setting != null) {
                        deviceSetting = setting
                        binding.hrvSwitch.setChecked(setting.hrvEnable)
                    }
                }
        }
        ktxRunOnBgFix {
            val map = HRVRepository.getInstance().buildSchemeMap(dateUtil.year, dateUtil.month)
            ktxRunOnUi { mSchemeMap = map }
        }
    }

    /** Draws the day's points and shows their average, minimum and maximum (points above 0). */
    private fun showDay(ui: HrvActivityViewModel.HrvUI) {
        val points = ui.data.filterIsInstance<QHrvLineChartView.HeartDataBean>()
        binding.heartChart.setData(points, ui.today)
        val values = points.map { it.value }.filter { it > 0 }
        if (values.isEmpty()) {
            binding.avgText.text = "--"
            binding.minText.text = "--"
            binding.maxText.text = "--"
            binding.tvValue.text = "--"
            binding.tvTime.text = ""
        } else {
            binding.avgText.text = (values.sum() / values.size).toString()
            binding.minText.text = values.min().toString()
            binding.maxText.text = values.max().toString()
            val last = points.last { it.value > 0 }
            binding.tvValue.text = last.value.toString()
            binding.tvTime.text = ClockTimeFormatter.formatMinutes(last.minute)
        }
    }
}
