/*
 * Lets the user choose whether the device screen lights up all day or only within a custom window,
 * and set that window's start and end times. Settings are loaded through the view model for the
 * stored device address. Its observer keeps deviceSetting current and refreshes the two time rows,
 * whose clicks open a time dialog. Tapping the title bar's right text checks the window, saves it
 * and closes the screen.
 */
package com.branorel.smart.ui.device.screen

import android.os.Bundle
import android.view.View
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityScreenLightBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.remind.longsit.LongSitViewModel
import com.realsil.sdk.bbpro.muslim.TimePickedListener
import com.realsil.sdk.bbpro.screensettings.ScreenLightClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScreenLightActivity : BaseActivity() {
    lateinit var binding: ActivityScreenLightBinding

    /**
     * Filled by the settings observer. The row clicks and the save handler read it, so they depend
     * on a load having arrived first.
     */
    lateinit var deviceSetting: DeviceSetting

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: LongSitViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScreenLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_186)

        val rightText = binding.titleBar.rightText
        rightText.text = getString(R.string.qc_text_79)
        rightText.visibility = View.VISIBLE

        // Each option gets its own listener instance, told apart only by the last argument, 0 or
        // 1.
        binding.clickAllDay.setOnClickListener(ScreenLightClickListener(binding, this, 0))
        binding.clickCustomTime.setOnClickListener(ScreenLightClickListener(binding, this, 1))

        binding.qcLightStart.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
            override fun click() {
                // A time can be picked only while a device is connected. Otherwise a toast is
                // shown and no dialog opens.
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(getString(R.string.qc_text_75), 0)
                    return
                }
                showTimeDialog(
                    deviceSetting.lightStart,
                    1,
                    getString(R.string.qc_text_39)
                )
            }
        })

        binding.qcLightEnd.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
            override fun click() {
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(getString(R.string.qc_text_75), 0)
                    return
                }
                showTimeDialog(
                    deviceSetting.lightEnd,
                    2, getString(R.string.qc_text_40)
                )
            }
        })

        viewModel.deviceSettingLiveData.observe(this) {
            deviceSetting = it
            // The matching option is clicked in code, so the stored mode reaches the screen
            // through the same listener a user tap would use.
            if (deviceSetting.lightAllDay) {
                binding.clickAllDay.performClick()
            } else {
                binding.clickCustomTime.performClick()
            }

            // Start and end are held as minutes since midnight and shown here as formatted clock
            // times.
            binding.qcLightStart.rightText = ClockTimeFormatter.formatDayMinute(deviceSetting.lightStart)
            binding.qcLightEnd.rightText = ClockTimeFormatter.formatDayMinute(deviceSetting.lightEnd)

        }


        val userConfig = UserConfig.getInstance()!!
        viewModel.loadDeviceSetting(userConfig.deviceAddressNoClear)
        setOnClickListener(binding.titleBar.rightText) {
            when (this) {
                binding.titleBar.rightText -> {
                    // Saving needs either all-day mode or a start strictly before the end. For
                    // example, start 1320 with end 420, an overnight window, is rejected, and so
                    // are equal times.
                    val useEndTime = deviceSetting.lightAllDay ||
                            deviceSetting.lightStart < deviceSetting.lightEnd
                    if (!useEndTime) {
                        showToast(getString(R.string.qc_text_293), 0)
                        return@setOnClickListener
                    }else{
                        viewModel.saveDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear,deviceSetting)
                    }
                    finish()
                }
            }
        }

    }

    // key: 1 = light start time, 2 = light end time
    private fun showTimeDialog(time: Int, key: Int, title: String) {
        val builder = BottomTimeDialog.Builder(activity)
        builder.inflateLayout(R.layout.layout_dialog_time_selector)
        val dialog = builder.build()
        // The key tells the listener whether the picked time is the start (1) or the end (2).
        dialog.listener = TimePickedListener(key, this, 2)
        dialog.setup(this)
        dialog.setTitle(title)
        // The stored minute count is split into hour and minute, so 510 becomes 8 and 30.
        dialog.setCurrentTime(time / 60, time % 60)
        dialog.show()

    }
}
