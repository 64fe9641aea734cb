/*
 * Attaches sleep stages to a sleep session builder and sets the start zone offset of a speed
 * record. The raw stages list must hold SleepSessionRecord.Stage values, such as those
 * newSleepStage returns.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.SpeedRecord;

import java.time.ZoneOffset;
import java.util.ArrayList;

public abstract class SleepSpeedBuilders {

    public static void setSleepSessionStages(SleepSessionRecord.Builder builder, ArrayList stages) {
        builder.setStages(stages);
    }

    public static void setSpeedStartZoneOffset(SpeedRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }
}
