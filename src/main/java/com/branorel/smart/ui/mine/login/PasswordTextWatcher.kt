/*
 * After each edit of the password field, stores the text on the activity with whitespace stripped.
 * It enables login only when that stripped value has 6 to 20 characters and the email field is
 * non-empty.
 */
package com.branorel.smart.ui.mine.login

import android.text.Editable
import android.text.TextWatcher
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityLoginBinding

class PasswordTextWatcher(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        binding.userPwd.requestFocus()
        activity.savedPassword = binding.userPwd.text.toString().replace("\\s".toRegex(), "")
        // Length is measured after stripping, so " ab cd ef " becomes "abcdef", which has 6
        // characters and passes; 5 or 21 characters show the error.
        if (activity.savedPassword!!.length !in 6..20) {
            binding.tvError.text = activity.getString(R.string.qc_text_220)
            binding.btnLogin.isEnabled = false
        } else {
            binding.btnLogin.isEnabled = true
            binding.tvError.text = ""
            binding.btnLogin.isEnabled = activity.savedPassword!!.isNotEmpty() && binding.userEmail.text.isNotEmpty()
        }
    }
}
