/*
 * Gathers constructors for several Health Connect record builders and a few nutrition setters.
 * Each factory takes the fields its record requires and returns the builder for further setters.
 * Point records such as intermenstrual bleeding, menstruation flow and weight need metadata plus
 * one instant, while menstruation periods and steps cadence need start and end instants. Sleep
 * stages and steps cadence samples are plain values built first and then passed in: stages through
 * setSleepSessionStages, samples as the list given to newStepsCadenceBuilder.
 */
package com.realsil.sdk.bbpro.healthconnect3;

import android.health.connect.datatypes.IntermenstrualBleedingRecord;
import android.health.connect.datatypes.MenstruationFlowRecord;
import android.health.connect.datatypes.MenstruationPeriodRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.SleepSessionRecord;
import android.health.connect.datatypes.StepsCadenceRecord;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.Instant;
import java.util.ArrayList;

public abstract class RecordFactories {

    public static IntermenstrualBleedingRecord.Builder newIntermenstrualBleedingBuilder(Metadata metadata, Instant startTime) {
        return new IntermenstrualBleedingRecord.Builder(metadata, startTime);
    }

    /**
     * The flow level is a raw int handed to the constructor; this method does not check its range.
     */
    public static MenstruationFlowRecord.Builder newMenstruationFlowBuilder(Metadata metadata, Instant time, int flow) {
        return new MenstruationFlowRecord.Builder(metadata, time, flow);
    }

    public static MenstruationPeriodRecord.Builder newMenstruationPeriodBuilder(
            Metadata metadata,
            Instant startTime,
            Instant endTime) {
        return new MenstruationPeriodRecord.Builder(metadata, startTime, endTime);
    }

    /**
     * A stage holds its own start and end instants and a stage type int, and is later attached to
     * a sleep session builder as part of a list.
     */
    public static SleepSessionRecord.Stage newSleepStage(Instant startTime, Instant endTime, int stageType) {
        return new SleepSessionRecord.Stage(startTime, endTime, stageType);
    }

    public static void setNutritionNiacin(NutritionRecord.Builder builder, Mass niacin) {
        builder.setNiacin(niacin);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    public static void setNutritionPantothenicAcid(NutritionRecord.Builder builder, Mass pantothenicAcid) {
        builder.setPantothenicAcid(pantothenicAcid);
    }

    public static void setNutritionPhosphorus(NutritionRecord.Builder builder, Mass phosphorus) {
        builder.setPhosphorus(phosphorus);
    }

    /**
     * samples is a raw ArrayList, so the compiler cannot check that it holds
     * StepsCadenceRecordSample values such as those newStepsCadenceSample returns.
     */
    public static StepsCadenceRecord.Builder newStepsCadenceBuilder(
            Metadata metadata,
            Instant startTime,
            Instant endTime,
            ArrayList samples) {
        return new StepsCadenceRecord.Builder(metadata, startTime, endTime, samples);
    }

    public static WeightRecord.Builder newWeightBuilder(Metadata metadata, Instant time, Mass weight) {
        return new WeightRecord.Builder(metadata, time, weight);
    }

    // Intentionally empty.
    public static void doNothing() {
    }

    // Intentionally empty.
    public static void skip() {
    }

    // Intentionally empty.
    public static void pass() {
    }

    // Intentionally empty.
    public static void idle() {
    }
}
