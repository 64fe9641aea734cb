/*
 * Holds a shared mutable list of activities; getTopActivity returns its last element and throws
 * RuntimeException when it is empty.
 */
package com.branorel.smart.base.utils

import android.app.Activity

object ActivityHelper {
    
    val activities: ArrayList<Activity> = ArrayList()
    
    fun getTopActivity(): Activity {
        if (activities.isEmpty()) {
            throw RuntimeException("List is empty.")
        }
        return activities[activities.size - 1]
    }
}
