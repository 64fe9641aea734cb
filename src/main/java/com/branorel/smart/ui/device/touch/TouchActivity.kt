/*
 * Shows the touch-control settings for a connected ring. Setup reads support flags from
 * UserConfig, sends a BLE read request and lists the reply in a RecyclerView backed by dataList. A
 * GlobalScope coroutine keeps deviceSetting in step with the repository flow for the current
 * device address. That collector is restarted on resume while the list is empty and on sync type
 * 42. Item taps and onDestroy write deviceSetting back as JSON. A Bluetooth-off event or a lost
 * connection closes the screen.
 */
package com.branorel.smart.ui.device.touch

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.DeviceFunctionEvent
import com.branorel.smart.base.event.DeviceToAppSyncEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityTouchBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.device.touch.adapter.RevisionAdapter
import com.branorel.smart.ui.device.touch.bean.SoftwareInstall

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TouchActivity : BaseActivity() {
    lateinit var binding: ActivityTouchBinding
    val dataList = arrayListOf<SoftwareInstall>()
    lateinit var adapter: RevisionAdapter
    /**
     * Cycles 1, 2, 3, then back to 1 on each clickView tap and feeds the ring_text_mine_180 label.
     */
    var count = 1
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTouchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        showLoadingDialogTimeoutNotCancel(1 * 1000)
        binding.clickView.setOnClickListener {
            rotateImage(90f)
            // RotateAnimation(0, 0) after 250 ms resets the arrow, so it looks turned by 90
            // degrees for about a quarter second.
            binding.clickView.postDelayed({ rotateImage(0f) }, 250)
            // A tap at 3 wraps to 1; a tap at 1 gives 2.
            if (count != 3) count++
            else count = 1
            // The click listener already runs on the main thread, so RefreshPopText runs at once
            // and shows the new count.
            runOnUiThread { RefreshPopText(this) }
        }
        // The first label comes from the application's tab value, not from count, so the two can
        // differ until the first tap.
        binding.textMin.text = getString(R.string.ring_text_mine_180,QJavaApplication.getInstance().tab.toString())

        // 获取设备设置
        settingJob = GlobalScope.launch {
            DeviceSettingRepository.getInstance()
                .getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear)
                .collect {
                    if (it != null) deviceSetting = it
                }
        }
        binding.titleBar.title.text = getString(R.string.qc_text_80106)
        // The adapter keeps the dataList reference, so the clear and refill done through initData
        // is what the list shows.
        adapter = RevisionAdapter(dataList)
        val manager = LinearLayoutManager(activity)
        binding.rcvFunction.layoutManager = manager
        binding.rcvFunction.adapter = adapter
        initData()
        // deviceSetting is lateinit; a tap before the first non-null emission saves nothing.
        adapter.setOnItemClickListener { _, _, _ ->
            if (::deviceSetting.isInitialized) saveDeviceSetting(deviceSetting)
        }
    }

    /**
     * Parsed from the support JSON in initData; after initData it is never null, falling back to a
     * default instance.
     */
    var functionSupport: DeviceFunctionSupport? = null
    /**
     * In onDestroy, 0 is saved as touchSwitch false and any other value as true.
     */
    var touchSwitch = 0

    /**
     * Assigned only by the flow collectors, off the main thread, so it stays uninitialized until
     * the first non-null emission.
     */
    lateinit var deviceSetting: DeviceSetting
    private var settingJob: Job? = null


    private fun initData() {
        var supportDevice: String = UserConfig.getInstance().supportFunctionList
        // When ringTouchOnly is set, the touch-only list replaces the general support list.
        if (UserConfig.getInstance().ringTouchOnly) {
            supportDevice = UserConfig.getInstance().deviceSupportListTouchOnly
        }
        // With tpSleep set, layout1 is hidden; otherwise it is shown again, which matters when
        // initData reruns from onResume.
        if (UserConfig.getInstance().tpSleep) {
            binding.layout1.visibility = View.GONE
        } else {
            binding.layout1.visibility = View.VISIBLE
        }
        // An empty string skips parsing; a null parse result is caught by the fallback below.
        if (supportDevice.isNotEmpty()) {
            functionSupport = MoshiUtils.fromJson<DeviceFunctionSupport>(supportDevice)
        }
        if (functionSupport == null) functionSupport = DeviceFunctionSupport()
        binding.textName.ellipsize = TextUtils.TruncateAt.MARQUEE // 使TextView可滚动
        binding.textName.setSingleLine() // 需要设置为单行
        binding.textName.isSelected = true // 设置为选中状态以开始跑马灯效果
        binding.textName.isFocusable = true // 设置为可以获得焦点
        binding.textName.isFocusableInTouchMode = true // 设置为触摸模式下可以获得焦点
        // Cleared before the request, so a repeated read does not append to old rows.
        dataList.clear()

        // The reply fills the list (ActivityResponseHandler, touch kind), then shows it on the
        // main thread.
        CommandHandle.getInstance().executeReqCmd(
            TouchControlReq.getReadInstance(true),
            ActivityResponseHandler(this, 2)
        )
    }

    /**
     * Stops the collector before saving, so a late emission cannot replace deviceSetting mid-save.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        settingJob?.cancel()
        // If no setting ever arrived, reading the lateinit throws, and nothing is saved.
        try {
            deviceSetting.touchSwitch = (touchSwitch != 0)
            saveDeviceSetting(deviceSetting)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted even when the save failed.
        EventBus.getDefault().post(DeviceFunctionEvent(1))
    }

    override fun onResume() {
        super.onResume()
        try {
            // The connection is checked on every resume, including a return from another screen.
            if (!BleOperateManager.getInstance().isConnected) {
                showToast(getString(R.string.qc_text_75), 0)
                // Returns here, so the reload below does not run while the activity
                // finishes.
                finish()
                return
            }
            // Only while no reply has filled the list, the collector is replaced rather than
            // duplicated and the read request is sent again.
            if (dataList.isEmpty()) {
            // 获取设备设置
            settingJob?.cancel()
            settingJob = GlobalScope.launch {
                DeviceSettingRepository.getInstance()
                    .getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear)
                    .collect {
                        if (it != null) deviceSetting = it
                    }
            }
                initData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread, so the toast and finish are safe here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is BluetoothEvent) {
            if (!messageEvent.isEnabled()){ //蓝牙断开
                showToast(getString(R.string.qc_text_75), 0)
                finish()
                return
            }
        }else if (messageEvent is DeviceToAppSyncEvent) {
               // Only sync type 42 is handled; it reloads the stored setting. Other types are
               // ignored.
               when(messageEvent.getSyncType()){
                   42 -> {
                       settingJob?.cancel()
                       settingJob = GlobalScope.launch {
                           DeviceSettingRepository.getInstance()
                               .getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear)
                               .collect {
                                   if (it != null) deviceSetting = it
                               }
                       }
                   }
               }
        }
    }

    /**
     * Stores the setting as JSON under the current device address with a fixed key string; item
     * taps and onDestroy both go through here.
     */
    fun saveDeviceSetting(deviceSetting: DeviceSetting) {
        DeviceSettingRepository.getInstance()
            .insert(
                DeviceSettingEntity(
                    UserConfig.getInstance().deviceAddressNoClear,
                    "com.qcwxkjvip.WatchSetting",
                    deviceSetting.toJson2()
                )
            )
    }

    fun rotateImage(degrees: Float) {
        // Pivots on the image centre and turns from 0 to the given angle.
        val rotateAnimation = RotateAnimation(0f, degrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.repeatCount = 1
        // A 1 ms duration with fillAfter keeps the end angle, so the image effectively jumps to it
        // and stays there.
        rotateAnimation.duration = 1
        rotateAnimation.fillAfter = true
        binding.imageRight.startAnimation(rotateAnimation)
    }

}
