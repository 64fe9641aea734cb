/*
 * Keeps byte 0 of a music-control reply as an unsigned action code from 0 to 255, so 0xFF reads as
 * 255; toString adds the inherited status.
 */
package com.lanriren.ble.base.communication.rsp;

public class MusicCommandRsp extends BaseRspCmd {

    private int action = 0;
    @Override
    public boolean acceptData(byte[] data) {
        action = data[0] & 0xFF;
        return false;
    }

    public int getAction() {
        return action;
    }


    @Override
    public String toString() {
        return "MusicCommandRsp{" +
                "action=" + action +
                ", status=" + status +
                '}';
    }
}
