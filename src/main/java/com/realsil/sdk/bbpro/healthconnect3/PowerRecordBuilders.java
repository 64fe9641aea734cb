/*
 * Sets only the end zone offset on a power record builder, passing it through unchanged.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.PowerRecord;

import java.time.ZoneOffset;

public abstract class PowerRecordBuilders {

    public static void setPowerEndZoneOffset(PowerRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }
}
