package com.branorel.smart.ui.breath

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

class BreathAudioPlayer(private val context: Context) {

    private var player: MediaPlayer? = null

    fun createBuiltinPlayer(assetName: String): MediaPlayer? {
        // The asset descriptor is closed after setDataSource; prepare runs inside the block while
        // it is still open.
        return context.assets.openFd(assetName).use { assetFile ->
            preparePlayer {
                setDataSource(
                    assetFile.fileDescriptor,
                    assetFile.startOffset,
                    assetFile.length,
                )
            }
        }
    }

    fun createLocalPlayer(localFilePath: String): MediaPlayer? {
        return preparePlayer {
            setDataSource(localFilePath)
        }
    }

    fun release() {
        player?.let {
            // stop throws in some player states, and release must still run.
            try {
                it.stop()
            } catch (_: Exception) {
            }
            it.release()
        }
        player = null
    }

    /**
     * Returns a looping, prepared player, or null if any setup step throws.
     */
    private fun preparePlayer(configure: MediaPlayer.() -> Unit): MediaPlayer? {
        return MediaPlayer().apply {
            try {
                configure()
                isLooping = true
                prepare()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to prepare breath audio player", e)
                // Inside apply this calls MediaPlayer.release on the half-built player, not this
                // class's release.
                release()
                return null
            }
        }
    }

    private companion object {
        const val TAG = "BreathAudioPlayer"
    }
}
