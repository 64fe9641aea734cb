package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's MuslimTarget request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x7C; its arguments go to the stand-in ring in the order given.
 */
public class MuslimTargetReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x7C;


    public MuslimTargetReq(Object... args) { super(KEY, args); }
}
