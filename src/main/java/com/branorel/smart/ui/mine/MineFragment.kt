package com.branorel.smart.ui.mine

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
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentMineBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.device.vm.DeviceViewModel
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.mine.ucenter.UserProfileViewModel
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "mine" tab: the account row (login or profile) and the entries to the ring's games,
 * message push and do-not-disturb, goals, help, feedback, system settings and about. Each
 * entry's click is its own class beside this one; the account row shows the signed-in email.
 * Below it, the bound ring: its picture, name and address, its battery read from it while linked
 * (BatteryUiUpdater), the touch-sleep hint of its stored setting (RefreshSleepStatusAction) and
 * the find-device row (FindDeviceClickListener).
 */
class MineFragment : BaseFragment() {

    lateinit var binding: FragmentMineBinding

    val fragmentActivity: FragmentActivity?
        get() = activity

    /** The bound ring's stored setting (the touch-sleep hint reads it). */
    var deviceSetting = DeviceSetting()

    private val profileViewModel: UserProfileViewModel by viewModel()

    fun userProfileViewModel(): UserProfileViewModel = profileViewModel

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
        binding.settingItem1.leftText = getString(R.string.p7_goal_title)
        binding.settingItem3.leftText = getString(R.string.qc_text_102)
        binding.settingItem4.leftText = getString(R.string.qc_text_322)
        binding.settingItem17.leftText = getString(R.string.p7_health_connect_title)
        binding.settingItem6.leftText = getString(R.string.p7_system_settings)
        binding.settingItem7.leftText = getString(R.string.qc_text_147)
        binding.gameItem.leftText = getString(R.string.ring_text_mine_64)
        binding.messagePushItem.leftText = getString(R.string.qc_text_48)
        binding.disturbItem.leftText = getString(R.string.qc_text_13)
        binding.aiAnalysisItem.leftText = getString(R.string.qc_ai_text_1)
        binding.findDeviceItem.leftText = getString(R.string.mine_find_device)
        binding.findDeviceItem.setmOnLSettingItemClick(FindDeviceClickListener(this))
        profileViewModel.devicePictureLiveData.observe(viewLifecycleOwner) {
            if (it is UserProfileViewModel.DevicePictureUI) DevicePictureHandler(this).invoke(it)
        }
        profileViewModel.deviceSettingLiveData.observe(viewLifecycleOwner) {
            if (it is DeviceSetting) {
                deviceSetting = it
                ktxRunOnUi(RefreshSleepStatusAction())
            }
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
    }
}
