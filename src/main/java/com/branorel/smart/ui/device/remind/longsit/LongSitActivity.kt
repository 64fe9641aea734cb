/*
 * Edits a device's long-sitting reminder: an on/off switch, start and end times, one of three
 * interval values (30, 60 or 90), and the weekdays it repeats on. Setup asks the view model to
 * load the setting for the stored device address. When the LiveData delivers it, the screen keeps
 * it as deviceSetting and fills the switch, times, radio button and the seven WeekRepeat rows it
 * shares with the adapter. Each listener then changes deviceSetting in place. The title bar's
 * right text checks the values, saves them and closes the screen.
 */
package com.branorel.smart.ui.device.remind.longsit

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.getResString
import com.branorel.smart.base.view.setOnClickListeners
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityLongSitBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.ConstraintRadioGroup
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.week.adapter.ModeAdapter
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class LongSitActivity : BaseActivity() {

  companion object {
    const val DEFAULT_MODE: Int = 0
  }

  lateinit var binding: ActivityLongSitBinding
  val viewModel: LongSitViewModel by viewModel()
  /**
   * Built on the view model's weekRepeats list itself, so the rows the observer rebuilds into that
   * list appear after notifyDataSetChanged.
   */
  lateinit var adapter: ModeAdapter

  /**
   * Holds the object last delivered by deviceSettingLiveData. The switch, time, radio and weekday
   * listeners change it, and the save click passes it to saveSetting.
   */
  lateinit var deviceSetting: DeviceSetting

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLongSitBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun onMessageEvent(messageEvent: MessageEvent) {
    super.onMessageEvent(messageEvent)
    // Only a Bluetooth event reporting that it is not enabled closes the screen. Every other event
    // is handled by the base class alone.
    if (messageEvent is BluetoothEvent && !messageEvent.isEnabled()) {
      showToast(getString(R.string.qc_text_75), 0)
      finish()
    }
  }

  override fun setupViews() {
    super.setupViews()
    adapter = ModeAdapter(this, viewModel.weekRepeats)
    viewModel.loadDeviceSetting(UserConfig.instance!!.deviceAddressNoClear)
    viewModel.deviceSettingLiveData
      .observe(this) { setting ->
        deviceSetting = setting

        // The group under the switch is shown only while the reminder is on. The switch listener
        // repeats this rule when the user toggles it.
        binding.longSitGroup.visibility = if (setting.longSitSwitch) View.VISIBLE else View.GONE

        binding.qcLongSwitch.setChecked(setting.longSitSwitch)
        binding.qcLongSitStart.setRightText(
          ClockTimeFormatter.formatDayMinute(setting.longSitStart)
        )
        binding.qcLongSitEnd.setRightText(
          ClockTimeFormatter.formatDayMinute(setting.longSitEnd)
        )
        // Any value other than 30, 60 or 90 checks no radio button and leaves the group as it was.
        when (setting.longSitDuring) {
          30 ->
            binding.rbText1.isChecked = true

          60 ->
            binding.rbText2.isChecked = true

          90 ->
            binding.rbText3.isChecked = true
        }

        XLog.d(setting.longSitWeek)
        // The list is cleared first so a later delivery replaces the rows rather than appending
        // seven more. Row i reflects bit (1 shl i), from 0x01 for the first row to 0x40 for the
        // seventh. For example, longSitWeek 0x05 checks rows 0 and 2 only.
        viewModel.weekRepeats.clear()
        if (setting.longSitWeek and (0x00000001) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_208),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_208), false))
        }
        if (setting.longSitWeek and (0x00000002) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_202),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_202), false))
        }
        if (setting.longSitWeek and (0x00000004) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_203),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_203), false))
        }
        if (setting.longSitWeek and (0x00000008) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_204),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_204), false))
        }
        if (setting.longSitWeek and (0x00000010) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_205),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_205), false))
        }
        if (setting.longSitWeek and (0x00000020) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_206),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_206), false))
        }
        if (setting.longSitWeek and (0x00000040) != 0) {
          viewModel.weekRepeats.add(
            WeekRepeat(
              getResString(R.string.qc_text_207),
              true
            )
          )
        } else {
          viewModel.weekRepeats.add(WeekRepeat(getResString(R.string.qc_text_207), false))
        }
        // The list is changed in bulk, so the whole adapter is refreshed rather than single rows.
        adapter.notifyDataSetChanged()
      }

    adapter.selectMode = WeekDayAdapter.SelectMode.MULTI_SELECT

    binding.titleBar.title.text = getString(R.string.qc_text_50)
    binding.titleBar.rightText.text = getString(R.string.qc_text_79)
    binding.titleBar.rightText.visibility = View.VISIBLE
    binding.weekDayRecycler.layoutManager = LinearLayoutManager(this)
    binding.weekDayRecycler.adapter = adapter
    binding.weekDayRecycler.isNestedScrollingEnabled = false

    // Turning the switch off only hides the group. The start, end, interval and weekday values
    // stay in deviceSetting and are saved with it.
    binding.qcLongSwitch.setQSettingItemCheckListener { checked ->
      deviceSetting.longSitSwitch = checked
      binding.longSitGroup.visibility = if (checked) View.VISIBLE else View.GONE
    }
    binding.qcLongSitStart.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
      override fun click() {

        // Type 1 tells showTimeDialog to write the picked time to longSitStart; the end item
        // passes 2.
        showTimeDialog(
          deviceSetting.longSitStart, 1, getString(
            R.string.qc_text_39
          )
        )
      }
    }
    )

    binding.qcLongSitEnd.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
      override fun click() {
        showTimeDialog(
          deviceSetting.longSitEnd, 2, getString(
            R.string.qc_text_40
          )
        )
      }
    }
    )
    binding.longSitRadioGroup.setCheckedChangeListener(object :
      ConstraintRadioGroup.OnCheckedChangeListener {
      override fun onCheckedChanged(
        group: ConstraintRadioGroup?,
        checkedButton: CompoundButton
      ) {
        // These map each button back to the same three values the observer uses to check it.
        when (checkedButton.id) {
          R.id.rb_text1 ->
            deviceSetting.longSitDuring = 30

          R.id.rb_text2 ->
            deviceSetting.longSitDuring = 60

          R.id.rb_text3 ->
            deviceSetting.longSitDuring = 90
        }
      }
    }
    )
    // Day index i maps to bit (1 shl i) of longSitWeek
    adapter.setOnItemMultiSelectListener { _, index ->
      val dayBit = 1 shl index
      // Sets or clears this row's bit according to the row's checked flag in the shared list. For
      // example, index 3 gives dayBit 8: when checked, the mask is ORed with 8; otherwise it is
      // ANDed with ~8.
      if (viewModel.weekRepeats[index].checked) {
        deviceSetting.longSitWeek = deviceSetting.longSitWeek or dayBit
      } else {
        deviceSetting.longSitWeek = deviceSetting.longSitWeek and dayBit.inv()
      }
    }
    setOnClickListeners(
      binding.titleBar.rightText,
      block = {
        if (this == binding.titleBar.rightText) {
          // Weekdays are only required while the reminder is on. A switched-off reminder may be
          // saved with no days.
          if (deviceSetting.longSitSwitch) {
            XLog.d(deviceSetting.longSitWeek)
            if (deviceSetting.longSitWeek == 0) {
              showToast(getString(R.string.qc_text_282), 0)
              return@setOnClickListeners
            }

            // The rows only ever set bits 0 to 6, so a mask holding only bit 7 (0x80) has no
            // weekday picked. It is rejected the same way as zero.
            if (deviceSetting.longSitWeek == 0x0080) {
              showToast(getString(R.string.qc_text_282), 0)
              return@setOnClickListeners
            }
          }
          // Start must be strictly before end, and this holds even when the switch is off. For
          // example, 600 to 600 is rejected, and so is 22:00 to 06:00, because 1320 >= 360.
          if (deviceSetting.longSitStart >= deviceSetting.longSitEnd) {
            showToast(getString(R.string.qc_text_293), 0)
            return@setOnClickListeners
          }
          // Saving is reached only after every check passes; any early return leaves the screen
          // open with nothing saved.
          viewModel.saveSetting(UserConfig.instance!!.deviceAddressNoClear, deviceSetting)

          finish()
        }
      }
    )
  }

  /**
   * Opens a time picker preset to time, given as minutes since midnight. The listener writes the
   * picked minutes to the start field when type is 1 and to the end field otherwise, and updates
   * the matching item's text at once.
   */
  fun showTimeDialog(time: Int, type: Int, title: String?) {
    val timeDialog: BottomTimeDialog = BottomTimeDialog.Builder(activity)
      .inflateLayout(R.layout.layout_dialog_time_selector)
      .build()
    timeDialog.listener =
      object : BottomTimeDialog.TimeListener {
        override fun onTimeSelected(minute: Int) {
          // The picked time comes as minutes since midnight, so 14:30 is 870.
          val dayMinutes: Int = minute
          if (type == 1) {
            deviceSetting.longSitStart = dayMinutes
            binding.qcLongSitStart.setRightText(ClockTimeFormatter.formatDayMinute(dayMinutes))
          } else {
            deviceSetting.longSitEnd = dayMinutes
            binding.qcLongSitEnd.setRightText(ClockTimeFormatter.formatDayMinute(dayMinutes))
          }
        }
      }
    timeDialog.setup(this@LongSitActivity)
    // A null title is shown as an empty string.
    timeDialog.setTitle(title ?: "")
    // Splits minutes since midnight into hour and minute, so 870 presets the picker to 14 and 30.
    timeDialog.setCurrentTime(time / 60, time % 60)
    timeDialog.show()
  }
}
