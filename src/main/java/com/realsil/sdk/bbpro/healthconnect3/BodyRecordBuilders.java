/*
 * Static one-line wrappers that set time zone offsets on Health Connect record builders.
 * Point-in-time records such as lean body mass and oxygen saturation take one offset, while
 * interval records such as sleep session, steps and wheelchair pushes take separate start and end
 * offsets. Each wrapper passes its ZoneOffset straight to the builder and returns nothing, so the
 * caller keeps the builder and builds it.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.LeanBodyMassRecord;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.WheelchairPushesRecord;

import java.time.ZoneOffset;

public abstract class BodyRecordBuilders {

    public static void setLeanBodyMassZoneOffset(LeanBodyMassRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setOxygenSaturationZoneOffset(OxygenSaturationRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setZoneOffset(zoneOffset);
    }

    public static void setSleepSessionStartZoneOffset(SleepSessionRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    /**
     * Only the end offset of a steps cadence record is set here; its start offset is set by
     * setStepsCadenceStartZoneOffset in VitalRecordBuilders.
     */
    public static void setStepsCadenceEndZoneOffset(StepsCadenceRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    /**
     * Start and end offsets for steps are separate calls, so setting only one leaves the other
     * untouched on the builder.
     */
    public static void setStepsStartZoneOffset(StepsRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    public static void setWheelchairPushesStartZoneOffset(WheelchairPushesRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setStartZoneOffset(zoneOffset);
    }

    public static void setSleepSessionEndZoneOffset(SleepSessionRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    public static void setStepsEndZoneOffset(StepsRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }

    public static void setWheelchairPushesEndZoneOffset(WheelchairPushesRecord.Builder builder, ZoneOffset zoneOffset) {
        builder.setEndZoneOffset(zoneOffset);
    }
}
