package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's PalmScreenRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the raise-to-wake setting after the action byte.
 */
public class PalmScreenRsp extends MixtureRsp {
    private boolean enable;
    private boolean palm;

    @Override
    public void readSubData(byte[] data) {
        Payload p = new Payload(data, 1);
        enable = p.bool();
        palm = p.bool();
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isPalm() {
        return palm;
    }
}
