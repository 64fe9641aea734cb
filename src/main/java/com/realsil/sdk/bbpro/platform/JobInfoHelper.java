/*
 * Static wrappers that set two JobInfo.Builder options: importance while in the foreground, and a
 * required network request. Both builder methods need API level 28 or later.
 */
package com.realsil.sdk.bbpro.platform;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public abstract class JobInfoHelper {
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
