package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.LoginOutEvent
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.permission.requestPhonePermissions
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentMineBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.device.camera.CameraActivity
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.branorel.smart.ui.device.vm.DeviceViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.mine.ucenter.UserProfileViewModel
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.realsil.sdk.bbpro.click.MineSettingsItemClickListener
import com.realsil.sdk.bbpro.click.MineSwitchCheckedListener
import com.realsil.sdk.bbpro.click.MineSwitchListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "mine" tab: the account row (login or profile) and the entries to the ring's games,
 * message push and do-not-disturb, goals, help, feedback, system settings and about. Each
 * entry's click is its own class beside this one; the account row shows the signed-in email.
 * Below it, the bound ring: its picture, name and address, its battery read from it while linked
 * (BatteryUiUpdater), the touch-sleep hint of its stored setting (RefreshSleepStatusAction) and
 * the find-device row (FindDeviceClickListener), the firmware row (MineFragmentItem16) and the camera
 * row (CameraPermissionClickListener). Its settings rows: the low battery warning and
 * call reminder switches (MineSwitchCheckedListener), the gesture and touch control switches
 * (MineSwitchListener) and the unit and time format sheets (MineSettingsItemClickListener). The
 * ring's stored setting is shown on the rows as it is loaded (DeviceSettingLoaded): the switches,
 * do-not-disturb, message push, the weather unit and the ring light group.
 */
class MineFragment : BaseFragment() {

    lateinit var binding: FragmentMineBinding

    val fragmentActivity: FragmentActivity?
        get() = activity

    /** The bound ring's stored setting (the touch-sleep hint reads it). */
    var deviceSetting = DeviceSetting()

    private val profileViewModel: UserProfileViewModel by viewModel()

    fun userProfileViewModel(): UserProfileViewModel = profileViewModel

    fun profileViewModel(): UserProfileViewModel = profileViewModel

    /** The low battery warning's note, shown when the user turns the warning on. */
    var batteryDialog: CenterDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginOrProfile = LoginOrProfileClick(this)
        binding.profileLayout.setOnClickListener { loginOrProfile.click() }
        binding.settingItem1.setmOnLSettingItemClick(MineGoalSettingClick(this))
        binding.settingItem3.setmOnLSettingItemClick(MineFragmentOpenQuestion(this))
        binding.settingItem4.setmOnLSettingItemClick(MineFragmentOpenFeedback(this))
        binding.settingItem6.setmOnLSettingItemClick(SystemSettingClickListener(this))
        binding.settingItem7.setmOnLSettingItemClick(MineAboutClick(this))
        binding.settingItem17.setmOnLSettingItemClick(MineFragmentItem17(this))
        binding.gameItem.setmOnLSettingItemClick(MineGameListClick(this))
        binding.messagePushItem.setmOnLSettingItemClick(MessagePushEntryClick(this))
        binding.disturbItem.setmOnLSettingItemClick(DisturbEntryClick(this))
        binding.aiAnalysisItem.setmOnLSettingItemClick(LoginOrAnalysisClickListener(this))
        binding.settingItem1.leftText = getString(R.string.goal_title)
        binding.settingItem3.leftText = getString(R.string.qc_text_102)
        binding.settingItem4.leftText = getString(R.string.qc_text_322)
        binding.settingItem17.leftText = getString(R.string.health_connect_title)
        binding.settingItem6.leftText = getString(R.string.system_settings)
        binding.settingItem7.leftText = getString(R.string.qc_text_147)
        binding.gameItem.leftText = getString(R.string.ring_text_mine_64)
        binding.messagePushItem.leftText = getString(R.string.qc_text_48)
        binding.disturbItem.leftText = getString(R.string.qc_text_13)
        binding.aiAnalysisItem.leftText = getString(R.string.qc_ai_text_1)
        binding.findDeviceItem.leftText = getString(R.string.mine_find_device)
        binding.findDeviceItem.setmOnLSettingItemClick(FindDeviceClickListener(this))
        binding.settingItem16.leftText = getString(R.string.qc_text_29)
        binding.settingItem16.setmOnLSettingItemClick(MineFragmentItem16(this))
        binding.cameraItem.leftText = getString(R.string.mine_camera)
        binding.cameraItem.setmOnLSettingItemClick(CameraPermissionClickListener(this))
        binding.clickItem1.setLeftText(getString(R.string.mine_battery_warning))
        binding.clickItem1.setOnCheckedChangeListener(MineSwitchCheckedListener(this, 0))
        binding.clickItem2.setLeftText(getString(R.string.mine_call_reminder))
        binding.clickItem2.setOnCheckedChangeListener(MineSwitchCheckedListener(this, 1))
        binding.titleSubtitleItem1.title = getString(R.string.mine_gesture_control)
        binding.titleSubtitleItem1.setOnCheckedChangeListener(MineSwitchListener(this, binding, 1))
        binding.titleSubtitleItem2.title = getString(R.string.mine_touch_control)
        binding.titleSubtitleItem2.setOnCheckedChangeListener(MineSwitchListener(this, binding, 0))
        binding.settingItem20.leftText = getString(R.string.device_unit)
        binding.settingItem20.setmOnLSettingItemClick {
            showSettingList(R.string.device_unit, profileViewModel.metricUnitItems, 0)
        }
        binding.settingItem19.leftText = getString(R.string.device_time_format)
        binding.settingItem19.setmOnLSettingItemClick {
            showSettingList(R.string.device_time_format, profileViewModel.timeFormatItems, 1)
        }
        refreshSwitchState()
        profileViewModel.devicePictureLiveData.observe(viewLifecycleOwner) {
            if (it is UserProfileViewModel.DevicePictureUI) DevicePictureHandler(this).invoke(it)
        }
        binding.settingItem18.leftText = getString(R.string.device_temperature_unit)
        profileViewModel.deviceSettingLiveData.observe(viewLifecycleOwner) {
            if (it is DeviceSetting) DeviceSettingLoaded(this).invoke(it)
        }

