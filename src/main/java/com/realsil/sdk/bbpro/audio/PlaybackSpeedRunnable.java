/*
 * Reapplies a player's stored playback speed from a posted task, but only when its AudioTrack
 * exists and is currently playing. Both type values run the same check and call and differ only in
 * the log text. A task that fires after the track is released, paused or stopped therefore does
 * nothing.
 */
package com.realsil.sdk.bbpro.audio;

import android.media.AudioTrack;

import com.elvishew.xlog.XLog;
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV2;

public final class PlaybackSpeedRunnable implements Runnable {
    public final ADAudioTrackPlayerV2 player;
    // 0: applied after a delay, otherwise after resuming.
    public final int type;

    public PlaybackSpeedRunnable(ADAudioTrackPlayerV2 aDAudioTrackPlayerV2, int i) {
        this.type = i;
        this.player = aDAudioTrackPlayerV2;
    }

    @Override
    public final void run() {
        // Both branches read playbackSpeed when the task runs, not when it was built, so the
        // latest speed set on the player is the one applied.
        switch (this.type) {
            case 0:
                ADAudioTrackPlayerV2 aDAudioTrackPlayerV2 = this.player;
                AudioTrack audioTrack = aDAudioTrackPlayerV2.audioTrack;
                // Play state 3 is AudioTrack.PLAYSTATE_PLAYING; a null track or any other state
                // returns without touching the speed.
                if (audioTrack != null && audioTrack.getPlayState() == 3) {
                    XLog.e("Applying playback speed " + aDAudioTrackPlayerV2.playbackSpeed + " after delay");
                    aDAudioTrackPlayerV2.applyPlaybackSpeed(aDAudioTrackPlayerV2.playbackSpeed);
                    return;
                }
                return;
            default:
                ADAudioTrackPlayerV2 aDAudioTrackPlayerV22 = this.player;
                AudioTrack audioTrack2 = aDAudioTrackPlayerV22.audioTrack;
                if (audioTrack2 != null && audioTrack2.getPlayState() == 3) {
                    XLog.e("Applying playback speed " + aDAudioTrackPlayerV22.playbackSpeed + " after resume");
                    aDAudioTrackPlayerV22.applyPlaybackSpeed(aDAudioTrackPlayerV22.playbackSpeed);
                    return;
                }
                return;
        }
    }
}
