package com.lanriren.ble.base.communication.sport;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ring SDK's SportPlusEntity (com.lanriren.ble, the ring maker's SDK that no registry serves): a workout the ring recorded. */
public class SportPlusEntity {
    public int mSportType;
    public long mStartTime;
    public int mDuration;
    public float mCalories;
    public int mDistance;
    public int mRateAvg;
    public int steps;
    public List<Location> mLocations = new ArrayList<>();

    public int getSteps() { return steps; }

    /** A point of the workout with its heart rate. */
    public static class Location {
        public int mRateReal;
    }
}
