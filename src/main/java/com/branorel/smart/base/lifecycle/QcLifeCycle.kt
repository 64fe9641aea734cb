package com.branorel.smart.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started activities: while at least one is started the app is in the
 * foreground (the push notifications read [isForeground] to pick between a notification and an
 * in-app dialog).
 */
class QcLifeCycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        isForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        isForeground = startedCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var startedCount = 0

        @JvmStatic
        var isForeground = false
            private set
    }
}
