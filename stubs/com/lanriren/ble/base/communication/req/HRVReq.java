package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's HRV request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x39; its arguments go to the stand-in ring in the order given (the day to read).
 */
public class HRVReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x39;

    private HRVReq(Object... args) {
        super(KEY, args);
    }

    public HRVReq(byte day) { super(KEY, day); }
}
