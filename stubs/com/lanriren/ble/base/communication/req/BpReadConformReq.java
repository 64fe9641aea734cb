package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's BpReadConform request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x0E; its arguments go to the stand-in ring in the order given.
 */
public class BpReadConformReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x0E;

    private BpReadConformReq(Object... args) {
        super(KEY, args);
    }

    public BpReadConformReq(boolean ok) { super(KEY, ok); }
}
