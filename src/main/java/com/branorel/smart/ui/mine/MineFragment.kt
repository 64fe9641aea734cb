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
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentMineBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.friends.event.LifeEventBus

/**
 * The "mine" tab: the account row (login or profile) and the entries to the ring's games,
 * message push and do-not-disturb, goals, help, feedback, system settings and about. Each
 * entry's click is its own class beside this one; the account row shows the signed-in email.
 */
class MineFragment : BaseFragment() {

    lateinit var binding: FragmentMineBinding

    val fragmentActivity: FragmentActivity?
        get() = activity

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
