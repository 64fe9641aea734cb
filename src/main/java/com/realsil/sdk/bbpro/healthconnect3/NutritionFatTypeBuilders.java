/*
 * Sets three unrelated nutrition record fields: the start zone offset, monounsaturated fat as a
 * Mass, and the meal name. Each call changes the given builder in place, so the calls can come in
 * any order before build.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.ZoneOffset;

public abstract class NutritionFatTypeBuilders {

    public static void setNutritionStartZoneOffset(NutritionRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }

    public static void setNutritionMonounsaturatedFat(NutritionRecord.Builder builder, Mass monounsaturatedFat) {
        builder.setMonounsaturatedFat(monounsaturatedFat);
    }

    public static void setNutritionMealName(NutritionRecord.Builder builder, String mealName) {
        builder.setMealName(mealName);
    }
}
