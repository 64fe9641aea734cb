/*
 * Delivers one progress report (position, duration and progress value) to the ProgressCallback
 * that the wrapped player holds when the task runs. The player is kept as an Object so one class
 * serves both player versions, and type picks the cast.
 */
package com.realsil.sdk.bbpro.audio;

import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV2;
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV3;

public final class ProgressCallbackRunnable implements Runnable {
    // 0: player is an ADAudioTrackPlayerV2, otherwise an ADAudioTrackPlayerV3.
    public final int type;
    public final Object player;
    public final long position;
    public final long duration;
    public final int progress;

    /**
     * Arguments come in the order position, duration, progress, type, which differs from the field
     * order. Swapping the two ints silently changes both the reported progress and the branch
     * taken.
     */
    public ProgressCallbackRunnable(Object player, long j, long j2, int i, int i2) {
        this.type = i2;
        this.player = player;
        this.position = j;
        this.duration = j2;
        this.progress = i;
    }

    @Override
    public final void run() {
        int i = this.type;
        long duration = this.duration;
        long position = this.position;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if type is 0 but player is not an
                // ADAudioTrackPlayerV2; the default branch needs an ADAudioTrackPlayerV3 in the
                // same way.
                ADAudioTrackPlayerV2.ProgressCallback progressCallback = ((ADAudioTrackPlayerV2) this.player).progressCallback;
                // If the callback was cleared before the task runs, the report is skipped instead
                // of throwing a NullPointerException.
                if (progressCallback != null) {
                    progressCallback.onProgress(position, duration, this.progress);
                    return;
                }
                return;
            default:
                ADAudioTrackPlayerV3.ProgressCallback progressCallback2 = ((ADAudioTrackPlayerV3) this.player).progressCallback;
                if (progressCallback2 != null) {
                    progressCallback2.onProgress(position, duration, this.progress);
                    return;
                }
                return;
        }
    }
}
