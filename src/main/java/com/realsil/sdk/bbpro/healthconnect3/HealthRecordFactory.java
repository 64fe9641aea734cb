/*
 * Wraps Android Health Connect record builders. Each new...Builder method passes its arguments
 * unchanged to the matching platform Builder constructor and returns the builder unbuilt, so
 * calling build() is left to the caller. Each apply method sets one nutrient on a
 * NutritionRecord.Builder that the caller owns. No state is kept between calls, and the noOp
 * methods have empty bodies.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.HeightRecord;
import android.health.connect.datatypes.HydrationRecord;
import android.health.connect.datatypes.LeanBodyMassRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.OvulationTestRecord;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.RespiratoryRateRecord;
import android.health.connect.datatypes.SexualActivityRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.Vo2MaxRecord;
import android.health.connect.datatypes.WheelchairPushesRecord;
import android.health.connect.datatypes.units.Length;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Percentage;
import android.health.connect.datatypes.units.Volume;

import java.time.Instant;

/**
 * Declared abstract and holding only static methods, so it is used through the class name rather
 * than through instances.
 */
public abstract class HealthRecordFactory {

    public static HeightRecord.Builder newHeightRecordBuilder(Metadata metadata, Instant instant, Length length) {
        return new HeightRecord.Builder(metadata, instant, length);
    }

    /**
     * instant is the start and instant2 the end of the interval the volume covers, in the order
     * the platform constructor expects.
     */
    public static HydrationRecord.Builder newHydrationRecordBuilder(Metadata metadata, Instant instant, Instant instant2, Volume volume) {
        return new HydrationRecord.Builder(metadata, instant, instant2, volume);
    }

    public static LeanBodyMassRecord.Builder newLeanBodyMassRecordBuilder(Metadata metadata, Instant instant, Mass mass) {
        return new LeanBodyMassRecord.Builder(metadata, instant, mass);
    }

    /**
     * Only metadata and the start and end instants are required here; nutrient amounts are added
     * afterwards through the apply methods.
     */
    public static NutritionRecord.Builder newNutritionRecordBuilder(Metadata metadata, Instant instant, Instant instant2) {
        return new NutritionRecord.Builder(metadata, instant, instant2);
    }

    /**
     * The int is the platform's ovulation test result code and is passed through with no range
     * check in this method.
     */
    public static OvulationTestRecord.Builder newOvulationTestRecordBuilder(Metadata metadata, Instant instant, int i) {
        return new OvulationTestRecord.Builder(metadata, instant, i);
    }

    public static OxygenSaturationRecord.Builder newOxygenSaturationRecordBuilder(Metadata metadata, Instant instant, Percentage percentage) {
        return new OxygenSaturationRecord.Builder(metadata, instant, percentage);
    }

    public static RespiratoryRateRecord.Builder newRespiratoryRateRecordBuilder(Metadata metadata, Instant instant, double d) {
        return new RespiratoryRateRecord.Builder(metadata, instant, d);
    }

    /**
     * The int is the platform's protection-used code and is forwarded as given.
     */
    public static SexualActivityRecord.Builder newSexualActivityRecordBuilder(Metadata metadata, Instant instant, int i) {
        return new SexualActivityRecord.Builder(metadata, instant, i);
    }

    /**
     * instant to instant2 is the counting interval and j is the step count for that interval.
     */
    public static StepsRecord.Builder newStepsRecordBuilder(Metadata metadata, Instant instant, Instant instant2, long j) {
        return new StepsRecord.Builder(metadata, instant, instant2, j);
    }

    /**
     * i is the measurement method code and d is the VO2 max value; the arguments must keep this
     * order, int before double, to match the constructor.
     */
    public static Vo2MaxRecord.Builder newVo2MaxRecordBuilder(Metadata metadata, Instant instant, int i, double d) {
        return new Vo2MaxRecord.Builder(metadata, instant, i, d);
    }

    public static WheelchairPushesRecord.Builder newWheelchairPushesRecordBuilder(Metadata metadata, Instant instant, Instant instant2, long j) {
        return new WheelchairPushesRecord.Builder(metadata, instant, instant2, j);
    }

    /**
     * Empty body, like every other noOp method in this class, so calling it has no effect.
     */
    public static void noOpL() {
    }

    /**
     * Changes the given builder in place and discards the setter's return value, so the same
     * builder object must be the one later built.
     */
    public static void applyPolyunsaturatedFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setPolyunsaturatedFat(mass);
    }

    public static void noOpN() {
    }
    public static void applyPotassium(NutritionRecord.Builder builder, Mass mass) {
        builder.setPotassium(mass);
    }
    public static void noOpP() {
    }

    public static void noOpQ() {
    }

    public static void noOpR() {
    }

    public static void applyProtein(NutritionRecord.Builder builder, Mass mass) {
        builder.setProtein(mass);
    }

    public static void noOpT() {
    }

    public static void noOpU() {
    }

    public static void noOpV() {
    }

    public static void noOpW() {
    }

    public static void noOpX() {
    }
}
