package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.IntervalHeartRateEntity;

/** Stand-in for the ring SDK's timed heart rate callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface IIntervalHeartRateCallback {
    void readIntervalHeartRate(IntervalHeartRateEntity entity);
}
