/*
 * Handles each network state of a login request: it shows or dismisses the loading dialog, then
 * branches on the result code. On success it updates and saves the user config, posts three events
 * on the default EventBus and replaces the login screen with MainActivity. Two known codes show a
 * message both in the error view and as a toast, and any other code shows only a toast.
 */
package com.branorel.smart.ui.mine.login

import android.content.Intent
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.activity.LoginGuideActivity
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.event.ChangeAccountUpCidEvent
import com.branorel.smart.ui.mine.MineFragment
import org.greenrobot.eventbus.EventBus

class LoginStateHandler(
    private val activity: LoginActivity
) : Function1<NetState<UserLoginResp>, Unit> {

    override fun invoke(state: NetState<UserLoginResp>) {
        if (state.isLoading) {
            activity.showLoadingDialog()
        } else activity.dismissLoadingDialog()

        when (state.retCode) {
            0 -> {
                // The instance must be non-null here, or `!!` throws before any event is posted or
                // any navigation happens.
                UserConfig.instance!!.apply {
                    userToLoginFirst = true
                    loginStatus = true
                    checkAndMarkLoverRemind()
                    refreshState()
                    save()
                    XLog.e("FireBase login uid->$userId")
                }
                // These events go out after save(), so the login flags set above are already
                // stored when subscribers receive them.
                EventBus.getDefault().post(ChangeAccountUpCidEvent())
                EventBus.getDefault().post(LoginSuccessEvent(activity.loginType))
                EventBus.getDefault().post(RefreshEvent(MineFragment::class.java))
                activity.apply {
                    // Forward any extras from the launching intent to the main screen
                    val bundle = LoginGuideActivity.getExtrasBundle(intent)
                    val mainIntent = Intent(this, MainActivity::class.java)
                    // When the launching intent carries no extras, MainActivity starts with none.
                    if (bundle != null) {
                        mainIntent.putExtras(bundle)
                    }
                    startActivity(mainIntent)
                    // Finishing takes the login screen off the back stack, so Back from
                    // MainActivity does not return here.
                    finish()
                }
            }
            50003 -> {
                activity.binding.tvError.text = activity.getString(R.string.qc_text_222)
                showToast(activity.getString(R.string.qc_text_222), 0)
            }
            50012 -> {
                activity.binding.tvError.text = activity.getString(R.string.qc_text_272)
                showToast(activity.getString(R.string.qc_text_272), 0)
            }
            else -> {
                // Unlisted codes append the number after a colon; for example, code 40001 gives
                // the message text, then ":" and "40001".
                showToast("${activity.getString(R.string.qc_text_288)}:${state.retCode}", 0)
            }
        }
    }
}
