/*
 * Sets the single zone offset on a menstruation flow record builder, forwarding the value
 * unchanged.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.MenstruationFlowRecord;

import java.time.ZoneOffset;

public abstract class MenstruationFlowBuilders {

    public static void setMenstruationFlowZoneOffset(MenstruationFlowRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }
}
