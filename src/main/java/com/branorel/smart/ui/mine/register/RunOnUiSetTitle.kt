/*
 * A View callback that ignores its view and shows the qc_text_223 string in the register screen's
 * error text view.
 */
package com.branorel.smart.ui.mine.register

import android.view.View
import com.branorel.smart.R

internal class RunOnUiSetTitle(private val activity: RegisterActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        with(activity.binding) {
            tvError.text = activity.getString(R.string.qc_text_223)
        }
    }
}
