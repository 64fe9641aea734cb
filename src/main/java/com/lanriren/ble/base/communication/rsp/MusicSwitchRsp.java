/*
 * Reads a music switch reply: byte 0 as a signed action, so 0x81 gives -127, and byte 1 as enabled
 * only when it equals 1.
 */
package com.lanriren.ble.base.communication.rsp;

public class MusicSwitchRsp extends BaseRspCmd {

    private int action;
    private boolean enable;

    @Override
    public boolean acceptData(byte[] data) {
        action = data[0];
        enable = data[1] == 1;
        return false;
    }

    public int getAction() {
        return action;
    }

    public boolean isEnable() {
        return enable;
    }

}
