/*
 * Forwards two nutrition values to a Health Connect nutrition record builder: total energy as an
 * Energy and dietary fiber as a Mass.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Mass;

public abstract class NutritionEnergyBuilders {

    public static void setNutritionEnergy(NutritionRecord.Builder builder, Energy energy) {
        builder.setEnergy(energy);
    }

    public static void setNutritionDietaryFiber(NutritionRecord.Builder builder, Mass dietaryFiber) {
        builder.setDietaryFiber(dietaryFiber);
    }
}
