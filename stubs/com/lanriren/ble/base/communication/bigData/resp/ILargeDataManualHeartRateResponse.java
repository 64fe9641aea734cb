package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate;

/** Stand-in for the ring SDK's manual heart rate callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface ILargeDataManualHeartRateResponse {
    void manualHeart(ManualHeartRate manualHeartRate);
}
