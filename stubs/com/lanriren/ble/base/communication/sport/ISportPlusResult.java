package com.lanriren.ble.base.communication.sport;

/** Stand-in for the ring SDK's workout reading callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface ISportPlusResult {
    default void onSportPlusStart() {}

    void onSportPlusResult(int status, boolean unitVar, int unixTime, int interval, boolean isMoreData,
                           float calorie, int distance, int steps, int runSteps, int maxRate,
                           int[] listRate, int[] zoneTimes, int[] runStatus, int[] runTimes);
}
