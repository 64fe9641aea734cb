/*
 * Shows or masks the text of one of the two password fields on the register screen when a checkbox
 * toggles; mode 0 acts on userPwd and any other value acts on userPwdAgain.
 */
package com.realsil.sdk.bbpro.register

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import com.branorel.smart.databinding.ActivityRegisterBinding

class RegisterPasswordToggleListener(
    val binding: ActivityRegisterBinding,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val edit = binding.userPwd
                if (isChecked) {
                    // When checked, the text is revealed; HideReturnsTransformationMethod only
                    // hides line breaks, so every character appears as typed.
                    edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Puts the cursor after the last character so typing continues at the end once
                    // the display changes.
                    edit.setSelection(edit.length())
                } else {
                    edit.transformationMethod = PasswordTransformationMethod.getInstance()
                    edit.setSelection(edit.length())
                }
            }
            else -> {
                val edit = binding.userPwdAgain
                if (isChecked) {
                    edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    edit.setSelection(edit.length())
                } else {
                    edit.transformationMethod = PasswordTransformationMethod.getInstance()
                    edit.setSelection(edit.length())
                }
            }
        }
    }
}
