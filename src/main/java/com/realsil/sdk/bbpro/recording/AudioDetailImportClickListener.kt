/*
 * Handles taps on the audio detail import screen, with the mode passed in choosing the action: 0
 * closes the activity, 1 shares the text shown in tvTop as plain text through a system chooser,
 * and any other value drives playback. Playback acts on pcmPlayer or playerV3, as isPcm selects,
 * and follows the player state the activity reports at the moment of the tap.
 */
package com.realsil.sdk.bbpro.recording

import android.content.Intent
import android.media.AudioTrack
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.activity.AudioDetailImportActivity

class AudioDetailImportClickListener(
    val activity: com.branorel.smart.ui.mt.activity.AudioDetailImportActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val s = activity.binding.tvTop.text.toString()
                try {
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, s)
                        // On UPSIDE_DOWN_CAKE and later the intent gets an identifier built from
                        // the current time, and identifiers take part in Intent.filterEquals, so
                        // each share intent differs from earlier ones; older releases get
                        // FLAG_ACTIVITY_NEW_DOCUMENT instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            setIdentifier("share_text_${System.currentTimeMillis()}")
                        } else {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        }
                    }
                    val shareIntent = Intent.createChooser(sendIntent, "")
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ContextCompat.startActivity(activity, shareIntent, null)
                } catch (e: Exception) {
                    // Any failure to build or start the chooser, such as no app accepting the
                    // intent, is printed and swallowed, so the tap simply has no visible effect.
                    e.printStackTrace()
                }
            }
            else -> {
                if (activity.getPlayerState() == 0) {
                    // 点击播放
                    if (activity.isPcm) {
                        activity.pcmPlayer?.play()
                    } else {
                        activity.playerV3?.play()
                    }
                } else {
                    val state = activity.getPlayerState()
                    if (state == 1) {
                        // 点击暂停
                        if (activity.isPcm) {
                            // A PCM pause works on the player's AudioTrack directly; isPaused is
                            // set true in every case, but the track is paused and the state moved
                            // to 2 only when the track exists and is initialized, otherwise the
                            // reported state stays 1.
                            activity.pcmPlayer?.let { player ->
                                player.isPaused = true
                                val track = player.audioTrack
                                if (track != null && track.state != AudioTrack.STATE_UNINITIALIZED) {
                                    track.pause()
                                    player.updateState(2)
                                }
                            }
                        } else {
                            activity.playerV3?.pause()
                        }
                    } else if (state == 2) {
                        // 点击恢复
                        if (activity.isPcm) {
                            activity.pcmPlayer?.resume()
                        } else {
                            activity.playerV3?.resume()
                        }
                    } else if (state == 3) {
                        // 点击重播
                        if (activity.isPcm) {
                            activity.pcmPlayer?.let { player ->
                                XLog.e("restart")
                                // Replay stops the player, sets position back to 0 and then plays,
                                // in that order, so play is called with the position already
                                // rewound.
                                player.stop()
                                player.position = 0L
                                player.play()
                            }
                        } else {
                            activity.playerV3?.restart()
                        }
                    }
                }
            }
        }
    }
}
