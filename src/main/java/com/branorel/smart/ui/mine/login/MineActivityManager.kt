/*
 * Opens the register screen or the forgotten-password screen from the given activity, using
 * explicit intents that carry no extras and expect no result.
 */
package com.branorel.smart.ui.mine.login

import android.app.Activity
import android.content.Intent
import com.branorel.smart.ui.mine.findpwd.ForgetPwdActivity
import com.branorel.smart.ui.mine.register.RegisterActivity

/** The screens the login screen opens. */
object MineActivityManager {

    /**
     * Launches the screen through the caller's own activity, so the caller chooses which screen it
     * opens from.
     */
    fun startRegisterActivity(activity: Activity) {
        activity.startActivity(Intent(activity, RegisterActivity::class.java))
    }

    fun startForgetPwdActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ForgetPwdActivity::class.java))
    }
}
