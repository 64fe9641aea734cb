/*
 * Callback that hands over an IntervalTemperatureEntity once interval temperature data has been
 * read.
 */
package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.IntervalTemperatureEntity;

public interface IIntervalTemperatureCallback {
    public void readIntervalData(IntervalTemperatureEntity data);
}
