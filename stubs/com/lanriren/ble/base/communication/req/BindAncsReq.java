package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's BindAncs request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x41; its arguments go to the stand-in ring in the order given.
 */
public class BindAncsReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x41;

    private BindAncsReq(Object... args) {
        super(KEY, args);
    }

    public BindAncsReq() { super(KEY); }
}
