package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's StartHeartRate request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x69; its arguments go to the stand-in ring in the order given (the measuring type).
 */
public class StartHeartRateReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x69;

    private StartHeartRateReq(Object... args) {
        super(KEY, args);
    }

    public static StartHeartRateReq getSimpleReq(byte type) { return new StartHeartRateReq(type); }
}
