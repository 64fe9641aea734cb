package com.branorel.smart.ui.base.view;

/**
 * Which heart readings QHeartLineChartView draws and joins into its line: only real readings, a
 * value of 0 or less means the ring had none.
 */
final class HeartLineChartConnectPolicy {
    private HeartLineChartConnectPolicy() {
    }

    static boolean isConnectable(int value) {
        return value > 0;
    }
}