        LifeEventBus(viewLifecycleOwner, LoginSuccessEvent::class.java) { refreshAccount() }
        LifeEventBus(viewLifecycleOwner, LoginOutEvent::class.java) { refreshAccount() }
        LifeEventBus(viewLifecycleOwner, RefreshEvent::class.java) {
            if (it.target == MineFragment::class.java) refreshAccount()
        }
        refreshAccount()
    }

    override fun onResume() {
        super.onResume()
        refreshAccount()
        refreshDevice()
    }

    /**
     * The bound ring: its name, address, stored setting and picture; while it is linked, its
     * battery is read from it.
     */
    private fun refreshDevice() {
        val config = UserConfig.getInstance()
        binding.infoText6.text = config.deviceName
        binding.infoText4.text = config.deviceAddress
        binding.infoText5.text = ""
        binding.batteryImage.visibility = View.GONE
        if (config.deviceAddress.isEmpty()) return
        profileViewModel.initData(config.deviceAddressNoClear)
        if (config.hardwareVersion.isNotEmpty()) profileViewModel.devicePicture(config.hardwareVersion)
        if (!BleOperateManager.getInstance().isConnected) return
        CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(DeviceViewModel.BATTERY_KEY)) { rsp ->
            if (rsp is BatteryRsp) {
                config.battery = rsp.batteryValue.toString()
                config.save()
                ktxRunOnUi(BatteryUiUpdater(rsp))
            }
        }
    }


    /** The settings rows as the ring's stored setting has them. */
    fun refreshSwitchState() {
        binding.clickItem1.setChecked(deviceSetting.batteryWarming)
        binding.clickItem2.setChecked(deviceSetting.callSwitch)
        binding.titleSubtitleItem1.setChecked(deviceSetting.gestureSwitch)
        binding.titleSubtitleItem2.setChecked(deviceSetting.touchSwitch)
        binding.settingItem20.setRightText(getString(if (deviceSetting.metricUnit == 0) R.string.qc_text_23 else R.string.qc_text_24))
        binding.settingItem19.setRightText(getString(if (deviceSetting.timeFormat == 0) R.string.qc_text_26 else R.string.qc_text_25))
    }

    /**
     * The call reminder switch: turned on, the phone permissions are asked first; either way
     * CallReminderPermissionCallback keeps the choice ([updateDeviceSetting]: in the ring's setting too).
     */
    fun updateSwitch(checked: Boolean, updateDeviceSetting: Boolean) {
        val callback = CallReminderPermissionCallback(updateDeviceSetting, this, checked)
        if (checked) requestPhonePermissions(requireActivity(), callback) else callback.onGranted(emptyList(), true)
    }

    /** The call reminder switch as the ring's stored setting has it (DeviceSettingLoaded). */
    fun updateCallSwitch(checked: Boolean, updateDeviceSetting: Boolean) = updateSwitch(checked, updateDeviceSetting)

    /** With no ring bound: the rows as the setting holds them, and the account row's prompt to log in. */
    fun promptLogin() {
        refreshSwitchState()
        refreshAccount()
    }

    fun showLongToast(text: String) = showToast(text, 1)

    /** The firmware update confirmed (MineFragmentItem16): the update screen takes the newer firmware to the ring. */
    fun DFU() {
        startActivity(Intent(requireActivity(), DeviceFirmwareUpdateActivity::class.java))
    }

    /** The camera permission given, the ring's camera opens (as the ring's camera key opens it). */
    inner class CameraPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            if (allGranted) startActivity(Intent(requireActivity(), CameraActivity::class.java))
        }
    }

    /** The two-choice sheet of the unit (mode 0) or time format (1) row. */
    private fun showSettingList(title: Int, items: ArrayList<ListDataBean>, mode: Int) {
        val dialog = BottomListDialog.Builder(activity).build()
        dialog.initViews()
        dialog.setTitle(getString(title))
        dialog.setItems(items)
        dialog.itemClickListener = MineSettingsItemClickListener(this, mode)
    }

    /** Shows "log in" while logged out; the signed-in email otherwise. */
    private fun refreshAccount() {
        if (!::binding.isInitialized) return
        if (UserConfig.instance!!.loginStatus) {
            binding.headerText.text = UserConfig.instance!!.userEmail
        } else {
            binding.headerText.text = getString(R.string.qc_text_245)
        }
    }

    /** The hint shown by entries that need the ring when it is not connected. */
    fun showDisconnectedTip() {
        showToast(getString(R.string.qc_text_243), 0)
    }

    fun showDisconnectedHint() = showDisconnectedTip()

    fun showDeviceNotConnected() = showDisconnectedTip()

    companion object {
        /** Whether the app may read the phone's notifications (its listener is enabled in settings). */
        fun hasNotificationAccess(): Boolean {
            val context = QCApplication.appContext()
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
        }

        fun hasPermissionGranted() = hasNotificationAccess()

        /** With no ring bound, the page shows its switches off (DeviceSettingLoaded). */
        fun applyDefaultSetting(setting: DeviceSetting) {
            setting.batteryWarming = false
            setting.callSwitch = false
            setting.gestureSwitch = false
            setting.touchSwitch = false
        }
    }
}

/** The touch-sleep hint, redrawn on the main thread after a setting is loaded (DeviceSettingLoaded). */
object RefreshSleepStatus : (MineFragment) -> Unit {
    override fun invoke(fragment: MineFragment) {
        fragment.ktxRunOnUi(RefreshSleepStatusAction())
    }
}
