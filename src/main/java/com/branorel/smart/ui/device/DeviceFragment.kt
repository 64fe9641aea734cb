package com.branorel.smart.ui.device

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanriren.ble.base.bluetooth.BleAction
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.DeviceManager
import com.lanriren.ble.base.bluetooth.QCBluetoothCallbackCloneReceiver
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.permission.OnPermissionCallback
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentDeviceBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.screen.ScreenSettingActivity
import com.branorel.smart.ui.device.vm.DeviceSettingViewModel
import com.branorel.smart.ui.device.vm.DeviceViewModel
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.mine.MineFragment
import com.realsil.sdk.bbpro.device2.DeviceSettingListener
import com.realsil.sdk.bbpro.listeners6.SwitchCheckedListener
import com.hjq.permissions.permission.base.IPermission
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Device tab: the bound ring (name, address, whether it is connected, its battery), kept
 * current from the ring's link broadcasts, and its unbinding. Banners on top tell that the phone
 * has no network or that the app's server is unreachable (CheckAppErrorBgAction); a pull on the
 * page reads the ring again (DeviceRefreshListener). A RefreshEvent for this tab (the ring's answer to
 * a do-not-disturb write, DeviceResponseHandler) shows the stored setting again.
 */
class DeviceFragment : BaseFragment() {

    lateinit var binding: FragmentDeviceBinding

    val deviceModel: DeviceViewModel by viewModel()

    val handler = DeviceFragmentHandler(Looper.getMainLooper())

    /** Reads the ring's state again; run again 5 seconds after a refresh. */
    val myRunnable = Runnable { deviceModel.refreshDeviceInfo() }

    private val receiver = LinkReceiver()

    /** The bound ring's stored setting (the call reminder switch writes it). */
    var deviceSetting = DeviceSetting()

    val viewModel: DeviceSettingViewModel by viewModel()

    /** The pull-to-refresh's sync: reads the ring's settings back (DeviceRefreshListener). */
    inner class SyncHelper {
        fun sync() = viewModel.syncDeviceSettings()
    }

    val syncHelper = SyncHelper()

    /** Shows or hides the network and error banners, checked off the main thread. */
    fun checkAppError() = ktxRunOnBgSingle(CheckAppErrorBgAction)

