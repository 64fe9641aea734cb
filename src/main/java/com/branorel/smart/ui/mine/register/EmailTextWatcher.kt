/*
 * Checks the registration email after every edit, showing an error and switching the register
 * button. A missing "@" disables the button and stops there. Otherwise the button is enabled, and
 * the full pattern decides whether the error text comes back or the address is stored on the
 * activity.
 */
package com.branorel.smart.ui.mine.register

import android.text.Editable
import android.text.TextWatcher
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRegisterBinding
import java.util.regex.Pattern

class EmailTextWatcher(private val activity: RegisterActivity, private val binding: ActivityRegisterBinding): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Only a simple "@" check decides whether the button is disabled.
        val ifEmail = binding.userEmail.text.contains("@")
        if (!ifEmail){
            binding.tvError.text = activity.getString(R.string.qc_text_219)
            binding.btnRegister.isEnabled = false
            return
        }
        binding.btnRegister.isEnabled = true
        binding.tvError.text = ""
        // This is reached only when "@" is present, so the button is already enabled. For example,
        // "abc@example" has no dot after the "@", fails here, and shows the error while
        // registration stays clickable.
        if (!Pattern.matches("^(?>(\\w+([-.][A-Za-z0-9]+)*){3,18})@\\w+([-.][A-Za-z0-9]+)*\\.\\w+([-.][A-Za-z0-9]+)*$", binding.userEmail.text.toString())){
            activity.binding.tvError.text = activity.getString(R.string.qc_text_219)
        }else{
            activity.userEmail = binding.userEmail.text.replace("\\s".toRegex(), "")
        }
    }
}
