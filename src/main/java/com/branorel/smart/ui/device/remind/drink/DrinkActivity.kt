/*
 * Edits a device's drink reminders: eight timed slots, each with its own switch, a master switch
 * and a seven-entry weekday selector, all shown on one screen. The view model loads a
 * DeviceSetting, and its observer copies it into deviceSetting and fills the rows and the weekday
 * list. Row taps, slot switches and the time dialog then act on that same object in memory.
 * Nothing is sent until the title bar's right text is tapped, which checks the weekday mask, saves
 * through the view model and closes the screen.
 */
package com.branorel.smart.ui.device.remind.drink

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.getResString
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityDrinkBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QSettingItemWithClick
import com.branorel.smart.ui.device.week.adapter.ModeAdapter
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.realsil.sdk.bbpro.listeners6.SwitchCheckedListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 喝水提醒
 */
class DrinkActivity : BaseActivity() {
    /**
     * Set in onCreate from the root view that becomes the content view, so every later access
     * depends on onCreate having run first.
     */
    lateinit var binding: ActivityDrinkBinding
    val viewModel: DrinkViewModel by viewModel()
    /**
     * Assigned only by the drinkSetting observer. Row listeners change this object in place, and
     * the save handler passes the same instance to the view model.
     */
    lateinit var deviceSetting: DeviceSetting
    /**
     * Wraps viewModel.drinkList itself, so the observer's clear and add calls change what the
     * adapter shows once it is notified.
     */
    lateinit var adapter: ModeAdapter

