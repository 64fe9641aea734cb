package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's ReadMessagePushRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): which apps' messages the ring shows, a bit each.
 */
public class ReadMessagePushRsp extends MixtureRsp {
    private int deviceSupport1;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        deviceSupport1 = p.u8();
    }

    public int getDeviceSupport1() {
        return deviceSupport1;
    }
}
