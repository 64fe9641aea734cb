package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's SimpleStatusRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a plain status byte.
 */
public class SimpleStatusRsp extends BaseRspCmd {
    private int result;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        result = p.u8();
        return false;
    }

    public int getResult() {
        return result;
    }
}
