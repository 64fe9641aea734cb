package com.branorel.smart.ui.device.more

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityHealthyCheckBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.vm.DeviceSettingViewModel
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.lanriren.ble.base.communication.rsp.TimeFormatRsp
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.realsil.sdk.bbpro.listeners6.SwitchCheckedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The ring's health check settings: the check switch (the list below it shows only while it is
 * on) and the custom temperature remind value, read from the bound ring's stored setting. The
 * switch is SwitchCheckedListener's kind 0 and the temperature wheel saves through
 * CallbackDispatcher2, as their branches for this screen say. Once the stored setting is shown, the
 * ring is asked for its own check state (its time format reply holds it; HealthyCheckResponseHandler).
 */
class HealthyCheckActivity : BaseActivity() {

    lateinit var binding: ActivityHealthyCheckBinding
    val viewModel: DeviceSettingViewModel by viewModel()
    private val moreSettingViewModel: MoreSettingViewModel by viewModel()
    var deviceSetting = DeviceSetting()

    /** The ring's warming-heart switch as its health check reply gives it (HealthyCheckResponseHandler sets it). */
    var unit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHealthyCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.healthy_check)
        binding.cbHr.text = getString(R.string.healthy_check)
        binding.itemTempCustom.setLeftText(getString(R.string.temp_custom))
        binding.cbHr.setOnCheckedChangeListener(SwitchCheckedListener(this, 0, binding))
        binding.itemTempCustom.setmOnLSettingItemClick(QSettingItem.OnLSettingItemClick { showTempWheel() })
        viewModel.settingLiveData.observe(this) {
            if (it != null) {
                deviceSetting = it
                setUiAndAction()
                CommandHandle.getInstance().executeReqCmd(TimeFormatReq.getReadInstance(), HealthyCheckResponseHandler(this))
            }
        }
        viewModel.initData(UserConfig.getInstance().deviceAddressNoClear)
    }

    /** Shows the stored setting: the switch, the list under it while on, the remind value. */
    fun setUiAndAction() {
        binding.cbHr.isChecked = deviceSetting.open == 1
        binding.vListBg.visibility = if (deviceSetting.open == 1) View.VISIBLE else View.GONE
        binding.itemTempCustom.setRightText(formatTemperature(deviceSetting.tempCustomValue))
    }

    /** Shows the ring's check state [open] (1: on). */
    fun updateView(open: Int) {
        deviceSetting.open = open
        setUiAndAction()
    }

    /** The check state of the ring's reply. */
    fun readFromDeviceResult(rsp: TimeFormatRsp): Int = rsp.open

    /** The check state of a reply that has none: off. */
    fun readFromDeviceEmpty(): Int = 0

    /** Takes [setting] as the screen's setting and shows it (the heart remind dialog's choice). */
    fun applyDeviceSetting(setting: DeviceSetting) {
        deviceSetting = setting
        setUiAndAction()
    }

    /** The view model the heart remind dialog saves through. */
    fun getViewModel(): MoreSettingViewModel = moreSettingViewModel

    /** [celsius] in the unit the user chose (Fahrenheit when temperatureEnabled), one decimal. */
    fun formatTemperature(celsius: Float): String {
        return if (UserConfig.getInstance().temperatureEnabled) {
            String.format(Locale.US, "%.1f°F", roundTemperature(celsius * 1.8f + 32))
        } else {
            String.format(Locale.US, "%.1f°C", roundTemperature(celsius))
        }
    }

    /** 35.0 to 42.0 °C (95.0 to 107.6 °F) in tenths; the chosen entry is saved by the dispatcher. */
    private fun showTempWheel() {
        val items = ArrayList<String>()
        for (tenth in 350..420) {
            val celsius = tenth / 10f
            val value = if (UserConfig.getInstance().temperatureEnabled) roundTemperature(celsius * 1.8f + 32) else celsius
            items.add(String.format(Locale.US, "%.1f", value))
        }
        val dialog = BottomWheelViewDialog.Builder(this).build()
        dialog.init(this, items)
        dialog.selectItem(formatTemperature(deviceSetting.tempCustomValue).dropLast(2))
        dialog.saveListener = CallbackDispatcher2(items, 0, this)
        dialog.show()
    }

    companion object {
        /** Rounds to one decimal (half up), as the ring stores the value. */
        @JvmStatic
        fun roundTemperature(value: Float): Float = Math.round(value * 10f) / 10f
    }
}
