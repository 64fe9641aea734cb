/*
 * Shows or hides a password field's text as its toggle changes: mode 0 drives etPassword, and any
 * other mode drives etConfirmPassword. HideReturnsTransformationMethod reveals the characters and
 * PasswordTransformationMethod masks them, and both branches then place the cursor at the end.
 */
package com.realsil.sdk.bbpro.passwordtoggle

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import com.branorel.smart.databinding.ActivityForgetPwdBinding

/**
 * Checked-change listener that toggles password visibility
 */
class PasswordVisibilityListener(
    val binding: ActivityForgetPwdBinding,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Only isChecked decides the outcome; button is not read.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // setSelection is given length(), so with six typed characters the cursor goes to
                // index 6, after the last one.
                if (isChecked) {
                    // 使EditText选中内容可见
                    binding.etPassword.transformationMethod = HideReturnsTransformationMethod
                        .getInstance()
                    // 设置光标位置
                    binding.etPassword.setSelection(binding.etPassword.length())
                } else {
                    // 使EditText选中内容不可见
                    binding.etPassword.transformationMethod = PasswordTransformationMethod
                        .getInstance()
                    // 设置光标位置
                    binding.etPassword.setSelection(binding.etPassword.length())
                }
            }
            else -> {
                // Mirrors mode 0 but touches only etConfirmPassword, leaving etPassword as it is.
                if (isChecked) {
                    // 使EditText选中内容可见
                    binding.etConfirmPassword.transformationMethod = HideReturnsTransformationMethod
                        .getInstance()
                    // 设置光标位置
                    binding.etConfirmPassword.setSelection(binding.etConfirmPassword.length())
                } else {
                    // 使EditText选中内容不可见
                    binding.etConfirmPassword.transformationMethod = PasswordTransformationMethod
                        .getInstance()
                    // 设置光标位置
                    binding.etConfirmPassword.setSelection(binding.etConfirmPassword.length())
                }
            }
        }
    }
}
