// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; only the member
// that the app's merged code (callback2/RunnableDispatcher) calls.
package com.hjq.permissions.core;

import java.util.ArrayDeque;
import java.util.Deque;

/** Runs a permission request one step at a time: each step is asked after the one before. */
public final class PermissionRequestMainLogic {
    private final Deque<Runnable> steps = new ArrayDeque<>();

    public void addStep(Runnable step) {
        steps.addLast(step);
    }

    /** Asks the next waiting step; does nothing once all are done. */
    public void requestNextPermission() {
        Runnable next = steps.pollFirst();
        if (next != null) {
            next.run();
        }
    }
}
