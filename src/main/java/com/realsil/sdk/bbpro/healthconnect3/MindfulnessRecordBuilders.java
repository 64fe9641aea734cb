/*
 * Creates and fills mindfulness session record builders for Health Connect. The factory takes the
 * required fields, namely metadata, start and end instants and a session type int. The setters add
 * an optional title, notes, and start and end zone offsets. A caller creates the builder first,
 * applies any setters in any order, then builds the record.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.MindfulnessSessionRecord;

import java.time.Instant;
import java.time.ZoneOffset;

public abstract class MindfulnessRecordBuilders {

    public static MindfulnessSessionRecord.Builder newMindfulnessSessionBuilder(
            Metadata metadata,
            Instant startTime,
            Instant endTime,
            int mindfulnessSessionType) {
        // The session type is forwarded as a raw int, with no range check here.
        return new MindfulnessSessionRecord.Builder(
                metadata,
                startTime,
                endTime,
                mindfulnessSessionType);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    public static void setMindfulnessTitle(MindfulnessSessionRecord.Builder builder, String title) {
        builder.setTitle(title);
    }

    public static void setMindfulnessStartZoneOffset(MindfulnessSessionRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }

    public static void setMindfulnessNotes(MindfulnessSessionRecord.Builder builder, String notes) {
        builder.setNotes(notes);
    }

    public static void setMindfulnessEndZoneOffset(MindfulnessSessionRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }
}
