package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's MuslimRemind request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x7B; its arguments go to the stand-in ring in the order given.
 */
public class MuslimRemindReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x7B;


    public MuslimRemindReq(Object... args) { super(KEY, args); }
}
