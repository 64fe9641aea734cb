/*
 * Click handler for a view that does nothing when invoked.
 */
package com.branorel.smart.ui.home.healthy

import android.view.View

object CmdRemindDialogClick : Function1<View, Unit> {
    override operator fun invoke(it: View) {
    }
}
