/*
 * Callback that receives a WifiRecordFileResModel response.
 */
package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.entity.WifiRecordFileResModel;

public interface IWifiRecordFileResponse {
    void onRes(WifiRecordFileResModel bean);
}
