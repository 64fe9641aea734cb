/*
 * Error handler for the today-status flow that prints the stack trace and emits no value.
 */
package com.branorel.smart.ui.home.healthy

suspend inline fun kotlinx.coroutines.flow.FlowCollector<Int>.onTodayStatusError(throwable: Throwable) {
    throwable.printStackTrace()
}
