package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.ManualBloodOxygen;

/** Stand-in for the ring SDK's manual blood oxygen callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface ILargeDataManualBloodOxygenResponse {
    void manualBloodOxygen(ManualBloodOxygen manualBloodOxygen);
}
