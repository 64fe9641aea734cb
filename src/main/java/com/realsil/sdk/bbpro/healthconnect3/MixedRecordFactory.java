/*
 * Mixes three kinds of helpers for Android Health Connect builders. Nutrient setters write one
 * Mass onto a caller-owned NutritionRecord.Builder. Two builder methods create PowerRecord and
 * SpeedRecord builders over a start-to-end interval from a list of samples. One setter sets a
 * WeightRecord zone offset. Every method passes its arguments straight through and keeps no state.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.PowerRecord;
import android.health.connect.datatypes.SpeedRecord;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;

public abstract class MixedRecordFactory {
    public static void applyVitaminA(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminA(mass);
    }
    public static void applyVitaminB6(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminB6(mass);
    }
    /**
     * The raw list goes straight to the constructor, so its element type is not checked at compile
     * time; PowerSpeedSleepFactory.newPowerRecordSample makes the matching power samples.
     */
    public static PowerRecord.Builder newPowerRecordBuilder(Metadata metadata, Instant instant, Instant instant2, ArrayList arrayList) {
        return new PowerRecord.Builder(metadata, instant, instant2, arrayList);
    }
    /**
     * Same shape as the power builder, with the raw list meant for samples from
     * PowerSpeedSleepFactory.newSpeedRecordSample.
     */
    public static SpeedRecord.Builder newSpeedRecordBuilder(Metadata metadata, Instant instant, Instant instant2, ArrayList arrayList) {
        return new SpeedRecord.Builder(metadata, instant, instant2, arrayList);
    }

    public static void applySelenium(NutritionRecord.Builder builder, Mass mass) {
        builder.setSelenium(mass);
    }
    /**
     * Unlike the methods around it, this targets a WeightRecord builder rather than a nutrition
     * builder.
     */
    public static void applyZoneOffset(WeightRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }
    public static void applySodium(NutritionRecord.Builder builder, Mass mass) {
        builder.setSodium(mass);
    }
    public static void applySugar(NutritionRecord.Builder builder, Mass mass) {
        builder.setSugar(mass);
    }
    public static void applyThiamin(NutritionRecord.Builder builder, Mass mass) {
        builder.setThiamin(mass);
    }
    public static void applyTotalCarbohydrate(NutritionRecord.Builder builder, Mass mass) {
        builder.setTotalCarbohydrate(mass);
    }

    public static void applyTotalFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setTotalFat(mass);
    }

    public static void applyTransFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setTransFat(mass);
    }

    public static void applyUnsaturatedFat(NutritionRecord.Builder builder, Mass mass) {
        builder.setUnsaturatedFat(mass);
    }

}
