package com.lanriren.ble.base.communication;

import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp;

/** Stand-in for the ring SDK's sleep callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface ILargeDataSleepResponse {
    void sleepData(SleepNewProtoResp resp);
}
