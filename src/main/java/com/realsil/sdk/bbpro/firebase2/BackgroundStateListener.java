/*
 * Reacts to background-state changes of the one FirebaseApp it holds. Moving to the background
 * only reads static state and dereferences the app. Returning to the foreground calls through to
 * the app's heartbeat controller.
 */
package com.realsil.sdk.bbpro.firebase2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class BackgroundStateListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp firebaseApp;

    public BackgroundStateListener(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    @Override // com.google.firebase.FirebaseApp.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean background) {
        FirebaseApp firebaseApp = this.firebaseApp;
        // A false flag means the app returned to the foreground. The controller is fetched from
        // the app again on every such change.
        if (background) {
            // Reads FirebaseApp's static state; nothing else happens in the background.
            Object ignored = FirebaseApp.j;
            // getClass() only dereferences the app, so a null app throws NullPointerException
            // here.
            firebaseApp.getClass();
        } else {
            ((DefaultHeartBeatController) firebaseApp.h.get()).c();
        }
    }
}
