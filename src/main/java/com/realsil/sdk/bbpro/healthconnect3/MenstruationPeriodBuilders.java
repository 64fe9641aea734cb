/*
 * Sets the start and end zone offsets of a menstruation period record builder through two separate
 * wrappers, each forwarding its ZoneOffset unchanged.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import java.time.ZoneOffset;

public abstract class MenstruationPeriodBuilders {

    public static void setMenstruationPeriodStartZoneOffset(MenstruationPeriodRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    public static void setMenstruationPeriodEndZoneOffset(MenstruationPeriodRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }
}