    /**
     * The phone permission asked when call reminders are turned on: granted, the reminders are on
     * and saved; denied, they stay off.
     */
    inner class CallPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            if (!allGranted) return
            deviceSetting.callSwitch = true
            viewModel.saveSetting(UserConfig.getInstance().deviceAddressNoClear, deviceSetting)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceModel.uiLiveData.observe(viewLifecycleOwner) { ui ->
            if (ui.type == 1) showDevice(ui.isReady) else DeviceUiHandler(this).invoke(ui)
        }
        deviceModel.batteryLiveData.observe(viewLifecycleOwner) { battery ->
            binding.batteryText.text = if (battery == null) "--" else "$battery%"
            binding.refreshLayout.finishRefresh()
        }
        deviceModel.pictureLiveData.observe(viewLifecycleOwner, DevicePictureLoader(this))
        binding.unbindButton.setOnClickListener { deviceModel.unbindDevice() }
        // With no ring bound, the name row opens the bind screen (scan and pick a ring).
        binding.deviceNameText.setOnClickListener {
            if (UserConfig.getInstance().deviceAddress.isEmpty()) {
                startActivity(Intent(requireContext(), DeviceBindActivity::class.java))
            }
        }
        binding.screenSettingItem.setLeftText(getString(R.string.ring_text_mine_184))
        binding.screenSettingItem.setmOnLSettingItemClick {
            startActivity(Intent(requireContext(), ScreenSettingActivity::class.java))
        }
        binding.disturbItem.setLeftText(getString(R.string.qc_text_13))
        binding.disturbItem.setmOnLSettingItemClick(DeviceFragmentLoadDataOnce5Click4(this))
        binding.contactItem.setLeftText(getString(R.string.device_contacts))
        binding.contactItem.setmOnLSettingItemClick(DeviceFragmentLoadDataOnce5Click5(this))
        binding.remindItem.setLeftText(getString(R.string.device_reminders))
        binding.remindItem.setmOnLSettingItemClick(DeviceFragmentLoadDataOnce5Click3(this))
        binding.recordItem.setLeftText(getString(R.string.device_recordings))
        binding.recordItem.setmOnLSettingItemClick(RecordListClickListener(this))
        binding.moreSettingItem.setLeftText(getString(R.string.device_more_settings))
        binding.moreSettingItem.setmOnLSettingItemClick(DeviceFragmentLoadDataOnce5Click16(this))
        binding.itemUnit.setLeftText(getString(R.string.device_unit))
        binding.itemUnit.setmOnLSettingItemClick { showSettingList(R.string.device_unit, viewModel.unitItems, 0) }
        binding.itemWeatherFormat.setLeftText(getString(R.string.device_temperature_unit))
        binding.itemWeatherFormat.setmOnLSettingItemClick {
            showSettingList(R.string.device_temperature_unit, viewModel.weatherItems, 1)
        }
        binding.itemTimeFormat.setLeftText(getString(R.string.device_time_format))
        binding.itemTimeFormat.setmOnLSettingItemClick { showSettingList(R.string.device_time_format, viewModel.timeItems, 2) }
        binding.wristSenseSwitch.setLeftText(getString(R.string.device_wrist_sense))
        binding.wristSenseSwitch.setQSettingItemCheckListener(DeviceSettingListener(this, 0))
        binding.togglePush.isChecked = UserConfig.getInstance().callPushEnabled
        binding.togglePush.setOnCheckedChangeListener { _, isChecked ->
            UserConfig.getInstance().callPushEnabled = isChecked
            UserConfig.getInstance().save()
        }
        binding.messagePushItem.setLeftText(getString(R.string.qc_text_48))
        binding.messagePushItem.setmOnLSettingItemClick(DeviceFragmentLoadDataOnce5Click2(this))
        binding.callPushItem.setLeftText(getString(R.string.device_call_push))
        // the tab's branch of the shared switch listener (any kind past the screens' 0 to 6)
        binding.callPushItem.setOnCheckedChangeListener(SwitchCheckedListener(this, 7, binding))
        binding.refreshLayout.setOnRefreshListener(DeviceRefreshListener(this))
        val settingBinder = DeviceSettingBinder(this)
        viewModel.settingLiveData.observe(viewLifecycleOwner) { setting -> if (setting != null) settingBinder(setting) }
        viewModel.initData(UserConfig.getInstance().deviceAddressNoClear)
        LifeEventBus(viewLifecycleOwner, RefreshEvent::class.java) {
            if (it.target == DeviceFragment::class.java) viewModel.initData(UserConfig.getInstance().deviceAddressNoClear)
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, BleAction.getIntentFilter())
        showDevice(BleOperateManager.getInstance().isConnected)
    }

    override fun loadDataOnce() {
        deviceModel.refreshDeviceInfo()
        deviceModel.loadDevicePicture()
    }

    override fun onResume() {
        super.onResume()
        checkAppError()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        handler.removeCallbacks(myRunnable)
        super.onDestroyView()
    }

    /** The two-choice sheet of a setting row; the choice goes to [DeviceSettingListener] (0 unit, 1 temperature, 2 time). */
    private fun showSettingList(title: Int, items: ArrayList<ListDataBean>, mode: Int) {
        val dialog = BottomListDialog.Builder(activity).build()
        dialog.initViews()
        dialog.setTitle(getString(title))
        dialog.setItems(items)
        dialog.itemClickListener = DeviceSettingListener(this, mode)
    }

    /** The bound ring and whether it is connected; with none bound, only that. */
    fun showDevice(connected: Boolean) {
        val config = UserConfig.getInstance()
        val address = config.deviceAddress
        if (address.isEmpty()) {
            binding.deviceNameText.text = getString(R.string.device_none)
            binding.deviceAddressText.text = ""
            binding.statusText.text = ""
            binding.batteryText.text = "--"
            binding.unbindButton.visibility = View.GONE
            binding.screenSettingItem.visibility = View.GONE
            binding.disturbItem.visibility = View.GONE
            binding.contactItem.visibility = View.GONE
            binding.remindItem.visibility = View.GONE
            binding.recordItem.visibility = View.GONE
            binding.moreSettingItem.visibility = View.GONE
            binding.itemUnit.visibility = View.GONE
            binding.itemWeatherFormat.visibility = View.GONE
            binding.itemTimeFormat.visibility = View.GONE
            binding.wristSenseSwitch.visibility = View.GONE
            binding.messagePushItem.visibility = View.GONE
            binding.callPushItem.visibility = View.GONE
            return
        }
        binding.deviceNameText.text = config.deviceName.ifEmpty { DeviceManager.getInstance().deviceName }
        binding.deviceAddressText.text = address
        binding.statusText.text =
            getString(if (connected) R.string.device_connected else R.string.device_disconnected)
        binding.unbindButton.visibility = View.VISIBLE
        binding.screenSettingItem.visibility = View.VISIBLE
        binding.disturbItem.visibility = View.VISIBLE
        // Contacts only for a ring that reports it keeps them (as DeviceSettingBinder shows them).
        binding.contactItem.visibility = if (config.supportContact) View.VISIBLE else View.GONE
        binding.remindItem.visibility = View.VISIBLE
        binding.recordItem.visibility = View.VISIBLE
        binding.moreSettingItem.visibility = View.VISIBLE
        binding.itemUnit.visibility = View.VISIBLE
        binding.itemWeatherFormat.visibility = View.VISIBLE
        binding.itemTimeFormat.visibility = View.VISIBLE
        binding.wristSenseSwitch.visibility = View.VISIBLE
        binding.messagePushItem.visibility = View.VISIBLE
        binding.callPushItem.visibility = View.VISIBLE
    }

    /** The ring's link: a connect refreshes the ring's state, a disconnect shows it. */
    inner class LinkReceiver : QCBluetoothCallbackCloneReceiver() {
        override fun connectStatue(device: BluetoothDevice?, isConnected: Boolean) {
            if (!isAdded) return
            if (isConnected) {
                handler.removeCallbacks(myRunnable)
                handler.postDelayed(myRunnable, 5000L)
                deviceModel.refreshDeviceInfo()
            } else {
                deviceModel.refreshDeviceInfo()
            }
        }
    }

    companion object {
        /** Whether the app may read the phone's notifications, which message push needs. */
        fun hasNotificationAccess(): Boolean = MineFragment.hasNotificationAccess()

        fun hasNotificationPermission(): Boolean = hasNotificationAccess()
    }
}
