/*
 * Handles clicks for the forgot-password screen's two buttons and validates the form before
 * calling the activity's view model. The send-code button checks the network and the account's
 * shape, then disables itself, shows the loading dialog and requests a code. The confirm button
 * checks the network and that all fields are filled, equal and 6 to 20 characters long, then
 * requests the reset. Each failed check writes a message into the shared error label and returns
 * at once, so only the first problem is shown.
 */
package com.branorel.smart.ui.mine.findpwd

import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.base.util.computeMd5

/**
 * The listener is a plain function object, so it can be passed wherever a (View) -> Unit click
 * handler is expected.
 */
class ForgetPwdClickListener(private val activity: ForgetPwdActivity) :
    (View) -> Unit {
    override fun invoke(v: View) {
        val binding = activity.binding
        // The clicked view is matched by equality against the binding's buttons, so views not
        // listed here are ignored.
        when (v) {
            binding.btnSendCode -> {
                if (!NetWorkUtils.isNetworkAvailable(activity)) {
                    binding.tvError.setText(R.string.qc_text_223)
                    return
                }
                // SendCodeBgAction is handed to runOnThread before any validation, so it is
                // scheduled even when the account checks below fail.
                v.runOnThread(SendCodeBgAction(activity))
                if (!binding.etAccount.text.contains("@")) {
                    binding.tvError.setText(R.string.qc_text_219)
                    return
                }
                binding.tvError.text = ""
                val prefix = binding.etAccount.text.subSequence(0, binding.etAccount.text.indexOf("@")).toString()
                if (prefix.isEmpty() || prefix.length < 2) {
                    binding.tvError.setText(R.string.qc_text_219)
                    return
                }
                binding.tvError.text = ""
                // The postfix starts at the "@" itself, so "jo@" gives "@" (length 1) and is
                // rejected, while "jo@x" gives "@x" and passes.
                val postfix = binding.etAccount.text.subSequence(binding.etAccount.text.indexOf("@"), binding.etAccount.text.length).toString()
                XLog.e(postfix)
                if (postfix.isEmpty() || postfix.length <= 1) {
                    binding.tvError.setText(R.string.qc_text_219)
                    return
                }
                binding.tvError.text = ""
                val account = binding.etAccount.text.replace("\\s".toRegex(), "")
                if (account.isEmpty()) {
                    binding.tvError.setText(R.string.qc_text_162)
                    showToast(activity.getString(R.string.qc_text_162), 0)
                    binding.btnSendCode.isClickable = true
                    binding.btnSendCode.setText(R.string.qc_text_174)
                    return
                }
                binding.tvError.text = ""
                // The button stays unclickable until ForgetPwdUiObserver re-enables it on an error
                // result, which stops repeated requests while one is pending.
                binding.btnSendCode.isClickable = false
                activity.showLoadingDialog()
                activity.getViewModel().sendVerifyCode(account)
            }
            binding.btnConfirm -> {
                if (!NetWorkUtils.isNetworkAvailable(activity)) {
                    binding.tvError.setText(R.string.qc_text_223)
                    return
                }
                // As with the send button, ButtonBgAction is scheduled before the form is
                // validated.
                v.runOnThread(ButtonBgAction(activity))
                val pwd = binding.etPassword.text.toString()
                val pwdAgain = binding.etConfirmPassword.text.toString()
                val code = binding.etVerifyCode.text.toString()
                val account = binding.etAccount.text.replace("\\s".toRegex(), "")
                if (account.isEmpty()) {
                    binding.tvError.setText(R.string.qc_text_162)
                    showToast(activity.getString(R.string.qc_text_162), 0)
                    return
                }
                binding.tvError.text = ""
                if (code.isEmpty()) {
                    binding.tvError.setText(R.string.qc_text_176)
                    showToast(activity.getString(R.string.qc_text_176), 0)
                    return
                }
                binding.tvError.text = ""
                if (pwd.isEmpty()) {
                    binding.tvError.setText(R.string.qc_text_177)
                    showToast(activity.getString(R.string.qc_text_177), 0)
                    return
                }
                binding.tvError.text = ""
                if (pwdAgain.isEmpty()) {
                    binding.tvError.setText(R.string.qc_text_178)
                    showToast(activity.getString(R.string.qc_text_178), 0)
                    return
                }
                binding.btnConfirm.isEnabled = true
                binding.tvError.text = ""
                // The two passwords are compared before whitespace is removed, so "abc 123" and
                // "abc123" count as different.
                if (pwd != pwdAgain) {
                    binding.tvError.setText(R.string.qc_text_234)
                    showToast(activity.getString(R.string.qc_text_234), 0)
                    return
                }
                binding.btnConfirm.isEnabled = true
                binding.tvError.text = ""
                val newPwd = pwd.replace("\\s".toRegex(), "")
                // Length is counted after whitespace is removed, so "ab c12 3" counts as 6
                // characters and passes, while "abcde" is rejected.
                if (newPwd.length < 6 || newPwd.length > 20) {
                    binding.tvError.setText(R.string.qc_text_220)
                    return
                }
                binding.btnConfirm.isEnabled = true
                binding.tvError.text = ""
                val newPwdAgain = pwdAgain.replace("\\s".toRegex(), "")
                if (newPwdAgain.length < 6 || newPwdAgain.length > 20) {
                    binding.tvError.setText(R.string.qc_text_220)
                    return
                }
                binding.btnConfirm.isEnabled = true
                binding.tvError.text = ""
                // The password is passed through computeMd5 before it is sent, and the raw text is
                // never passed to the view model.
                activity.getViewModel().resetPwd(account, code, computeMd5(newPwdAgain))
            }
        }
    }
}
