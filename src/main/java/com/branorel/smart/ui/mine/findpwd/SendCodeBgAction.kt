/*
 * A (View) -> Unit callback that holds the forgot-password activity; invoking it performs no work.
 */
package com.branorel.smart.ui.mine.findpwd

import android.view.View

class SendCodeBgAction(private val activity: ForgetPwdActivity) : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
