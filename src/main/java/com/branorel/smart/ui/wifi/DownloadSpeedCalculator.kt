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

    /** Takes the first sample: nothing read yet, now. */
    fun start() {
        bytesRead = 0
        timestampMillis = System.currentTimeMillis()
    }

    /**
     * The speed since the last sample, as text ("12.5KB/s"), and takes this one as the next
     * sample; "-1" when there is no earlier sample or no time has passed since it.
     */
    fun calculateSpeed(downloadedBytes: Long): String {
        val now = System.currentTimeMillis()
        val elapsed = now - timestampMillis
        if (timestampMillis == 0L || elapsed <= 0L) return "-1"
        val kbPerSecond = (downloadedBytes - bytesRead) * 1000.0 / elapsed / 1024.0
        bytesRead = downloadedBytes
        timestampMillis = now
        return String.format(java.util.Locale.US, "%.1fKB/s", kbPerSecond)
    }
}
