/*
 * When MediaPlayer finishes a seek, clears the player's seeking flag and then reports progress
 * using the player's current state.
 */
package com.realsil.sdk.bbpro.audio;

import android.media.MediaPlayer;

import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV3;

public final class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final ADAudioTrackPlayerV3 player;

    public PlayerSeekCompleteListener(ADAudioTrackPlayerV3 aDAudioTrackPlayerV3) {
        this.player = aDAudioTrackPlayerV3;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        ADAudioTrackPlayerV3 aDAudioTrackPlayerV3 = this.player;
        aDAudioTrackPlayerV3.seeking = false;
        int i = aDAudioTrackPlayerV3.state;
        // A state of 0 is reported as 2 without changing the stored state; any other state, such
        // as 3 after completion, is passed on unchanged.
        if (i == 0) {
            i = 2;
        }
        aDAudioTrackPlayerV3.dispatchProgress(i);
    }
}
