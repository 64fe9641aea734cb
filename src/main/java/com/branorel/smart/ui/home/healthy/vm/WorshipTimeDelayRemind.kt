/*
 * Loads the stored worship times and picks the next one after the current time of day, wrapping
 * around to the first entry once every time has passed. It then reads that entry's advance and
 * worship times unless advanceTime is 100.
 */
package com.branorel.smart.ui.home.healthy.vm

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.worshipTimeDelayAndRemind() {
    val allWorshipTimes = async { allWorshipTimes() }.await()
    if (allWorshipTimes.isNotEmpty()) {
        val calendar: Calendar = Calendar.getInstance()
        // Minutes since midnight, for example 13:20 gives 800, the same scale the worship times
        // are compared on.
        val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        // Index of the first time still ahead of now, or the last index when none is
        var theIndex =-1
        for (worshipTimeEntity in allWorshipTimes) {
            theIndex++
            if(now<worshipTimeEntity.worshipTime){
                break
            }
        }
        if (theIndex!=-1){
            // With times 300, 720 and 1080, a value of now of 800 stops at index 2; a value of
            // 1200 runs through to index 2, fails the test and falls back to index 0.
            val theTime =allWorshipTimes.getOrNull(if(theIndex>=allWorshipTimes.size || now>=allWorshipTimes[theIndex].worshipTime) 0 else theIndex)
            theTime?:return
            if (theTime.advanceTime!=100){
                val remindMessage = theTime.advanceTime
                val notifyTime = theTime.worshipTime
            }

        }
    }
}
