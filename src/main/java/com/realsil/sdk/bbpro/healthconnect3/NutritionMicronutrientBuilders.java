/*
 * Forwards iodine, iron and folic acid amounts, each a Mass, to a nutrition record builder. The
 * wrappers only change the given builder, so their order does not matter.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Mass;

public abstract class NutritionMicronutrientBuilders {

    public static void setNutritionIodine(NutritionRecord.Builder builder, Mass iodine) {
        builder.setIodine(iodine);
    }

    public static void setNutritionIron(NutritionRecord.Builder builder, Mass iron) {
        builder.setIron(iron);
    }

    public static void setNutritionFolicAcid(NutritionRecord.Builder builder, Mass folicAcid) {
        builder.setFolicAcid(folicAcid);
    }
}
