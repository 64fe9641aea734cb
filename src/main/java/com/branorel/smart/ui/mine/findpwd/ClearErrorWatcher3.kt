/*
 * Same behaviour as the other two watchers: after each edit of its field it blanks the activity's
 * error label, clearing earlier validation errors.
 */
package com.branorel.smart.ui.mine.findpwd

import android.text.Editable
import android.text.TextWatcher

class ClearErrorWatcher3(private val activity: ForgetPwdActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.binding.tvError.text = ""
    }
}
