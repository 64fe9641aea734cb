/*
 * Static helpers for the Android Health Connect API: create request builders for reading records
 * by ID and for reading change logs, and get the message of a Health Connect exception. preload
 * and release have empty bodies, so no call order is required.
 */
package com.realsil.sdk.bbpro.healthconnect4;

import android.health.connect.HealthConnectException;
import android.health.connect.ReadRecordsRequestUsingIds;
import android.health.connect.changelog.ChangeLogsRequest;

public abstract class HealthConnectHelper {
    public static void preload() {
    }

    /**
     * The builder is typed by the record class passed in; IDs are added on the builder afterwards.
     */
    public static ReadRecordsRequestUsingIds.Builder readRecordsBuilder(final Class type) {
        return new ReadRecordsRequestUsingIds.Builder<>(type);
    }

    public static ChangeLogsRequest.Builder changeLogsBuilder(String token) {
        // The builder needs the change-log token the platform gave; a null token throws.
        return new ChangeLogsRequest.Builder(token);
    }

    /**
     * Returns the exception's message text, which may be null.
     */
    public static String messageOf(HealthConnectException exception) {
        return exception.getMessage();
    }

    public static void release() {
    }
}
