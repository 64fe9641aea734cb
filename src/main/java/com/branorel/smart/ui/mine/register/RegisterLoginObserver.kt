/*
 * Reacts to each login network state during registration. It shows or hides the loading dialog,
 * then only carries on for return code 0. On success it marks the user as logged in and persists
 * UserConfig. It then broadcasts login, account-change and refresh events over EventBus and opens
 * either MainActivity or the first profile screen before closing registration.
 */
package com.branorel.smart.ui.mine.register

import android.content.Intent
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.activity.LoginGuideActivity
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.mine.MineActivityFinish
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.event.ChangeAccountUpCidEvent
import com.branorel.smart.ui.mine.MineFragment
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity
import org.greenrobot.eventbus.EventBus

class RegisterLoginObserver(private val registerActivity: RegisterActivity) : (NetState<UserLoginResp>) -> Unit {
    override fun invoke(it: NetState<UserLoginResp>) {
        // The dialog is updated before the code check, so it changes even for states that return
        // early below.
        if (it.isLoading){
            registerActivity.showLoadingDialog()
        }else{
            registerActivity.dismissLoadingDialog()
        }
        // Only code 0 falls through to the login steps. Code 50004 shows the same message inline
        // and as a toast, and any other code returns without feedback.
        when(it.retCode){
            0 -> {
            }
            50004 -> {

                registerActivity.binding.tvError.text = registerActivity.getString(R.string.qc_text_226)
                showToast(registerActivity.getString(R.string.qc_text_226), 0)
                return
            }
            else -> return
        }

        // The login flags are set before any event is posted, so anything reading UserConfig in
        // response already sees loginStatus as true.
        UserConfig.instance!!.run {
            userToLoginFirst = true
            loginStatus = true
            checkAndMarkLoverRemind()
        }
        UserConfig.instance!!.setSearchRecord()
        UserConfig.instance!!.save()
        EventBus.getDefault().post(MineActivityFinish(1))
        // The event carries 1 when csChatLogin is set and 0 otherwise.
        if (UserConfig.instance!!.csChatLogin) {
            EventBus.getDefault().post(LoginSuccessEvent(1))
        } else {
            EventBus.getDefault().post(LoginSuccessEvent(0))
        }
        XLog.e("FireBase login uid->" + UserConfig.instance!!.userId)
        EventBus.getDefault().post(ChangeAccountUpCidEvent())
        EventBus.getDefault().post(RefreshEvent(MineFragment::class.java))

        showToast(registerActivity.getString(R.string.qc_text_510), 0)
        // Straight to the main screen when the caller asked for it, otherwise to the first profile setup
        val intent = registerActivity.intent
        if (intent != null && intent.getBooleanExtra("extra_force_main_after_auth", false)) {
            // Extras from the launching intent reach MainActivity only when getExtrasBundle
            // returns a non-null bundle.
            val bundle = LoginGuideActivity.getExtrasBundle(registerActivity.intent)
            val mainIntent = Intent(registerActivity, MainActivity::class.java)
            if (bundle != null) {
                mainIntent.putExtras(bundle)
            }
            registerActivity.startActivity(mainIntent)
        } else {
            registerActivity.startActivity(Intent(registerActivity, FirstProfileActivity::class.java))
        }
        // Finishing after startActivity closes registration in either branch, so Back does not
        // return to it.
        registerActivity.finish()
    }
}
