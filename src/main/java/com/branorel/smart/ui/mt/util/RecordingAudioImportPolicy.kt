/*
 * Stateless helpers for imported audio produce a .pcm target name, a frame count at 32 bytes per
 * frame, and clock-style playback labels whose hour field is chosen once from the total, so start
 * and end share one format.
 */
package com.branorel.smart.ui.mt.util

object RecordingAudioImportPolicy {
    fun toPcmFileName(sourceName: String, transcodeMp3ToPcm: Boolean): String {
        if (!transcodeMp3ToPcm) return sourceName
        // Cuts at the first dot, so "a.b.mp3" becomes "a.pcm"; a name starting with a dot is kept
        // whole before ".pcm" is added.
        val dotIndex = sourceName.indexOf('.')
        val baseName = if (dotIndex > 0) sourceName.substring(0, dotIndex) else sourceName
        return baseName + ".pcm"
    }

    fun bytesToFrameCount(byteLength: Long): Int {
        if (byteLength <= 0L) return 0
        // Integer division drops a trailing partial frame, so 100 bytes gives 3.
        val frameCount = byteLength / 32L
        return if (frameCount > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else frameCount.toInt()
    }

    fun formatTime(seconds: Int, includeHours: Boolean): String {
        val h = seconds / 3600
        val m = if (includeHours) (seconds % 3600) / 60 else seconds / 60
        val s = seconds % 60
        return if (includeHours) {
            String.format("%02d:%02d:%02d", h, m, s)
        } else {
            String.format("%02d:%02d", m, s)
        }
    }

    data class PlaybackTimeLabels(val startText: String, val endText: String)

    fun createPlaybackTimeLabels(currentSec: Int, totalSec: Int): PlaybackTimeLabels {
        val safeCurrentSec = if (currentSec < 0) 0 else currentSec
        val safeTotalSec = if (totalSec < 0) 0 else totalSec
        /**
         * Exactly 3600 seconds stays in minutes form, giving "60:00".
         */
        val hasHour = safeTotalSec > 3600
        return PlaybackTimeLabels(
            startText = formatTime(safeCurrentSec, hasHour),
            endText = formatTime(safeTotalSec, hasHour)
        )
    }
}
