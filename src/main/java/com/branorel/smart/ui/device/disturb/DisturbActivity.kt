/*
 * Shows and edits a device's do-not-disturb setting. Setup asks the view model for the stored
 * device address's state, and each disturbUi emission fills the switch, start and end rows, and
 * shows or hides the time group. Tapping start or end opens a bottom time dialog preset to that
 * value. The title bar's right text saves the current state and closes the screen. A
 * ManualRefreshEvent re-queries the view model and also reveals a manual-status row, while a
 * Bluetooth-disabled event closes the screen with a toast.
 */
package com.branorel.smart.ui.device.disturb

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityDisturbBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QSettingItem
import com.realsil.sdk.bbpro.muslim.TimePickedListener
import com.realsil.sdk.bbpro.listeners5.SwitchStateListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 勿扰设置页
 */
class DisturbActivity : BaseActivity() {
    lateinit var binding: ActivityDisturbBinding

    private val viewModel: DisturbViewModel by viewModel()
    /**
     * Once set, no shown code clears it, so every later emission also refreshes the manual row.
     */
    private var manualRefreshPending = false
    /**
     * Assigned only inside the disturbUi observer, but the start, end and save handlers read it,
     * so they depend on at least one emission having arrived.
     */
    lateinit var disturb: DisturbViewModel.DisturbUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDisturbBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is BluetoothEvent -> {
                // Without Bluetooth the device cannot be queried or saved, so the screen leaves
                // immediately and skips any further handling.
                if (!messageEvent.isEnabled()) {
                    showToast(getString(R.string.qc_text_75), 0)
                    finish()
                    return
                }
            }
            is ManualRefreshEvent -> {
                manualRefreshPending = true
                // The flag is set before the request so the resulting emission is already treated
                // as a manual refresh.
                viewModel.getDisturbSwitch(UserConfig.instance!!.deviceAddress!!)
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        viewModel.getDisturbSwitch(UserConfig.instance!!.deviceAddress!!)
        with(binding.titleBar) {
            title.text = getString(R.string.qc_text_13)
            rightText.visibility = View.VISIBLE
            rightText.text = getString(R.string.qc_text_79)
        }
        binding.qcDisturbSwitch.setQSettingItemCheckListener(SwitchStateListener(this, 14))

        binding.qcDisturbStart.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
            override fun click() {
                // Type 1 marks the start time and type 2 the end time for the picker's listener.
                showTimeDialog(disturb.startMinutes, 1, getString(R.string.qc_text_39))
            }
        })

        binding.qcDisturbEnd.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
            override fun click() {
                showTimeDialog(disturb.endMinutes, 2, getString(R.string.qc_text_40))
            }
        })

        // The time rows sit in disturbGroup, so turning the switch off hides them without changing
        // the stored minutes.
        viewModel.disturbUi.observe(this) { ui ->
            disturb = ui!!
            if (ui.enabled) {
                binding.disturbGroup.visibility = View.VISIBLE
            } else {
                binding.disturbGroup.visibility = View.GONE
            }

            binding.qcDisturbSwitch.setChecked(ui.enabled)
            val startText = ClockTimeFormatter.formatDayMinute(ui.startMinutes)
            binding.qcDisturbStart.setRightText(startText)
            val endTxt = ClockTimeFormatter.formatDayMinute(ui.endMinutes)
            binding.qcDisturbEnd.setRightText(endTxt)

            if (manualRefreshPending) {
                binding.qcSettingDisturbManual.visibility = View.VISIBLE
                // The row only reports status here, so its navigation icon is hidden.
                binding.qcSettingDisturbManual.rightIcon!!.visibility = View.GONE
                if (ui.manual) {
                    binding.qcSettingDisturbManual.setRightText(getString(R.string.qc_text_567))
                } else {
                    binding.qcSettingDisturbManual.setRightText(getString(R.string.qc_text_21))
                }
            }
        }

        setOnClickListener(binding.titleBar.rightText) {
            // Only the right title text is registered, so this single branch saves the cached
            // disturb state and then finishes.
            when (this) {
                binding.titleBar.rightText -> {
                    viewModel.saveDisturbSwitch(UserConfig.instance!!.deviceAddress!!, disturb)
                    finish()
                }
            }
        }
    }

    /**
     * 展示勿扰时间选择弹窗。
     *
     * @param minutes 当前分钟数
     * @param type 时间类型
     * @param title 弹窗标题
     */
    private fun showTimeDialog(minutes: Int, type: Int, title: String) {
        val dialog = BottomTimeDialog.Builder(activity).apply {
            inflateLayout(R.layout.layout_dialog_time_selector)
        }.build()
        dialog.listener = TimePickedListener(type, this, 3)
        dialog.setup(this)
        dialog.setTitle(title)
        // Minutes are split into hour and minute, e.g. 1330 gives 22 and 10.
        dialog.setCurrentTime(minutes / 60, minutes % 60)
        dialog.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
