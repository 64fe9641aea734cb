/*
 * Runnable whose run throws, catches and prints a NullPointerException's stack trace.
 */
package com.branorel.smart.ui.base.view;

class ProgressCircleRunnable implements Runnable {

    @Override
    public void run() {
        try {
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
