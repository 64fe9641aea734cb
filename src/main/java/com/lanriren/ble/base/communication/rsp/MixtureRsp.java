/*
 * Base for replies whose byte 0 is an action code: acceptData stores it and, only for 0x01 or
 * 0x03, passes the whole array to the subclass's readSubData, which reads from index 1.
 */
package com.lanriren.ble.base.communication.rsp;

public abstract class MixtureRsp extends BaseRspCmd{


    public final static byte ACTION_READ = 0x01;
    public final static byte ACTION_WRITE = 0x02;
    public final static byte ACTION_RING_READ = 0x03;

    public final static byte ACTION_DELETE = 0x03;

    private byte action;

    @Override
    public boolean acceptData(byte[] data) {
        action = data[0];
        if(action == ACTION_READ || action == ACTION_RING_READ){
            readSubData(data);
        }
        return false;
    }

    public byte getAction() {
        return action;
    }

    public abstract void readSubData(byte[] data);

}
