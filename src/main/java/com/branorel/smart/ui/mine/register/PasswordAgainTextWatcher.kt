/*
 * Checks the repeated password's length after every edit. When it fits, the text is copied into
 * the activity's userPwdAgain and the error is cleared. Otherwise an error is shown and
 * registration is disabled.
 */
package com.branorel.smart.ui.mine.register

import android.text.Editable
import android.text.TextWatcher
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityRegisterBinding

class PasswordAgainTextWatcher(private val activity: RegisterActivity, private val binding: ActivityRegisterBinding): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Raw characters are counted, spaces included: 6 and 20 pass, while 5, 21 or an empty
        // field fail.
        if (binding.userPwdAgain.text.length in 6..20){
            binding.btnRegister.isEnabled = true
            binding.tvError.text = ""
            activity.userPwdAgain = binding.userPwdAgain.text.toString()
        }else{
            binding.tvError.text = activity.getString(R.string.qc_text_220)
            binding.btnRegister.isEnabled = false
        }
    }
}
