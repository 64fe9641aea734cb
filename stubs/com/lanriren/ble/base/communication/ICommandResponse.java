package com.lanriren.ble.base.communication;

import com.lanriren.ble.base.communication.rsp.BaseRspCmd;

/** Stand-in for the ring SDK's reply callback (com.lanriren.ble, no registry serves it). */
public interface ICommandResponse<T extends BaseRspCmd> {
    void onDataResponse(T resultEntity);
}
