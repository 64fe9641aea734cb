/*
 * Handles taps on the meeting detail screen: mode 0 controls playback, and any other mode closes
 * the activity. Playback acts on the player state the activity reports, sending each step to
 * pcmPlayer or playerV3 as isPcm selects; if the selected player is null, the tap does nothing.
 */
package com.realsil.sdk.bbpro.recording

import android.media.AudioTrack
import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity

class MeetingDetailClickListener(
    val activity: com.branorel.smart.ui.mt.activity.MeetingDetailActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                if (activity.getPlayerState() == 0) {
                    // 点击播放
                    if (activity.isPcm) {
                        activity.pcmPlayer?.play()
                    } else {
                        activity.playerV3?.play()
                    }
                } else {
                    // The state is read again here, and only 1, 2 and 3 are handled, so any other
                    // value makes the tap do nothing.
                    val state = activity.getPlayerState()
                    if (state == 1) {
                        // 点击暂停
                        if (activity.isPcm) {
                            // A PCM pause works on the AudioTrack directly; isPaused is set true
                            // either way, but the state becomes 2 only if the track exists and is
                            // not STATE_UNINITIALIZED.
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
            else -> {
                activity.finish()
            }
        }
    }
}
