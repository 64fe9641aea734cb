/*
 * Checks the password's length after every edit. When it fits, the text is copied into the
 * activity's userPwd and the button is enabled. Otherwise the button is disabled and an error is
 * shown.
 */
package com.branorel.smart.ui.mine.register

import android.text.Editable
import android.text.TextWatcher
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRegisterBinding

class PasswordTextWatcher(private val activity: RegisterActivity, private val binding: ActivityRegisterBinding): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        if (binding.userPwd.text.length in 6..20){
            binding.btnRegister.isEnabled = true
            binding.tvError.text = ""
            // Only text in range is stored, so after an out-of-range edit userPwd keeps the last
            // valid value.
            activity.userPwd = binding.userPwd.text.toString()
        }else{
            binding.tvError.text = activity.getString(R.string.qc_text_220)
            binding.btnRegister.isEnabled = false
        }
    }
}
