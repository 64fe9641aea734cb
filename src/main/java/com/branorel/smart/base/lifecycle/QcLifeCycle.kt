package com.branorel.smart.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.branorel.smart.base.utils.ActivityHelper

/**
 * Counts the app's started activities: while at least one is started the app is in the
 * foreground (the push notifications read [isForeground] to pick between a notification and an
 * in-app dialog). It also keeps [ActivityHelper.activities] in the order the activities are
 * created, so its last one is the top activity.
 */
class QcLifeCycle : Application.ActivityLifecycleCallbacks {

    /** Started activities of the application this instance is registered with. */
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        isForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        isForeground = startedCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityHelper.activities.add(activity)
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        ActivityHelper.activities.remove(activity)
    }

    companion object {
        @JvmStatic
        var isForeground = false
            private set
    }
}
