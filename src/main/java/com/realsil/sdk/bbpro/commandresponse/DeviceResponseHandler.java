/*
 * Handles a device command response by posting a RefreshEvent aimed at DeviceFragment on the
 * default EventBus, but only when the handler was built with mode 0.
 */
package com.realsil.sdk.bbpro.commandresponse;

import com.lanriren.ble.base.communication.ICommandResponse;
import com.lanriren.ble.base.communication.rsp.BaseRspCmd;
import com.branorel.smart.base.event.RefreshEvent;
import com.branorel.smart.ui.device.DeviceFragment;

import org.greenrobot.eventbus.EventBus;

public final class DeviceResponseHandler implements ICommandResponse {
    // 0: do-not-disturb response, anything else: display-time response
    public final int mode;

    public DeviceResponseHandler(int mode) {
        this.mode = mode;
    }

    @Override // com.lanriren.ble.base.communication.ICommandResponse
    public final void onDataResponse(BaseRspCmd baseRspCmd) {
        // Any nonzero mode falls to the default branch and returns without posting anything, so
        // only mode 0 triggers a refresh.
        switch (this.mode) {
            case 0:
                EventBus.getDefault().post(new RefreshEvent(DeviceFragment.class));
                return;
            default:
                return;
        }
    }
}
