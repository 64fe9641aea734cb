package com.branorel.smart.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.event.LoginOutEvent
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentMineBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.mine.ucenter.UserProfileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "mine" tab: the account row (login or profile) and the entries to goals, AI analysis, help,
 * feedback, guide, system settings and about. Each entry's click is its own class beside this one.
 */
class MineFragment : BaseFragment() {

    lateinit var binding: FragmentMineBinding

    val userProfileViewModel: UserProfileViewModel by viewModel()

    val profileViewModel: UserProfileViewModel
        get() = userProfileViewModel

    val fragmentActivity: FragmentActivity?
        get() = activity

    fun viewModel(): UserProfileViewModel = userProfileViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginOrProfile = LoginOrProfileClick(this)
        binding.profileLayout.setOnClickListener { loginOrProfile.click() }
        binding.settingItem1.setmOnLSettingItemClick(MineGoalSettingClick(this))
        binding.settingItem2.setmOnLSettingItemClick(LoginOrAnalysisClickListener(this))
        binding.settingItem3.setmOnLSettingItemClick(MineFragmentOpenQuestion(this))
        binding.settingItem4.setmOnLSettingItemClick(MineFragmentOpenFeedback(this))
        binding.settingItem5.setmOnLSettingItemClick(MineFragmentItem22(this))
        binding.settingItem6.setmOnLSettingItemClick(SystemSettingClickListener(this))
        binding.settingItem7.setmOnLSettingItemClick(MineAboutClick(this))

        userProfileViewModel.profileLiveData.observe(viewLifecycleOwner) {
            if (it is UserProfileViewModel.ProfileUI) showAccount(it.nick)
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
    }


    /** Shows "log in" while logged out; the stored profile of the signed-in user otherwise. */
    private fun refreshAccount() {
        if (!::binding.isInitialized) return
        if (UserConfig.instance!!.loginStatus) {
            showAccount("")
            MineFragmentRefreshOnMessage(this)
        } else {
            binding.headerText.text = getString(R.string.qc_text_245)
        }
    }

    private fun showAccount(nick: String) {
        binding.headerText.text = nick.ifEmpty { UserConfig.instance!!.getUserEmail() }
    }

    /** The hint shown by entries that need the ring when it is not connected. */
    fun showDisconnectedTip() {
        showToast(getString(R.string.qc_text_243), 0)
    }

    fun showDisconnectedHint() = showDisconnectedTip()

    fun showDeviceNotConnected() = showDisconnectedTip()
}
