package com.branorel.smart.ui.mine.ucenter

import android.view.View
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.event.LoginOutEvent
import com.branorel.smart.base.pref.UserConfig
import org.greenrobot.eventbus.EventBus

/**
 * The confirm button of the sign-out dialog: forgets the signed-in account (the stored user rows
 * stay), tells the tabs and closes the profile screen.
 */
class ExitConfirmClickListener(
    private val dialog: BottomDialog,
    private val activity: UserProfileActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        UserConfig.instance!!.apply {
            loginStatus = false
            userToLoginFirst = false
            userId = 0
            userToken = ""
            save()
        }
        EventBus.getDefault().post(LoginOutEvent())
        activity.finish()
    }
}
