/*
 * A (View) -> Unit callback that, for any view passed in, puts the qc_text_223 string into the
 * activity's error text.
 */
package com.branorel.smart.ui.mine.findpwd

import android.view.View
import com.branorel.smart.R

class ButtonUiAction(private val activity: ForgetPwdActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.binding.tvError.text = activity.getString(R.string.qc_text_223)
    }
}
