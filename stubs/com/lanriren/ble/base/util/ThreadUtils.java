package com.lanriren.ble.base.util;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ring SDK's thread helper (com.lanriren.ble, the ring maker's SDK that no registry serves): runs a task on the main thread after a delay. */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public abstract static class TimeTask implements Runnable {
        public abstract void task();

        @Override
        public void run() {
            task();
        }
    }

    public static void postDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
