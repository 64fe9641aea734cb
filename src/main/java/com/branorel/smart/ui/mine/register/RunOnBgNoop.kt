/*
 * A View callback that holds the register activity and does nothing when invoked.
 */
package com.branorel.smart.ui.mine.register

import android.view.View

internal class RunOnBgNoop(private val activity: RegisterActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
    }
}
