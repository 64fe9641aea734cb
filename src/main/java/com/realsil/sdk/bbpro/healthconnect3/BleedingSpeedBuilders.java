/*
 * Forwards zone offsets unchanged to two Health Connect record builders: the single offset of an
 * intermenstrual bleeding record and the end offset of a speed record.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.IntermenstrualBleedingRecord;
import android.health.connect.datatypes.SpeedRecord;

import java.time.ZoneOffset;

public abstract class BleedingSpeedBuilders {

    public static void setIntermenstrualBleedingZoneOffset(IntermenstrualBleedingRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setSpeedEndZoneOffset(SpeedRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }
}
