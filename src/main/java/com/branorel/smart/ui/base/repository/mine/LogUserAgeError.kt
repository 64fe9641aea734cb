/*
 * Prints the stack trace for a failed user-age flow and emits nothing.
 */
package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.logUserAgeError(e: Throwable) {
    e.printStackTrace()
}
