/*
 * Sets single nutrient fields on a caller-owned NutritionRecord.Builder. Each method takes the
 * builder and a Mass, calls the one matching setter, and changes the builder in place without
 * returning anything. Further nutrient setters of the same shape live in HealthRecordFactory,
 * MixedRecordFactory and PowerSpeedSleepFactory.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Mass;

/**
 * Holds only static methods, which can be called in any order on one builder before it is built;
 * setting the same nutrient twice leaves the later Mass in place.
 */
public abstract class NutrientSetters {

    public static void applyBiotin(NutritionRecord.Builder builder, Mass mass) {
        builder.setBiotin(mass);
    }

    public static void applyVitaminB12(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminB12(mass);
    }

    public static void applyCholesterol(NutritionRecord.Builder builder, Mass mass) {
        builder.setCholesterol(mass);
    }

    public static void applyChromium(NutritionRecord.Builder builder, Mass mass) {
        builder.setChromium(mass);
    }

    public static void applyCopper(NutritionRecord.Builder builder, Mass mass) {
        builder.setCopper(mass);
    }

    public static void applyVitaminC(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminC(mass);
    }

    public static void applyVitaminD(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminD(mass);
    }

    public static void applyVitaminE(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminE(mass);
    }

    public static void applyVitaminK(NutritionRecord.Builder builder, Mass mass) {
        builder.setVitaminK(mass);
    }

    public static void applyZinc(NutritionRecord.Builder builder, Mass mass) {
        builder.setZinc(mass);
    }

    /**
     * Caffeine is passed as a Mass, the same type used for the vitamins and minerals here.
     */
    public static void applyCaffeine(NutritionRecord.Builder builder, Mass mass) {
        builder.setCaffeine(mass);
    }

    public static void applyCalcium(NutritionRecord.Builder builder, Mass mass) {
        builder.setCalcium(mass);
    }

    public static void applyChloride(NutritionRecord.Builder builder, Mass mass) {
        builder.setChloride(mass);
    }

}
