// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; only what the
// app's merged code (callback2/RunnableDispatcher) calls.
package com.hjq.permissions.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.util.WeakHashMap;

/** Holds an activity's orientation still while a permission dialog is up, then gives it back. */
public final class ActivityOrientationManager {
    private static final WeakHashMap<Activity, Integer> LOCKED = new WeakHashMap<>();

    private ActivityOrientationManager() {
    }

    public static synchronized void lockActivityOrientation(Activity activity) {
        if (LOCKED.containsKey(activity)) {
            return;
        }
        LOCKED.put(activity, activity.getRequestedOrientation());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /** Restores the orientation the activity asked for before it was locked. */
    public static synchronized void unlockActivityOrientation(Activity activity) {
        Integer before = LOCKED.remove(activity);
        if (before != null) {
            activity.setRequestedOrientation(before);
        }
    }
}
