/*
 * Returns the error code held by a platform HealthConnectException, unchanged.
 */
package com.realsil.sdk.bbpro.health;

import android.health.connect.HealthConnectException;

public abstract class HealthConnectErrors {
    public static int errorCodeOf(HealthConnectException hce) {
        return hce.getErrorCode();
    }
}
