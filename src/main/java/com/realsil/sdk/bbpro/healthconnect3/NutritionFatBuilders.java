/*
 * Sets energy from fat (an Energy) and folate (a Mass) on a nutrition record builder; each wrapper
 * passes its value through unchanged and returns nothing.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Mass;

public abstract class NutritionFatBuilders {

    public static void setNutritionEnergyFromFat(NutritionRecord.Builder builder, Energy energyFromFat) {
        builder.setEnergyFromFat(energyFromFat);
    }

    public static void setNutritionFolate(NutritionRecord.Builder builder, Mass folate) {
        builder.setFolate(folate);
    }
}
