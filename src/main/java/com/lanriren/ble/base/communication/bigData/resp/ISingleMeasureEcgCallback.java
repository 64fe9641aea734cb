/*
 * Callback that hands over a SingleMeasureEcgEntity once a single ECG measurement has been read.
 */
package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.SingleMeasureEcgEntity;

public interface ISingleMeasureEcgCallback {
    public void readSingleMeasureData(SingleMeasureEcgEntity data);
}
