package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's Menstruation request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x2B; its arguments go to the stand-in ring in the order given.
 */
public class MenstruationReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x2B;


    public MenstruationReq(Object... args) { super(KEY, args); }
}
