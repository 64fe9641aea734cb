/*
 * Sets the start zone offset on a caller-supplied PowerRecord builder in place; the end offset is
 * left unchanged.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.PowerRecord;

import java.time.ZoneOffset;

public abstract class PowerZoneOffsetSetter {

    public static void applyStartZoneOffset(PowerRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }
}
