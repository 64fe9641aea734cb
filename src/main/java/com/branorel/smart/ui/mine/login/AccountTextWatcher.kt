/*
 * Checks the email field after every edit. It shows an error and disables the login button until
 * the text has at least one character before its first "@". It then stores the address on the
 * activity with all whitespace removed.
 */
package com.branorel.smart.ui.mine.login

import android.text.Editable
import android.text.TextWatcher
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityLoginBinding

class AccountTextWatcher(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        binding.userEmail.requestFocus()
        if (!binding.userEmail.text.contains("@")) {
            binding.tvError.text = activity.getString(R.string.qc_text_219)
            binding.btnLogin.isEnabled = false
        } else {
            binding.btnLogin.isEnabled = true
            binding.tvError.text = ""

            if (binding.userEmail.text.subSequence(
                    0,
                    binding.userEmail.text.indexOf("@")
                ).toString().isEmpty()
            ) {
                binding.tvError.text = activity.getString(R.string.qc_text_219)
                binding.btnLogin.isEnabled = false
            } else {
                binding.btnLogin.isEnabled = true
                binding.tvError.text = ""
                // The button's final state also needs a non-empty password field, while the length
                // rule is applied by PasswordTextWatcher.
                binding.btnLogin.isEnabled = binding.userPwd.text.isNotEmpty() && binding.userEmail.text.isNotEmpty()
                activity.savedEmail = binding.userEmail.text.toString().replace("\\s".toRegex(), "")
            }
        }
    }
}
