/*
 * Shows and edits the prayer reminder setting of the current device. Setup asks the view model for
 * the setting stored under UserConfig's device address. When remindSettingResult delivers a
 * DeviceSetting, the screen fills the switch, start and end times, duration buttons and seven-day
 * list from it. The edit listeners then change that one shared deviceSetting object in place, and
 * most of them return early until it has arrived. The title bar's right text checks the weekdays
 * and the time range, passes the object to saveMuslimRemind and closes the screen, and switching
 * Bluetooth off also closes it.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.setOnClickListeners
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityRemindMuslimBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.device.week.adapter.ModeAdapter
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 祷告提醒
 */
class MuslimRemindActivity : BaseActivity() {

    val viewModel by viewModel<MuslimViewModel>()
    private lateinit var binding: ActivityRemindMuslimBinding
    /**
     * Built on viewModel.dates, so the observer can refill that list and then notify this adapter
     * to redraw the weekday rows.
     */
    lateinit var adapter: ModeAdapter
    /**
     * Set only by the remindSettingResult observer, which is why the handlers test isInitialized
     * before touching it.
     */
    lateinit var deviceSetting: DeviceSetting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemindMuslimBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()

        adapter = ModeAdapter(this, viewModel.dates)

        // The request goes out before the observer below is registered; LiveData still hands the
        // latest value to an observer once it becomes active.
        viewModel.getMuslimRemindSetting(UserConfig.getInstance().deviceAddressNoClear)

