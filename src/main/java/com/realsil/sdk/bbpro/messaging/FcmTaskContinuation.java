/*
 * Acts as a Task continuation for an FCM intent. When the incoming task's Integer result is 402 on
 * Android O or later, it starts a new FcmBroadcastProcessor run with the same context, intent and
 * flag and returns that task. Otherwise it returns the incoming task unchanged.
 */
package com.realsil.sdk.bbpro.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.realsil.sdk.bbpro.callback.ResultCallback;
import com.realsil.sdk.bbpro.listeners4.CompositeCallback;

public final class FcmTaskContinuation implements Continuation {
    public final boolean flag;
    public final Context context;
    public final Intent intent;

    public FcmTaskContinuation(Context context, Intent intent, boolean z) {
        this.context = context;
        this.intent = intent;
        this.flag = z;
    }

    @Override
    public final Object then(Task task) {
        // On Android O and later a 402 result is retried through the broadcast processor.
        if (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) {
            // Following the Tasks continueWith signature, the ResultCallback serves as the
            // executor and the CompositeCallback as the continuation.
            return FcmBroadcastProcessor.a(this.context, this.intent, this.flag).continueWith(new ResultCallback(1), new CompositeCallback(7));
        }
        return task;
    }
}
