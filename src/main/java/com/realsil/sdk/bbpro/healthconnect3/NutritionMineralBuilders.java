/*
 * Sets manganese, molybdenum and magnesium amounts on a nutrition record builder. Each wrapper
 * passes its Mass straight through, so units come from the Mass value the caller builds.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Mass;

public abstract class NutritionMineralBuilders {

    public static void setNutritionManganese(NutritionRecord.Builder builder, Mass manganese) {
        builder.setManganese(manganese);
    }

    public static void setNutritionMolybdenum(NutritionRecord.Builder builder, Mass molybdenum) {
        builder.setMolybdenum(molybdenum);
    }

    public static void setNutritionMagnesium(NutritionRecord.Builder builder, Mass magnesium) {
        builder.setMagnesium(magnesium);
    }
}
