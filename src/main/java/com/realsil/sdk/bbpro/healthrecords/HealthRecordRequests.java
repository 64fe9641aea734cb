/*
 * Static wrappers around the platform Health Connect request builders, each forwarding straight to
 * the builder it receives or creates. A read builder made by newReadRecordsBuilder can be handed
 * to the setters here for sort order, data origins and page token, and the range-filter factories
 * give builders for instant or local time ranges.
 */
package com.realsil.sdk.bbpro.healthrecords;

import android.health.connect.LocalTimeRangeFilter;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.changelog.ChangeLogTokenRequest;
import android.health.connect.datatypes.DataOrigin;

public abstract class HealthRecordRequests {

    public static void setAscending(ReadRecordsRequestUsingFilters.Builder b, boolean v) {
        b.setAscending(v);
    }

    /**
     * Each call adds one more origin to the builder's set rather than replacing earlier ones.
     */
    public static void addDataOrigin(ReadRecordsRequestUsingFilters.Builder b, DataOrigin origin) {
        b.addDataOrigins(origin);
    }

    /**
     * The token is the one a previous read response returned, and it selects the next page of
     * results.
     */
    public static void setPageToken(ReadRecordsRequestUsingFilters.Builder b, long token) {
        b.setPageToken(token);
    }

    /**
     * Because the parameter is a raw Class, the compiler does not check that recordType is a
     * Record subtype.
     */
    public static ReadRecordsRequestUsingFilters.Builder newReadRecordsBuilder(Class recordType) {
        return new ReadRecordsRequestUsingFilters.Builder(recordType);
    }

    public static TimeInstantRangeFilter.Builder newTimeInstantRangeBuilder() {
        return new TimeInstantRangeFilter.Builder();
    }

    public static LocalTimeRangeFilter.Builder newLocalTimeRangeBuilder() {
        return new LocalTimeRangeFilter.Builder();
    }

    /**
     * Passing null to setEndTime leaves the range open at the end, and the same builder is
     * returned for chaining.
     */
    public static LocalTimeRangeFilter.Builder clearEndTime(LocalTimeRangeFilter.Builder b) {
        return b.setEndTime(null);
    }

    public static void newChangeLogTokenBuilder() {
        new ChangeLogTokenRequest.Builder();
    }

    public static void noOp() {
    }

    public static void noOp2() {
    }
}
