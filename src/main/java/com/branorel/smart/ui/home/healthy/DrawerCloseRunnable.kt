/*
 * When run, hands a closeDrawer call for the given HealthyFragment to runOnUi.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.ktx.runOnUi

class DrawerCloseRunnable(private val fragment: HealthyFragment) : Runnable {
    override fun run() {
        runOnUi(fragment) { closeDrawer() }
    }
}
