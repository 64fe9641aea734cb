/*
 * Shows the ring touch-gesture settings screen, holding a DeviceSetting from
 * DeviceSettingRepository and saving it back when the screen is destroyed. setupViews builds the
 * title bar, the strength levels and the RecyclerView over items, then calls initData, which
 * parses the stored support list and sends a touch-control read request handled by
 * ActivityResponseHandler. Coroutines in settingScope collect the device-setting flow for the
 * current address and overwrite deviceSetting on each non-null emission until onDestroy cancels
 * the scope. Losing Bluetooth or the connection shows a toast and closes the screen.
 */
package com.branorel.smart.ui.device.touch

import android.os.Bundle
import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.DeviceFunctionEvent
import com.branorel.smart.base.event.DeviceToAppSyncEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityGestureBinding
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.device.touch.adapter.RevisionAdapter
import com.branorel.smart.ui.device.touch.bean.SoftwareInstall
import com.realsil.sdk.bbpro.ringgesture.RingGestureClickListener
import com.realsil.sdk.bbpro.ringgesture.RingGestureItemListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class RingGestureActivity : BaseActivity() {
    lateinit var binding: ActivityGestureBinding
    lateinit var adapter: RevisionAdapter
    /**
     * SupervisorJob stops one failed collector from cancelling the others; no dispatcher is given,
     * so launched coroutines run on Dispatchers.Default.
     */
    private val settingScope = CoroutineScope(SupervisorJob())

    var functionSupport: DeviceFunctionSupport? = null
    /**
     * Any nonzero value means on: onDestroy stores 0 as false and 1 or 2 as true.
     */
    var gestureSwitch: Int = 0
    /**
     * Only the flow collectors assign this. If none has emitted yet, reading it throws, and the
     * catch in onDestroy absorbs that.
     */
    lateinit var deviceSetting: DeviceSetting

    val items = ArrayList<SoftwareInstall>()
    val strengthLevels = ArrayList<String>()
    /**
     * Defaults to 1, and RingGestureStrengthUpdate also turns a reported 0 into 1.
     */
    var strength: Int = 1

    // Cleared once the device reports both gesture and touch support
    var gestureTouchUnsupported: Boolean = true

    @Throws(IOException::class)
    fun initData() {
        val s = UserConfig.getInstance().supportFunctionList
        if (s.isNotEmpty()) {
            functionSupport = MoshiUtils.fromJson<DeviceFunctionSupport>(s)
        }
        // Default support flags are used when the stored list is empty or parses to null.
        functionSupport = functionSupport ?: DeviceFunctionSupport()
        // The list is emptied before the read is sent, and onResume treats an empty list as the
        // signal to reload.
        items.clear()
        CommandHandle.getInstance().executeReqCmd(
            TouchControlReq.getReadInstance(false),
            ActivityResponseHandler(this, 1)
        )
    }

    fun saveDeviceSetting(deviceSetting: DeviceSetting) {
        DeviceSettingRepository.getInstance().save(
            DeviceSettingEntity(
                UserConfig.getInstance().deviceAddressNoClear,
                "com.qcwxkjvip.WatchSetting",
                deviceSetting.toJson2()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and read by setupViews and RingGestureStrengthUpdate, so it must be
        // assigned before either runs.
        binding = ActivityGestureBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled before the save so the collectors stop replacing deviceSetting.
        settingScope.cancel()
        try {
            deviceSetting.gestureSwitch = (gestureSwitch != 0)
            saveDeviceSetting(deviceSetting)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        // This event is posted even when the save above fails.
        EventBus.getDefault().post(DeviceFunctionEvent(1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is BluetoothEvent -> {
                if (!messageEvent.isEnabled()) {
                    showToast(getString(R.string.qc_text_75), 0)
                    finish()
                }
            }

            is DeviceToAppSyncEvent -> {
                if (messageEvent.getSyncType() == 42) {
                    // Each sync of this type starts one more collector beside the existing ones,
                    // and all of them run until onDestroy cancels settingScope.
                    settingScope.launch {
                        DeviceSettingRepository.getInstance()
                            .getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear)
                            .collect { deviceSetting -> deviceSetting?.let { this@RingGestureActivity.deviceSetting = it } }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // On disconnect the screen finishes and returns, so the reload below does not run.
            if (!BleOperateManager.getInstance().isConnected()) {
                showToast(getString(R.string.qc_text_75), 0)
                finish()
                return
            }
            // The data is reloaded only when the list is still empty, which avoids sending the
            // read request again on every resume.
            if (items.isEmpty()) {
                settingScope.launch {
                    DeviceSettingRepository.getInstance()
                        .getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear)
                        .collect { deviceSetting -> deviceSetting?.let { this@RingGestureActivity.deviceSetting = it } }
                }
                initData()
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun setupViews() {
        super.setupViews()
        showLoadingDialogTimeoutNotCancel(1000)
        val s = UserConfig.getInstance().supportFunctionList
        XLog.e(s)
        if (s.isNotEmpty()) {
            val supportTemp: DeviceFunctionSupport = MoshiUtils.fromJson<DeviceFunctionSupport>(s)!!
            // The flag is cleared only when both flags are true. If only one is true, it stays
            // set.
            if (supportTemp.supportGesture && supportTemp.supportTouch) {
                gestureTouchUnsupported = false
            }
        }
        settingScope.launch {
            DeviceSettingRepository.getInstance()
                .getDeviceSettingFlow(UserConfig.getInstance().deviceAddressNoClear)
                .collect { deviceSetting -> deviceSetting?.let { this@RingGestureActivity.deviceSetting = it } }
        }
        // The loop adds "1" through "10": at i = 10, j becomes 11, "10" is added, and the check 11
        // <= 10 ends it.
        var i = 1
        do {
            val j = i + 1
            strengthLevels.add(i.toString())
            i = j
        } while (j <= 10)
        binding.titleBar.rightText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.mipmap.app_desp)
            setOnClickListener(RingGestureClickListener(this@RingGestureActivity, 0))
        }
        binding.titleBar.title.text = getString(R.string.ring_text_temp_8)
        // The adapter wraps the same items list, so filling items and calling notifyDataSetChanged
        // updates the rows. It is assigned before initData because RingGestureStrengthUpdate
        // dereferences this lateinit adapter.
        adapter = RevisionAdapter(items)
        var layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity)
        binding.rcvFunction.setLayoutManager(layoutManager)
        binding.rcvFunction.setAdapter(adapter)
        initData()
        adapter.setOnItemClickListener(RingGestureItemListener(this))
        binding.ct1.setOnClickListener(
            RingGestureClickListener(
                this,
                1
            )
        )
    }
}
