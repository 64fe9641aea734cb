/*
 * Thread-finish callback bound to one OpusManager. It forwards the finished thread id to one of
 * four static OpusManager methods, chosen by the opcode given at construction.
 */
package com.realsil.sdk.bbpro.mediacapture;

import com.jieli.jl_audio_decode.callback.OnThreadFinishListener;
import com.jieli.jl_audio_decode.opus.OpusManager;

/**
 * Lambda implementations for OnThreadFinishListener callbacks.
 */
public final class ThreadFinishListener implements OnThreadFinishListener {
    public final int opcode;
    public final OpusManager manager;

    /**
     * The parameter order (manager, then opcode) differs from the field order, and the opcode is
     * stored without any check.
     */
    public ThreadFinishListener(OpusManager opusManager, int i) {
        this.opcode = i;
        this.manager = opusManager;
    }

    @Override
    public final void onThreadFinish(long threadId) {
        // Opcodes 0, 1 and 2 each pick their own method, and every other value, negatives
        // included, goes to the default branch.
        switch (this.opcode) {
            case 0:
                OpusManager.a(this.manager, threadId);
                return;
            case 1:
                OpusManager.d(this.manager, threadId);
                return;
            case 2:
                OpusManager.b(this.manager, threadId);
                return;
            default:
                OpusManager.e(this.manager, threadId);
                return;
        }
    }
}
