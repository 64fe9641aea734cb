/*
 * Runs MainActivity's static service refresh when invoked and ignores the passed activity.
 */
package com.branorel.smart.ui.activity

object RefreshServicesOnUi : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        run {
            MainActivity.refreshServicesIfNeeded()
        }
    }
}