        viewModel.remindSettingResult.observe(this) { result ->
            // The LiveData starts at 0; only a DeviceSetting is a loaded setting.
            if (result !is DeviceSetting) return@observe
            // This same instance is changed by every edit listener and is later passed whole to
            // saveMuslimRemind.
            this.deviceSetting = result
            if (result.prayRemindSwitch) {
                binding.longSitGroup.visibility = View.VISIBLE
            } else {
                binding.longSitGroup.visibility = View.GONE
            }
            binding.qcLongSwitch.setChecked(result.prayRemindSwitch)

            val start = ClockTimeFormatter.formatDayMinute(result.prayStart)
            binding.qcLongSitStart.setRightText(start)

            val end = ClockTimeFormatter.formatDayMinute(result.prayEnd)
            binding.qcLongSitEnd.setRightText(end)

            // Any other duration matches no branch and leaves the radio group as it was.
            when (result.prayDuring) {
                60 -> {
                    binding.rbText1.isChecked = true
                }

                120 -> {
                    binding.rbText2.isChecked = true
                }

                180 -> {
                    binding.rbText3.isChecked = true
                }
            }


            val checkRule = result.prayWeek
            XLog.d(checkRule)
            // Clearing first keeps repeated deliveries from piling up rows. The list then holds
            // seven entries in bit order 0x01 to 0x40; for example, prayWeek 0x05 marks the first
            // and third rows as selected.
            viewModel.dates.clear()
            // each of the low seven bits of prayWeek marks one weekday as selected

            if (checkRule and 0x01 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_208), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_208), false))
            }

            if (checkRule and 0x02 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_202), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_202), false))
            }

            if (checkRule and 0x04 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_203), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_203), false))
            }

            if (checkRule and 0x08 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_204), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_204), false))
            }

            if (checkRule and 0x10 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_205), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_205), false))
            }

            if (checkRule and 0x20 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_206), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_206), false))
            }

            if (checkRule and 0x40 != 0) {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_207), true))
            } else {
                viewModel.dates.add(WeekRepeat(getStringRes(R.string.qc_text_207), false))
            }
            // The whole list was replaced, so the adapter is told that all of its data changed.
            adapter.notifyDataSetChanged()
        }

        // Multi-select lets several days be on at once, and its listener below reports them as one
        // bitmask.
        adapter.setSelectMode(WeekDayAdapter.SelectMode.MULTI_SELECT)

        binding.titleBar.run {
            title.setText(getString(R.string.qc_muslim_3))
            rightText.text = getString(R.string.qc_text_79)
            rightText.visibility = View.VISIBLE
        }
        binding.weekDayRecycler.run {
            val manager = LinearLayoutManager(this@MuslimRemindActivity)
            layoutManager = manager
            // The label is needed because inside run a plain adapter would mean the RecyclerView's
            // own property.
            adapter = this@MuslimRemindActivity.adapter
            isNestedScrollingEnabled = false
        }

        // The switch only changes the flag and shows or hides the detail group; nothing is sent to
        // the device until the title bar text is tapped.
        binding.qcLongSwitch.setQSettingItemCheckListener { isChecked ->
            if (::deviceSetting.isInitialized) deviceSetting.prayRemindSwitch = isChecked
            if (isChecked) {
                binding.longSitGroup.visibility = View.VISIBLE
            } else {
                binding.longSitGroup.visibility = View.GONE
            }
        }

        binding.qcLongSitStart.setmOnLSettingItemClick {
            if (!::deviceSetting.isInitialized) return@setmOnLSettingItemClick
            // The picker opens at the stored start minute and writes the chosen minute back
            // through showTimePicker.
            showTimePicker(
                deviceSetting.prayStart,
                TimePickerType.START_TIME.value,
                getString(R.string.qc_text_39)
            )
        }

        binding.qcLongSitEnd.setmOnLSettingItemClick {
            if (!::deviceSetting.isInitialized) return@setmOnLSettingItemClick
            showTimePicker(
                deviceSetting.prayEnd,
                TimePickerType.END_TIME.value,
                getString(R.string.qc_text_40)
            )
        }

        // The button ids map to the same 60, 120 and 180 values the observer uses to check a
        // button, so a loaded value and an edited value line up.
        binding.longSitRadioGroup.setCheckedChangeListener {  group, checkedButton ->
            if (!::deviceSetting.isInitialized) return@setCheckedChangeListener
            when (checkedButton.id) {
                R.id.rb_text1 -> {
                    deviceSetting.prayDuring =60
                }

                R.id.rb_text2 -> {
                    deviceSetting.prayDuring = 120
                }

                R.id.rb_text3 -> {
                    deviceSetting.prayDuring = 180
                }
            }
        }

        // The bitmask from the adapter replaces prayWeek as a whole rather than toggling single
        // bits.
        adapter.setOnItemMultiSelectListener { checkRule, _ ->
            deviceSetting.prayWeek = checkRule
        }

        setOnClickListeners(binding.titleBar.rightText) {
            // The receiver here is the clicked view, and this check confirms it is the title bar's
            // right text.
            if (this.equals(binding.titleBar.rightText)) {
                if (!::deviceSetting.isInitialized) return@setOnClickListeners
                // The weekday check runs only while the reminder is on. Zero means no day is
                // chosen, and exactly 0x80 has a bit above the seven weekday bits with none of
                // them set; both show the same toast and stop the save.
                if (deviceSetting.prayRemindSwitch){
                    XLog.d(deviceSetting.prayWeek)
                    if (deviceSetting.prayWeek == 0){
                        showToast(getString(R.string.qc_text_282))
                        return@setOnClickListeners
                    }else if (deviceSetting.prayWeek == 0x80){
                        showToast(getString(R.string.qc_text_282))
                        return@setOnClickListeners
                    }


                }

                // Start must come strictly before end. Equal times are refused, and so is a range
                // that crosses midnight, such as start 1320 with end 360.
                if (deviceSetting.prayStart >= deviceSetting.prayEnd){
                    showToast(getString(R.string.qc_text_293))
                    return@setOnClickListeners
                }

                // The screen closes straight after the save call, without waiting for any result.
                viewModel.saveMuslimRemind(
                    UserConfig.getInstance().deviceAddressNoClear,
                    deviceSetting
                )
                finish()
            }
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only a BluetoothEvent that reports Bluetooth as disabled shows the toast and closes the
        // screen; all other events are left to the base class.
        if (messageEvent is BluetoothEvent) {
            if (!messageEvent.isEnabled()) {
                showToast(getString(R.string.qc_text_75))
                finish()
            }
        }
    }

    companion object {
        const val NO_SELECTION: Int = 0

    }

    /**
     * 类型
     */
    private enum class TimePickerType(val value: Int) {
        /**
         * These values are the 1 and 2 that the when block in showTimePicker matches to pick which
         * field to update.
         */
        START_TIME(1), END_TIME(2)
    }

    /**
     * Shows a time picker for the start (type 1) or end (type 2) of the reminder period.
     *
     * @param minuteOfDay
     * @param type
     * @param dialogTitle
     */
    private fun showTimePicker(minuteOfDay: Int, type: Int, dialogTitle: String) {
        // A new dialog is built on every call, so each pick gets a fresh listener bound to that
        // call's type.
        val timeDialog = BottomTimeDialog.Builder(activity).inflateLayout(R.layout.layout_dialog_time_selector).build()
        timeDialog.listener = object : BottomTimeDialog.TimeListener {
            // The chosen minute is stored in deviceSetting and the matching label is reformatted
            // from it, so the screen and the data stay in step.
            override fun onTimeSelected(minute: Int) {
                when (type) {
                    1 -> {
                        deviceSetting.prayStart = minute
                        binding.qcLongSitStart.setRightText(
                            ClockTimeFormatter.formatDayMinute(
                                deviceSetting.prayStart
                            )
                        )
                    }

                    2 -> {
                        deviceSetting.prayEnd = minute
                        binding.qcLongSitEnd.setRightText(
                            ClockTimeFormatter.formatDayMinute(
                                deviceSetting.prayEnd
                            )
                        )
                    }
                }
            }
        }

        timeDialog.setup(this)
        timeDialog.setTitle(dialogTitle)
        // The minute-of-day value is split into hours and minutes for the picker; for example, 510
        // becomes 8 and 30.
        timeDialog.setCurrentTime(minuteOfDay / 60, minuteOfDay % 60)
        timeDialog.show()
    }

}
