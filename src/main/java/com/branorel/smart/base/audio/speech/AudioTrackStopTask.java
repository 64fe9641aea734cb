/*
 * Runnable whose action is fixed by its constructor: the two-argument form sets mode 0, whose run
 * calls onAudioReceived on the owner's manager's listener, and the one-argument form sets mode 1,
 * whose run stops that manager's AudioTrack.
 */
package com.branorel.smart.base.audio.speech;

import android.media.AudioTrack;

public final class AudioTrackStopTask implements Runnable {

    public final int mode;
    public final AudioTrackManager.PlaybackCallback owner;

    public AudioTrackStopTask(AudioTrackManager.PlaybackCallback owner, AudioByte audioByte) {
        this.mode = 0;
        this.owner = owner;
    }

    public AudioTrackStopTask(AudioTrackManager.PlaybackCallback owner) {
        this.mode = 1;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.manager.listener.onAudioReceived();
                return;
            default:
                // The track is read at run time, so a null track makes this a no-op.
                AudioTrack audioTrack = this.owner.manager.audioTrack;
                if (audioTrack != null) {
                    audioTrack.stop();
                    return;
                }
                return;
        }
    }
}
