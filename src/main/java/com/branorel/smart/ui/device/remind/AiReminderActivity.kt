/*
 * Shows the reminder settings screen: device feature flags decide which rows are visible, and the
 * alarms observed from the view model are listed. Each emission from getAlarmDeviceStatus refills
 * the shared alarmList, updates the long-sit and drink labels, and re-arms a delayed main-thread
 * task for the earliest enabled one-shot alarm. Adapter callbacks edit beans in that list, write
 * settingDevice back through saveDeviceSetting, and then push it to the device. onResume requests
 * the data, and onPause cancels the pending task.
 */
package com.branorel.smart.ui.device.remind

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.AlarmEntity
import com.lanriren.ble.base.communication.req.SetAlarmReq
import com.lanriren.ble.base.util.ThreadUtils
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomRemindDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityAiReminderBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.base.view.recycleview.SwipeItemLayout
import com.branorel.smart.ui.device.remind.adapter.AlarmListAdapter
import com.branorel.smart.ui.device.remind.drink.DrinkActivity
import com.branorel.smart.ui.device.remind.longsit.LongSitActivity
import java.util.Calendar
import java.util.TimeZone
import com.realsil.sdk.bbpro.dispatch3.HeartRateTimeoutTask
import com.realsil.sdk.bbpro.response.AiReminderListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class AiReminderActivity : BaseActivity() {

    /**
     * Its alarmList is the same list handed to the adapter, so clear and add here change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    val viewModel by viewModel<AiReminderViewModel>()
    lateinit var binding: ActivityAiReminderBinding
    lateinit var adapter: AlarmListAdapter
    /**
     * Assigned only inside the status observer, so an adapter callback that fires before the first
     * emission throws on this lateinit property.
     */
    lateinit var settingDevice: DeviceSetting
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so removeCallbacks can cancel the earlier post before a new one is
     * made.
     */
    private val alarmRunnable = HeartRateTimeoutTask(this, 18)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // The dialog closes on its own after 5000 ms, or one second after the first status
        // emission.
        showLoadingDialogTimeout(5000)
        val functionSupport =
            UserConfig.getInstance().supportFunctionList
        XLog.e(functionSupport)
        // With an empty string both rows keep their layout visibility, while JSON that parses to
        // null hides both rows.
        if (functionSupport.isNotEmpty()) {
            val deviceFunctionSupport: DeviceFunctionSupport? = MoshiUtils.moshi.adapter<DeviceFunctionSupport>(
                object : TypeToken<DeviceFunctionSupport?>() {}.type
            ).fromJson(functionSupport)
            binding.qcDrink1.visibility =
                if (deviceFunctionSupport != null && deviceFunctionSupport.supportDrink) View.VISIBLE else View.GONE
            binding.qcLongSit1.visibility =
                if (deviceFunctionSupport != null && deviceFunctionSupport.supportLongSit) View.VISIBLE else View.GONE
        }
        if (UserConfig.getInstance().supportAlarm) {
            binding.addAlarm.visibility = View.VISIBLE
            binding.subTitle1.visibility = View.VISIBLE
        } else {
            binding.addAlarm.visibility = View.GONE
            binding.subTitle1.visibility = View.GONE
        }
        // The adapter holds the view model's list by reference, not a snapshot.
        adapter = AlarmListAdapter(R.layout.recycleview_item_alarm, viewModel.alarmList)
        binding.titleBar.title.setText(getString(R.string.qc_text_12))
        binding.qcLongSit1.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
            override fun click() {
                this@AiReminderActivity.startActivity(Intent(this@AiReminderActivity, LongSitActivity::class.java))
            }
        })
        binding.qcDrink1.setmOnLSettingItemClick(object : QSettingItem.OnLSettingItemClick {
            override fun click() {
                this@AiReminderActivity.startActivity(Intent(this@AiReminderActivity, DrinkActivity::class.java))
            }
        })
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rcvAlarm.layoutManager = linearLayoutManager
        binding.rcvAlarm.adapter = adapter
        // Swipe gestures are attached only in the newSleepProtocol mode, which is also the only
        // mode where onDeleteClick deletes.
        if (UserConfig.getInstance().newSleepProtocol) {
            val onSwipeItemTouchListener = SwipeItemLayout.OnSwipeItemTouchListener(this)
            binding.rcvAlarm.addOnItemTouchListener(onSwipeItemTouchListener)
        }
        adapter.listener = (
            MyAdapterListener()
        )

        // The !! below throws if a null value is emitted. Only beans whose default flag is true
        // are shown; the rest stay in settingDevice only.
        viewModel.getAlarmDeviceStatus().observe(this) {
            ThreadUtils.postDelay(object : ThreadUtils.TimeTask() {
                override fun task() {
                    dismissLoadingDialog()
                }
            }, 1000L)
            settingDevice = it!!
            // Clearing and refilling keeps the same list instance that the adapter already holds.
            viewModel.alarmList.clear()
            it.getAlarmList().forEach { alarmBean ->
                if (alarmBean.default) {
                    viewModel.alarmList.add(alarmBean)
                }
            }
            adapter.notifyDataSetChanged()
            // Rescheduling on every refresh keeps the posted task in line with the latest switch
            // and time values.
            scheduleNextAlarm() // 布置下一次最早闹钟

            val longSitSwitch = it.longSitSwitch
            // One string resource is used when the switch is on and another when it is off; the
            // drink row below follows the same rule.
            val s3 =
                if (longSitSwitch) getString(R.string.qc_text_22) else getString(R.string.qc_text_21)
            binding.qcLongSit1.setRightText(s3)

            val drinkSwitch = it.drinkSwitch
            val s4 =
                if (drinkSwitch) getString(R.string.qc_text_22) else getString(R.string.qc_text_21)
            binding.qcDrink1.setRightText(s4)
        }
        setOnClickListener(*arrayOf(binding.addAlarm)) {
            // Inside this lambda, this is the clicked view rather than the activity.
            if (this == binding.addAlarm) {
                // Once the list holds maxAlarmCount entries, a toast with that count is shown
                // instead of the dialog.
                if (viewModel.alarmList.size >= viewModel.maxAlarmCount) {
                    showToast(
                        String.format(
                            getString(R.string.qc_text_81),
                            viewModel.maxAlarmCount.toString()
                        ),
                        0
                    )
                } else {
                    val dateUtil = DateUtil()
                    // The new alarm opens at the current hour and minute, and the list size serves
                    // as both its index and its requestCode. Because 128 and 0x7F gives 0, a bean
                    // that keeps week 128 passes the one-shot test in scheduleNextAlarm.
                    showRemindDialog(
                        this@AiReminderActivity,
                        index = viewModel.alarmList.size,
                        title = "",
                        hour = dateUtil.hour,
                        minute = dateUtil.minute,
                        week = 128,
                        requestCode = viewModel.alarmList.size,
                        isNew = true
                    )
                }
            }
        }
    }

    /** 计算最近的一次闹钟（仅非重复） */
    fun scheduleNextAlarm() {
        // At most one task stays pending at a time.
        handler.removeCallbacks(alarmRunnable)

        val zone = TimeZone.getDefault()
        val now = System.currentTimeMillis()

        // 过滤：已开启、非重复、有效（0~1439）
        val alarms = viewModel.alarmList
        var earliestAt: Long? = null

        for (alarm in alarms) {
            // Any alarm with a bit set in the low seven week bits counts as repeating and is never
            // scheduled here.
            if (alarm.default && alarm.switch && (alarm.week and 0x7F) == 0) {
                // 可选：校验时间段
                if (alarm.time < 0 || alarm.time >= 24 * 60) continue

                // Example: at 08:30:20 with time 510, today's 08:30:01 is not after now, so the
                // target moves to tomorrow at 08:30:01. With time 511 the target is 08:31:01
                // today, 41 s ahead.
                val at = Calendar.getInstance(zone).apply {
                    timeInMillis = now
                    set(Calendar.HOUR_OF_DAY, alarm.time / 60)
                    set(Calendar.MINUTE, alarm.time % 60)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    // The extra second puts the target just past the minute mark, so at
                    // 08:30:00.500 an alarm for 08:30 still lies 0.5 s ahead.
                    add(Calendar.MILLISECOND, 1000)
                    // 当前时分若已过，明天同一时刻
                    if (timeInMillis <= now) add(Calendar.DAY_OF_YEAR, 1)
                }.timeInMillis

                // Only the smallest timestamp survives the loop.
                if (earliestAt == null || at < earliestAt) {
                    earliestAt = at
                }
            }
        }

        // 计算延迟并安排“下一次最早闹钟”
        val delay = earliestAt?.let { it - now }

        // Nothing is posted when no alarm qualifies. Because each target is after now, any delay
        // posted here is positive.
        delay?.let {
            handler.postDelayed(alarmRunnable, it)
        }

    }

    /**
     * Positions index the shown alarmList. Matching into settingDevice's list uses identity, so a
     * bean is found only if getAlarmList returns the same objects the observer put into alarmList.
     */
    private inner class MyAdapterListener : AlarmListAdapter.InitListener {
        override fun onDeleteClick(position: Int) {
            if (UserConfig.getInstance().newSleepProtocol) {
                // The position indexes the shown list. The same bean is then removed from the
                // device list by identity.
                val alarmBean = viewModel.alarmList[position]
                viewModel.alarmList.removeAt(position)
                settingDevice.getAlarmList().removeAll { it === alarmBean }
                XLog.d(alarmBean)
                // The setting is saved first, then sent to the device with the bean already
                // removed.
                viewModel.saveDeviceSetting(
                    UserConfig.getInstance().deviceAddressNoClear,
                    settingDevice
                )
                viewModel.sendAlarmSetting(settingDevice)
            } else {
                showToast(getString(R.string.qc_muslim_29), 0)
            }
            // This refresh runs in both branches, even when nothing was removed.
            adapter.notifyDataSetChanged()
        }

        override fun onSwitchChanged(position: Int, switchCheck: Boolean) {
            val alarmBean = viewModel.alarmList[position]
            // indexOfFirst gives -1 when no identical bean exists, and the write-back lines then
            // skip the assignment.
            val deviceIndex = settingDevice.getAlarmList().indexOfFirst { it === alarmBean }
            // In this mode the whole setting is sent; the other branch sends a single SetAlarmReq
            // for one alarm.
            if (UserConfig.getInstance().newSleepProtocol) {
                alarmBean.switch = switchCheck
                if (deviceIndex >= 0) settingDevice.getAlarmList()[deviceIndex] = alarmBean
                viewModel.saveDeviceSetting(
                    UserConfig.getInstance().deviceAddressNoClear,
                    settingDevice
                )
                viewModel.sendAlarmSetting(settingDevice)
            } else {
                alarmBean.switch = switchCheck
                if (deviceIndex >= 0) settingDevice.getAlarmList()[deviceIndex] = alarmBean
                viewModel.saveDeviceSetting(
                    UserConfig.getInstance().deviceAddressNoClear,
                    settingDevice
                )
                // The entity uses the shown-list position, not alarmBean.index. Time 450 becomes
                // hour 7 and minute 30. toByte keeps the low 8 bits, so week 128 becomes -128.
                val alarmEntity = AlarmEntity(
                    position,
                    if (switchCheck) 1 else 0,
                    alarmBean.time / 60,
                    alarmBean.time % 60,
                    alarmBean.week.toByte()
                )
                val setAlarmReq = SetAlarmReq(
                    alarmEntity
                )
                CommandHandle.getInstance().executeReqCmd(setAlarmReq, null)
            }
        }

        override fun onDetailClick(position: Int) {
            val alarmBean = viewModel.alarmList[position]
            XLog.d(alarmBean)
            // Editing reuses the bean's index as both index and requestCode, and passes isNew as
            // false.
            showRemindDialog(
                this@AiReminderActivity,
                alarmBean.index,
                alarmBean.title,
                alarmBean.time / 60,
                alarmBean.time % 60,
                alarmBean.week,
                alarmBean.index,
                false
            )
        }
    }

    companion object {
        fun showRemindDialog(
            activity: AiReminderActivity,
            index: Int,
            title: String?,
            hour: Int,
            minute: Int,
            week: Int,
            requestCode: Int,
            isNew: Boolean
        ) {
            val mDialog = BottomRemindDialog.Builder(activity)
                .setContentView(R.layout.layout_dialog_remind_selector)
                .builder()
            // The listener receives isNew, requestCode, the activity and the index, ready for when
            // the dialog is confirmed.
            mDialog.alarmArgs = AiReminderListener(isNew, requestCode, activity, index)
            mDialog.setupDialog(
                activity, week
            )
            mDialog.titleEdit.setText(title)
            if (mDialog.is24Hour) {
                mDialog.hourWheel.setCurrentItem(hour)
            } else {
                // Hours 1 to 12 map to wheel items 0 to 11, and hours 13 to 23 map to items 0 to
                // 10. For example, 0 and 12 both give (x+11)%12 = 11, and 13 gives 0; the period
                // wheel tells them apart.
                mDialog.period = if (hour >= 12) 1 else 0
                mDialog.hourWheel.setCurrentItem((hour + 11) % 12)
                mDialog.periodWheel.setCurrentItem(mDialog.period)
            }
            mDialog.minuteWheel.setCurrentItem(minute)
            // The raw 24-hour values are stored whatever wheel format is in use.
            mDialog.hour = hour
            mDialog.minute = minute

            mDialog.show()
            // The title field is hidden after show when the device uses the older protocol.
            if (!UserConfig.getInstance().newSleepProtocol) {
                mDialog.titleEdit.visibility = View.GONE
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the long-sit or drink screens reloads the
        // labels and alarms.
        viewModel.initData(UserConfig.getInstance().deviceAddressNoClear)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // If Bluetooth is reported disabled, the screen shows a toast and closes.
        if (messageEvent is BluetoothEvent) {
            if (!messageEvent.isEnabled()) {
                showToast(getString(R.string.qc_text_75), 0)
                finish()
            }
        }
    }

    override fun onPause() {
        // The task is cancelled while the screen is paused and is armed again only when the
        // observer runs again.
        handler.removeCallbacks(alarmRunnable)
        super.onPause()
    }
}
