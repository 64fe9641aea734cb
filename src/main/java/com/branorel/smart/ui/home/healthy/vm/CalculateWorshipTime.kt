/*
 * Launches a coroutine that waits for the worship-time count query, refills worshipTimeQueue with
 * indices 0 to 5, and sends the command for the first index through readTimerFromCmd.
 */
package com.branorel.smart.ui.home.healthy.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 计算礼拜时间的算法
 */
fun HealthyViewModel.calculateWorshipTime() {
    viewModelScope.launch {
        async {
            calculateWorshipTimeQuery()
        }.await()

        // Clearing both queues first makes a repeated call restart at index 0 instead of appending
        // after leftover entries.
        worshipTimeQueue.clear()
        pendingQueue.clear()
        for (i in 0 until 6) {
            worshipTimeQueue.add(i)
        }

        // poll takes the head, 0 here, and leaves indices 1 to 5 queued.
        val pop = worshipTimeQueue.poll()
        pop?.let {
            //根据取出的值， 来发送对应的指令
            readTimerFromCmd(it)
        }
    }
}
