/*
 * Maps each ForgetPwdUI state from the view model onto the forgot-password screen. It shows or
 * hides the loading dialog from the state's loading flag and then reacts to the status code in the
 * state. Success on sending a code starts the countdown, success on resetting closes the screen,
 * and every other code re-enables the send button and shows a toast.
 */
package com.branorel.smart.ui.mine.findpwd

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

class ForgetPwdUiObserver(private val activity: ForgetPwdActivity) :
    (ForgetPwdViewModel.ForgetPwdUI) -> Unit {
    override fun invoke(ui: ForgetPwdViewModel.ForgetPwdUI) {
        if (ui.isLoading) {
            activity.showLoadingDialog()
        } else {
            activity.dismissLoadingDialog()
        }
        // Status code reported by the view model; unknown codes are shown to the user
        when (ui.type) {
            // Type 1 leaves the send button unclickable and starts the activity's countdown
            // through secondsDown.
            1 -> {
                activity.secondsDown()
                showToast(activity.getString(R.string.qc_text_233), 0)
            }
            // Type 2 closes the screen, returning the user to the previous screen.
            2 -> {
                showToast(activity.getString(R.string.qc_text_235), 0)
                activity.finish()
            }
            // The known error codes re-enable the send button that the click listener disabled
            // before the request.
            50012 -> {
                activity.binding.btnSendCode.isClickable = true
                showToast(activity.getString(R.string.qc_text_272), 0)
            }
            50005 -> {
                activity.binding.btnSendCode.isClickable = true
                showToast(activity.getString(R.string.qc_text_273), 0)
            }
            10002 -> {
                activity.binding.btnSendCode.isClickable = true
                showToast(activity.getString(R.string.qc_text_289), 0)
            }
            else -> {
                activity.binding.btnSendCode.isClickable = true
                // The raw code is appended after a colon, so an unknown code 40001 appears at the
                // end of the toast as ":40001".
                showToast(activity.getString(R.string.qc_text_288) + ":" + ui.type, 0)
            }
        }
    }
}
