package com.branorel.smart.ui.wifi

/**
 * 下载速度计算器
 */
class DownloadSpeedCalculator {
    /**
     * Both fields start at zero and are only changed by callers.
     */
    var bytesRead:Long = 0
    var timestampMillis:Long = 0
}
