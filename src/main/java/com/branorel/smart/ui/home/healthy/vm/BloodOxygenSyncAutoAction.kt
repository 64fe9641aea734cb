/*
 * Wraps a blood-oxygen repository in a no-argument function that, when invoked, starts an
 * automatic sync whose result is discarded.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository

internal class BloodOxygenSyncAutoAction(
    private val repository: BloodOxygenRepository
) : () -> Unit {
    override fun invoke() {
        repository.syncAuto(0xff, BloodOxygenSyncAutoResult())
    }
}
