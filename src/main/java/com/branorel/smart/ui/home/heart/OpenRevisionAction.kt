/*
 * Action on a view that starts RevisionActivity from the HRV activity; the wearing dialog's
 * confirm uses it.
 */
package com.branorel.smart.ui.home.heart

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.device.touch.RevisionActivity

internal class OpenRevisionAction(
    private val hrvActivity: HrvActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        hrvActivity.startActivity(Intent(hrvActivity, RevisionActivity::class.java))
    }
}
