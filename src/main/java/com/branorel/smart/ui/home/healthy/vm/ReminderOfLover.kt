/*
 * Sends a reminder for the given friend id and hands each response to a collector that logs it.
 */
package com.branorel.smart.ui.home.healthy.vm

suspend fun HealthyViewModel.reminderOfLover(friendId:String) {
    loverRepository.reminderOfLover(friendId).collect(ReminderOfLoverCollector)
}
