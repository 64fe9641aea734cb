package com.lanriren.ble.base.communication.sport;

import android.os.Handler;
import android.os.Looper;

import com.lanriren.ble.base.bluetooth.BleOperateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ring SDK's workout reader (com.lanriren.ble, the ring maker's SDK that no registry serves): reads the workouts the stand-in ring holds
 * (after a time), each as a result, then a "complete"; with no ring connected, "failed".
 */
public class SportPlusHandle {

    public static final int RtkBleSportExerciseStatusFetching = 0;
    public static final int RtkBleSportExerciseStatusFetchSuccess = 1;
    public static final int RtkBleSportExerciseStatusFetchFailed = 2;
    public static final int RtkBleSportExerciseStatusFetchComplete = 3;

    /** The workouts the stand-in ring holds. */
    private static final List<SportPlusEntity> HELD = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private ISportPlusResult result;

    /** The summary callback. */
    public interface IOpResult {
        void onSummary(int opCode, List<SportPlusEntity> sportPlusEntities);
    }

    public static void holdWorkout(SportPlusEntity entity) {
        HELD.add(entity);
    }

    public void init(ISportPlusResult result) {
        this.result = result;
    }

    /** Reads the workouts that started after the time (seconds). */
    public void cmdSummary(int afterUnixTime) {
        ISportPlusResult r = result;
        if (r == null) return;
        if (!BleOperateManager.getInstance().isConnected()) {
            main.post(() -> r.onSportPlusResult(RtkBleSportExerciseStatusFetchFailed, false, 0, 0, false,
                    0f, 0, 0, 0, 0, null, null, null, null));
            return;
        }
        List<SportPlusEntity> list = new ArrayList<>();
        for (SportPlusEntity e : HELD) if (e.mStartTime > afterUnixTime) list.add(e);
        main.post(() -> {
            r.onSportPlusStart();
            for (int i = 0; i < list.size(); i++) {
                SportPlusEntity e = list.get(i);
                int[] rates = new int[e.mLocations.size()];
                for (int k = 0; k < rates.length; k++) rates[k] = e.mLocations.get(k).mRateReal;
                // each heart rate held for one interval (60 s)
                int[] zoneTimes = new int[rates.length];
                java.util.Arrays.fill(zoneTimes, 60);
                r.onSportPlusResult(RtkBleSportExerciseStatusFetchSuccess, true, (int) e.mStartTime, 60,
                        i < list.size() - 1, e.mCalories, e.mDistance, e.steps, 0, e.mRateAvg,
                        rates, zoneTimes, new int[0], new int[0]);
            }
            r.onSportPlusResult(RtkBleSportExerciseStatusFetchComplete, true, 0, 0, false,
                    0f, 0, 0, 0, 0, null, null, null, null);
        });
    }
}
