/*
 * Locks the fragment's drawer closed so user gestures cannot open it.
 */
package com.branorel.smart.ui.home.healthy

import androidx.drawerlayout.widget.DrawerLayout

internal object CloseDrawerLayoutAction : (HealthyFragment) -> Unit {
    override fun invoke(p1: HealthyFragment) {
        p1.binding!!.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }
}
