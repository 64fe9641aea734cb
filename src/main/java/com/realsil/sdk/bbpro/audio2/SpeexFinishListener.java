/*
 * Forwards a thread-finish callback to one of three static SpeexManager methods, passing along the
 * stored manager and the value the callback reports. The kind value fixed at construction picks
 * the target.
 */
package com.realsil.sdk.bbpro.audio2;

import com.jieli.jl_audio_decode.callback.OnThreadFinishListener;
import com.jieli.jl_audio_decode.speex.SpeexManager;

public final class SpeexFinishListener implements OnThreadFinishListener {
    public final int kind;
    public final SpeexManager manager;

    @Override // com.jieli.jl_audio_decode.callback.OnThreadFinishListener
    public final void onThreadFinish(long value) {
        switch (this.kind) {
            case 0:
                SpeexManager.a(this.manager, value);
                return;
            case 1:
                SpeexManager.c(this.manager, value);
                return;
            // Any kind other than 0 or 1 reaches this branch and calls b.
            default:
                SpeexManager.b(this.manager, value);
                return;
        }
    }

    public SpeexFinishListener(SpeexManager speexManager, int i) {
        this.kind = i;
        this.manager = speexManager;
    }
}
