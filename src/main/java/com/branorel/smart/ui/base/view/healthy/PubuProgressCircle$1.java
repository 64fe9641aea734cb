package com.branorel.smart.ui.base.view.healthy;

class PubuProgressCircle$1 implements Runnable {
    @Override
    public final void run() {
        try {
            // Always throws and then lands in the catch, so the method only logs a stack trace and
            // returns.
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
