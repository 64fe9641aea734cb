/*
 * Builds Android Health Connect objects for power, speed, resting heart rate, sleep sessions and
 * total calories burned, and adds three NutritionRecord setters. The two sample methods create the
 * single readings that belong in the raw lists taken by the PowerRecord and SpeedRecord builder
 * methods in MixedRecordFactory. The noOp methods have empty bodies.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.PowerRecord;
import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.SpeedRecord;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Power;
import android.health.connect.datatypes.units.Velocity;

import java.time.Instant;
import java.time.ZoneOffset;

public abstract class PowerSpeedSleepFactory {

    /**
     * A sample pairs one power reading with its own instant, separate from the record's start and
     * end instants.
     */
    public static PowerRecord.PowerRecordSample newPowerRecordSample(Power power, Instant instant) {
        return new PowerRecord.PowerRecordSample(power, instant);
    }

    /**
     * j is the resting heart rate in beats per minute, passed as a long.
     */
    public static RestingHeartRateRecord.Builder newRestingHeartRateRecordBuilder(Metadata metadata, Instant instant, long j) {
        return new RestingHeartRateRecord.Builder(metadata, instant, j);
    }

    /**
     * Returns a builder for the instant-to-instant2 interval with nothing else set.
     */
    public static SleepSessionRecord.Builder newSleepSessionRecordBuilder(Metadata metadata, Instant instant, Instant instant2) {
        return new SleepSessionRecord.Builder(metadata, instant, instant2);
    }

    public static SpeedRecord.SpeedRecordSample newSpeedRecordSample(Velocity velocity, Instant instant) {
        return new SpeedRecord.SpeedRecordSample(velocity, instant);
    }

    public static TotalCaloriesBurnedRecord.Builder newTotalCaloriesBurnedRecordBuilder(Metadata metadata, Instant instant, Instant instant2, Energy energy) {
        return new TotalCaloriesBurnedRecord.Builder(metadata, instant, instant2, energy);
    }

    public static void applyRiboflavin(NutritionRecord.Builder builder, Mass mass) {
        builder.setRiboflavin(mass);
    }

    /**
     * Sets only the end-of-interval zone offset on a nutrition builder; the start offset is not
     * touched here.
     */
    public static void applyEndZoneOffset(NutritionRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    /**
     * Empty body, like noOpO through noOpR below.
     */
    public static void noOpM() {
    }


    public static void applySaturatedFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setSaturatedFat(mass);
    }

    public static void noOpO() {
    }

    public static void noOpP() {
    }

    public static void noOpQ() {
    }

    public static void noOpR() {
    }


}
