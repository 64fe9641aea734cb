/*
 * Handles the end of MediaPlayer playback for an ADAudioTrackPlayerV3: it stops the periodic
 * progress updates, sets the state to 3 and reports that same state once through dispatchProgress.
 */
package com.realsil.sdk.bbpro.audio;

import android.media.MediaPlayer;

import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV3;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ADAudioTrackPlayerV3 player;

    public PlayerCompletionListener(ADAudioTrackPlayerV3 aDAudioTrackPlayerV3) {
        this.player = aDAudioTrackPlayerV3;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ADAudioTrackPlayerV3 aDAudioTrackPlayerV3 = this.player;
        // The queued progress task is removed first, so a pending tick cannot dispatch after the
        // completion report.
        aDAudioTrackPlayerV3.mainHandler.removeCallbacks(aDAudioTrackPlayerV3.progressRunnable);
        aDAudioTrackPlayerV3.state = 3;
        aDAudioTrackPlayerV3.dispatchProgress(3);
    }
}
