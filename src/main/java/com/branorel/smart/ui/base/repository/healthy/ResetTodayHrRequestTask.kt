/*
 * Runnable that sets the repository's todayHrRequested flag back to false when run.
 */
package com.branorel.smart.ui.base.repository.healthy

/**
 * runnable:
 * - 重置当天心率同步标记。
 */
private class ResetTodayHrRequestTask(
    private val repository: HeartRateDetailRepository,
) : Runnable {
    override fun run() {
        repository.todayHrRequested = false
    }
}
