/*
 * Plays one looping breath track at a time through a single MediaPlayer that this class holds.
 * play first frees any earlier player, then builds and prepares a new one from an asset descriptor
 * or a file path. A preparation failure is logged and leaves the player null, so play stays silent
 * and currentPosition returns 0.
 */
package com.branorel.smart.ui.breath

import android.content.Context
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import android.media.MediaPlayer
import android.util.Log

class BreathAudioPlayer(private val context: Context) {

    private var player: MediaPlayer? = null

    fun createBuiltinPlayer(assetName: String): MediaPlayer? {
        // use closes the asset descriptor once preparePlayer returns, and the offset and length
        // select this asset's bytes within the packaged file.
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

    /**
     * Plays [audio] in a loop from [seekMillis]: a built-in track from the app's assets, a
     * downloaded one from its file; an entry with neither (or that fails to load) stays silent.
     */
    fun play(audio: BreathAudioEntity, seekMillis: Int) {
        // Frees any earlier player first, so only one track plays at once.
        release()
        player = when {
            // A built-in entry needs a non-empty asset path; otherwise playback falls back to a
            // non-empty local file path.
            audio.isBuiltin && audio.assetPath.isNotEmpty() -> createBuiltinPlayer(audio.assetPath)
            audio.localFilePath.isNotEmpty() -> createLocalPlayer(audio.localFilePath)
            else -> null
        }
        player?.apply {
            // A seek of zero or less starts from the beginning.
            if (seekMillis > 0) seekTo(seekMillis)
            start()
        }
    }

    /** Where the current track is, in milliseconds (0 when nothing plays). */
    fun currentPosition(): Int = player?.currentPosition ?: 0

    fun release() {
        player?.let {
            // An exception from stop is swallowed so that release still runs.
            try {
                it.stop()
            } catch (_: Exception) {
            }
            it.release()
        }
        player = null
    }

    /**
     * Inside apply, release() and return null act on the new MediaPlayer and on preparePlayer, not
     * on BreathAudioPlayer, so a failed player is freed and null is returned.
     */
    private fun preparePlayer(configure: MediaPlayer.() -> Unit): MediaPlayer? {
        return MediaPlayer().apply {
            try {
                configure()
                isLooping = true
                prepare()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to prepare breath audio player", e)
                release()
                return null
            }
        }
    }

    private companion object {
        const val TAG = "BreathAudioPlayer"
    }
}