    //设置监听
    private fun drinkClickListener(
        item: QSettingItemWithClick,
        drink_index: Int
    ) {
        // The index both picks the hint string and selects which drinkArray entry supplies the
        // dialog's starting time. It must be below drinkArray.size when the row is tapped.
        item.setmOnLSettingItemWithClick(object :
            QSettingItemWithClick.OnLSettingItemWithClick {
            override fun onItemClick() {
                // Indexes 0 to 7 each get their own hint resource. Any other index matches no
                // branch, so the tap does nothing.
                when (drink_index) {
                    0 -> {
                        val hint = getString(R.string.qc_text_63)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    1 -> {
                        val hint = getString(R.string.qc_text_64)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    2 -> {
                        val hint = getString(R.string.qc_text_65)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    3 -> {
                        val hint = getString(R.string.qc_text_66)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    4 -> {
                        val hint = getString(R.string.qc_text_67)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    5 -> {
                        val hint = getString(R.string.qc_text_68)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    6 -> {
                        val hint = getString(R.string.qc_text_69)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }

                    7 -> {
                        val hint = getString(R.string.qc_text_70)
                        showTimeDialog(deviceSetting.drinkArray[drink_index].time, drink_index, hint)
                    }
                }
            }
        })
        // A slot's switch is kept in memory like its time, until the title bar's save.
        item.setQSettingItemCheckListener { checked ->
            deviceSetting.drinkArray[drink_index].switch = checked
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent gives a detached root. The same view is bound and then set
        // as content, so the binding's views are the ones on screen.
        val dialogBinding = layoutInflater.inflate(R.layout.activity_drink, null, false)
        binding = ActivityDrinkBinding.bind(dialogBinding)
        setContentView(dialogBinding)
    }

    override fun setupViews() {
        super.setupViews()
        // The adapter is created before the load request below, so the observer always has an
        // adapter to notify.
        adapter = ModeAdapter(this, viewModel.drinkList)
        adapter.selectMode = WeekDayAdapter.SelectMode.MULTI_SELECT
        // Only starts the load. The data arrives later through the drinkSetting observer, which is
        // what fills deviceSetting.
        viewModel.getDrinkSetting(UserConfig.instance!!.deviceAddressNoClear)
        binding.titleBar.title.text = getString(R.string.qc_text_51)
        binding.titleBar.rightText.visibility = View.VISIBLE//显示右边文本
        binding.titleBar.rightText.text = getString(R.string.qc_text_79)
        //是否开关回调
        val drinkSwitchListener = SwitchCheckedListener(
            this,
            2,
            binding
        )
        binding.drinkSwitch.setQSettingItemCheckListener { checked ->
            drinkSwitchListener.onCheckedChanged(binding.drinkSwitch.toggle, checked)
        }

        //0
        drinkClickListener(binding.drink0, 0)

        //1
        drinkClickListener(binding.drink1, 1)
        //2
        drinkClickListener(binding.drink2, 2)
        //3
        drinkClickListener(binding.drink3, 3)
        //4
        drinkClickListener(binding.drink4, 4)
        //5
        drinkClickListener(binding.drink5, 5)
        //6
        drinkClickListener(binding.drink6, 6)
        //7
        drinkClickListener(binding.drink7, 7)

        val layoutManager = LinearLayoutManager(this)
        binding.weekDayRecycler.layoutManager = layoutManager
        binding.weekDayRecycler.adapter = adapter
        viewModel.drinkSetting.observe(this) {
            // This throws if the view model ever emits null. Until the first emission,
            // deviceSetting is uninitialized, so tapping a row before then throws
            // UninitializedPropertyAccessException, and the save text does nothing until then.
            deviceSetting = it!!
            //刷新UI
            binding.drinkSwitch.isChecked = it.drinkSwitch
            // Rows are filled only for indexes that exist. With a five-entry array, rows drink5 to
            // drink7 keep their layout defaults, and any entries past index 7 are never shown.
            val drinkArray = it.drinkArray
            val drinkLength = drinkArray.size
            for (i in 0 until drinkLength) {
                val drink = drinkArray[i]
                //0
                if (i == 0) {
                    // drink.time is minutes since midnight, matching the split in showTimeDialog.
                    // For example, 510 is 8:30.
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink0.leftText = item_0
                    binding.drink0.isChecked = drink.switch
                }
                //1
                if (i == 1) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink1.leftText = item_0
                    binding.drink1.isChecked = drink.switch
                }
                //2
                if (i == 2) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink2.leftText = item_0
                    binding.drink2.isChecked = drink.switch
                }
                //3
                if (i == 3) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink3.leftText = item_0
                    binding.drink3.isChecked = drink.switch
                }
                //4
                if (i == 4) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink4.leftText = item_0
                    binding.drink4.isChecked = drink.switch
                }
                //5
                if (i == 5) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink5.leftText = item_0
                    binding.drink5.isChecked = drink.switch
                }
                //6
                if (i == 6) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink6.leftText = item_0
                    binding.drink6.isChecked = drink.switch
                }
                //7
                if (i == 7) {
                    val item_0 = ClockTimeFormatter.formatDayMinute(drink.time)
                    binding.drink7.leftText = item_0
                    binding.drink7.isChecked = drink.switch
                }
            }
            // drinkWeek is a bitmask read low bit first: 0x01 fills the first list entry and 0x40
            // the seventh. For example, 0x05 checks entries one and three and leaves the other
            // five unchecked.
            val drink_week = it.drinkWeek
            //星期UI
            viewModel.drinkList.clear()
            if (drink_week and 0x01 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_208), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_208), false))
            }
            if (drink_week and 0x02 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_202), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_202), false))
            }
            if (drink_week and 0x04 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_203), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_203), false))
            }

            if (drink_week and 0x08 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_204), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_204), false))
            }
            if (drink_week and 0x10 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_205), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_205), false))
            }

            if (drink_week and 0x20 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_206), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_206), false))
            }

            if (drink_week and 0x40 != 0) {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_207), true))
            } else {
                viewModel.drinkList.add(WeekRepeat(getResString(R.string.qc_text_207), false))
            }
            // A full refresh is needed because the whole list was replaced in place.
            adapter.notifyDataSetChanged()
        }
        // Multi-select changes in the weekday list go to a dispatcher built with this activity.
        // Nothing in this file writes deviceSetting.drinkWeek directly.
        adapter.setOnItemMultiSelectListener(com.realsil.sdk.bbpro.a8.CallbackDispatcher(this, 27))
        // Inside this block, `this` is the clicked view, so the when branch matches only the title
        // bar's right text.
        setOnClickListener(binding.titleBar.rightText) {
            when (this) {
                binding.titleBar.rightText -> {
                    // Before the first emission there is nothing to save, so the tap is ignored
                    // instead of reading an uninitialized property.
                    if (!this@DrinkActivity::deviceSetting.isInitialized) {
                        return@setOnClickListener
                    }
                    // The weekday check runs only while the master switch is on. A disabled
                    // reminder saves with any mask.
                    if (deviceSetting.drinkSwitch) {
                        // No weekday selected: the user sees a toast, nothing is saved and the
                        // screen stays open.
                        if (deviceSetting.drinkWeek == 0) {
                            val content = getString(R.string.qc_text_282)
                            showToast(content, Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                        // A mask of exactly 128 is refused with the same message. A value such as
                        // 0x81 is not equal to 128 and passes.
                        if (deviceSetting.drinkWeek == 128) {
                            val content =
                                getString(R.string.qc_text_282)
                            showToast(content, Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                    }
                    // The save is handed to the view model and the screen closes right away. This
                    // code does not wait for the result or report it.
                    viewModel.saveDrinkSetting(
                        deviceSetting,
                        UserConfig.instance!!.deviceAddressNoClear
                    )
                    finish()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    /**
     * 弹出时间选择
     */
    private fun showTimeDialog(time: Int, drink_index: Int, hint: String) {
        // Each tap builds a new dialog instead of reusing one.
        val builder = BottomTimeDialog.Builder(activity)
        builder.inflateLayout(R.layout.layout_dialog_time_selector)
        val dialog = builder.build()
        // The listener is given the slot index and this activity, so the picked time can be tied
        // back to the tapped row.
        dialog.listener =
            DrinkTimeListener(
                drink_index,
                this
            )
        dialog.setup(this)
        dialog.setTitle(hint)
        // time is minutes since midnight. For example, 510 splits into hour 8 and minute 30.
        // Values of 1440 or more would give an hour above 23.
        val hour = (time / 60)
        val min = (time % 60)
        dialog.setCurrentTime(hour, min)
        dialog.show()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only a BluetoothEvent reporting disabled closes the screen. Any edits that were not
        // saved are dropped with it.
        if (messageEvent is BluetoothEvent && !messageEvent.isEnabled()) {
            val content = getString(R.string.qc_text_75)
            showToast(content, Toast.LENGTH_SHORT)
            finish()
        }
    }
}
