/*
 * Shows a debug screen whose two switches mirror UserConfig's debugMode and devTestDevelopment
 * flags. onCreate inflates the view binding. setupViews restores the switch states and hands
 * clicks and toggles to DebugClickListener and DebugCheckedChangeListener instances, which are
 * told apart by integer codes. onResume registers a Bluetooth SPP callback that only logs state
 * changes.
 */
package com.branorel.smart.ui.mine.about

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.spp.MyBumblebeeCallback
import com.lanriren.ble.base.bluetooth.spp.bean.MyDeviceInfo
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityDebugBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.listeners.DebugCheckedChangeListener
import com.realsil.sdk.bbpro.listeners.DebugClickListener

class DebugActivity : BaseActivity() {
    var tapCount = defaultValue

    lateinit var binding: ActivityDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so reading it before this assignment throws
        // UninitializedPropertyAccessException.
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()

        XLog.d(UserConfig.getInstance().devTestDevelopment)

        // Both states are set before any listener is attached, so restoring them does not reach
        // the listeners.
        this.binding.qcDebug.setChecked(UserConfig.getInstance().debugMode)
        this.binding.qcTest.setChecked(UserConfig.getInstance().devTestDevelopment)

        // The integer argument is all that distinguishes instances of the same listener class
        // here: the switches use 0 and 1, and the clicks use 0 to 3.
        this.binding.qcDebug.setQSettingItemCheckListener(DebugCheckedChangeListener(0))

        this.binding.btnCopy.setOnClickListener(DebugClickListener(this, 0))
        this.binding.text3.setOnClickListener(DebugClickListener(this, 1))
        this.binding.text4.setOnClickListener(DebugClickListener(this, 2))

        this.binding.qcTest.setQSettingItemCheckListener(DebugCheckedChangeListener(1))

        this.binding.tvShow.setOnClickListener(DebugClickListener(this, 3))

    }


    companion object {
        const val defaultValue: Int = 0
    }

    override fun onResume() {
        super.onResume()

        // Every onResume registers a new anonymous callback; all handlers are empty except
        // onStateChanged, which logs the new state.
        BleOperateManager.getInstance().registerSppCallback(object : MyBumblebeeCallback {
            override fun onAckReceived(msgType: Int, message: Byte) {
            }

            override fun onConnectionStateChanged(
                device: BluetoothDevice?, bondState: Int, resultStatus: Int
            ) {
            }

            override fun onDeviceInfoChanged(deviceInfo: MyDeviceInfo?, infoType: Int) {
            }

            override fun onEventReported(eventId: Int, eventData: ByteArray?) {
            }

            override fun onServiceConnectionStateChanged(remote: Boolean) {
            }

            override fun onStateChanged(newState: Int) {
                XLog.d(newState)
            }
        })
    }
}
