/*
 * Mixed helpers for Health Connect records: a factory for steps cadence samples, single zone
 * offsets for respiratory rate and resting heart rate, start and end offsets for total calories
 * burned, and the title and notes of a sleep session. Each setter forwards its argument unchanged
 * to the given builder and returns nothing.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.RespiratoryRateRecord;
import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.Instant;
import java.time.ZoneOffset;

public abstract class RespiratoryRecordBuilders {

    /**
     * A sample pairs a steps-per-minute rate with the instant it was measured; a list of these is
     * what newStepsCadenceBuilder in RecordFactories takes.
     */
    public static StepsCadenceRecord.StepsCadenceRecordSample newStepsCadenceSample(
            double stepsPerMinute, Instant time) {
        return new StepsCadenceRecord.StepsCadenceRecordSample(stepsPerMinute, time);
    }

    public static void setRespiratoryRateZoneOffset(RespiratoryRateRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setRestingHeartRateZoneOffset(RestingHeartRateRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setSleepSessionNotes(SleepSessionRecord.Builder builder, String notes) {
        builder.setNotes(notes);
    }

    public static void setTotalCaloriesStartZoneOffset(TotalCaloriesBurnedRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    public static void setSleepSessionTitle(SleepSessionRecord.Builder builder, String title) {
        builder.setTitle(title);
    }

    public static void setTotalCaloriesEndZoneOffset(TotalCaloriesBurnedRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }
}
