/*
 * Runs the AndroidX profile installer off the calling thread. Mode 0 creates a one-thread executor
 * and submits a copy of this task in mode 1; that copy calls ProfileInstaller.b with the context,
 * a new ResultCallback, ProfileInstaller.a and a false flag.
 */
package com.realsil.sdk.bbpro.dispatch;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import com.realsil.sdk.bbpro.callback.ResultCallback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    // 0: hands the work to a background executor, otherwise: writes the profile
    public final int mode;
    public final Context context;

    public ProfileInstallTask(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Core size 0, at most one thread, an unbounded queue and a zero keep-alive give a
                // single worker that ends once its queue is empty, so no thread lingers after the
                // install.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileInstallTask(this.context, 1));
                return;
            default:
                ResultCallback resultCallback = new ResultCallback(1);
                ProfileInstaller.DiagnosticsCallback diagnosticsCallback = ProfileInstaller.a;
                ProfileInstaller.b(this.context, resultCallback, diagnosticsCallback, false);
                return;
        }
    }
}
