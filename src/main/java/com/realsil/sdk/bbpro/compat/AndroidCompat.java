/*
 * Groups static one-line wrappers around newer Android platform types: a camera2
 * MultiResolutionStreamInfo, an OutcomeReceiver cast, and the ContentInfo and JobInfo builders.
 * The class is abstract with only static members, so it is used without an instance. The setter
 * wrappers change the builder they are given in place and return nothing.
 */
package com.realsil.sdk.bbpro.compat;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

/**
 * Utility class containing Android compatibility code.
 */
abstract public class AndroidCompat {

    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(
            int width, int height, String physicalCameraId) {
        return new MultiResolutionStreamInfo(width, height, physicalCameraId);
    }

    public static OutcomeReceiver toOutcomeReceiver(Object receiverApi31) {
        // Unchecked cast: an argument that is not an OutcomeReceiver throws ClassCastException,
        // and null passes through as null.
        return (OutcomeReceiver) receiverApi31;
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * Does nothing.
     */
    public static void doNothing() {}

    public static void setExpeditedJob(JobInfo.Builder job) {
        // Changes the caller's builder; the expedited flag takes effect only when that builder is
        // later built into a JobInfo.
        job.setExpedited(true);
    }

    /**
     * Like the next two wrappers, this discards the builder that the platform setter returns and
     * relies on the passed builder being changed.
     */
    public static void setContentFlags(ContentInfo.Builder builder,
            int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder,
            Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder,
            Bundle extras) {
        builder.setExtras(extras);
    }
}
