/*
 * When run, reads the static field m and then calls b on the held FirebaseInstallations instance.
 * Type 0 and every other type take the identical path, so the value passed to the constructor does
 * not change what runs.
 */
package com.realsil.sdk.bbpro.firebase;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final FirebaseInstallations installations;
    public final int type;

    public InstallationsRunnable(FirebaseInstallations firebaseInstallations, int i) {
        this.type = i;
        this.installations = firebaseInstallations;
    }

    @Override
    public final void run() {
        FirebaseInstallations firebaseInstallations = this.installations;
        switch (this.type) {
            case 0:
                Object obj = FirebaseInstallations.m;
                firebaseInstallations.b();
                return;
            default:
                Object obj2 = FirebaseInstallations.m;
                firebaseInstallations.b();
                return;
        }
    }
}
