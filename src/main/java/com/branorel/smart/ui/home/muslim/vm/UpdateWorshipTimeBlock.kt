/*
 * Writes an edited worship time through updateWorshipTimeItemBlock, and sets
 * muslimRemindNoCmdStatus to true only after that write finishes.
 */
package com.branorel.smart.ui.home.muslim.vm

import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MuslimViewModel.updateWorshipTimeBlock(item: WorshipTimeEntity) {
    // Wait for the database update before signalling completion
    coroutineScope {
        val insertJob = async { updateWorshipTimeItemBlock(item) }
        // await suspends until the write ends and rethrows its failure.
        insertJob.await()
    }
    // A failed write throws first, so the flag is never set.
    muslimRemindNoCmdStatus.value = true
}
