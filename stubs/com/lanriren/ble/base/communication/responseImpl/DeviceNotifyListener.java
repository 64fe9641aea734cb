package com.lanriren.ble.base.communication.responseImpl;

import com.lanriren.ble.base.communication.ICommandResponse;
import com.lanriren.ble.base.communication.rsp.DeviceNotifyRsp;

/** Stand-in for the ring SDK's notify listener (com.lanriren.ble, the ring maker's SDK that no registry serves): what the ring reports by itself. */
public abstract class DeviceNotifyListener implements ICommandResponse<DeviceNotifyRsp> {
}
