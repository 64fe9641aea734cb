/*
 * Holds at most one MediaPlayer in player: startPlay releases any earlier one, then sets player
 * only once playback has begun, and stop clears and releases it.
 */
package com.branorel.smart.base.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * Rings the phone for the ring's find-phone command: the alarm sound (or the ringtone), looping
 * until [stop].
 */
class MediaUtil(private val context: Context) {
    private var player: MediaPlayer? = null

    /**
     * Reflects only whether a started player is held, not the player's own state.
     */
    val isPlaying: Boolean
        get() = player != null

    fun startPlay() {
        stop()
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            ?: return
        val p = MediaPlayer()
        try {
            p.apply {
                setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
                setDataSource(context, uri)
                isLooping = true
                prepare()
                start()
            }
        } catch (e: Exception) {
            // A failed setup releases the new player and leaves player null.
            p.release()
            return
        }
        player = p
    }

    fun stop() {
        val p = player ?: return
        // Cleared before stopping, so the field is null even if stop throws.
        player = null
        try {
            if (p.isPlaying) p.stop()
        } finally {
            p.release()
        }
    }
}
