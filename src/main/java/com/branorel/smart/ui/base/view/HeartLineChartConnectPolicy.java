package com.branorel.smart.ui.base.view;

/**
 * Which heart rate readings the day's line chart joins into its line: a measured rate (above 0);
 * a 0 is a slot without a reading.
 */
final class HeartLineChartConnectPolicy {

    private HeartLineChartConnectPolicy() {
    }

    static boolean isConnectable(int value) {
        return value > 0;
    }
}
