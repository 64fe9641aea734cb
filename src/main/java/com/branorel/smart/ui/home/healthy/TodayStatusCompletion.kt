/*
 * Completion handler for the today-status flow that emits nothing and does nothing.
 */
package com.branorel.smart.ui.home.healthy

suspend inline fun kotlinx.coroutines.flow.FlowCollector<Int>.onTodayStatusCompletion() {
}
