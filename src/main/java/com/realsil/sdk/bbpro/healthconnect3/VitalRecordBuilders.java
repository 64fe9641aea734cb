/*
 * Sets zone offsets on several Health Connect record builders. Point-in-time records such as
 * ovulation tests, sexual activity and VO2 max take a single offset. Hydration gets start and end
 * offsets through separate calls, and steps cadence gets only its start offset here, with its end
 * offset set in BodyRecordBuilders. Each wrapper forwards the ZoneOffset unchanged.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.HydrationRecord;
import android.health.connect.datatypes.OvulationTestRecord;
import android.health.connect.datatypes.SexualActivityRecord;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.health.connect.datatypes.Vo2MaxRecord;

import java.time.ZoneOffset;

public abstract class VitalRecordBuilders {

    public static void setHydrationStartZoneOffset(HydrationRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    public static void setOvulationZoneOffset(OvulationTestRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setSexualActivityZoneOffset(SexualActivityRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setStepsCadenceStartZoneOffset(StepsCadenceRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    public static void setVo2MaxZoneOffset(Vo2MaxRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    /**
     * Independent of setHydrationStartZoneOffset; either can be called alone.
     */
    public static void setHydrationEndZoneOffset(HydrationRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }
}
