package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's Pressure request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x37; its arguments go to the stand-in ring in the order given (the day to read).
 */
public class PressureReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x37;

    private PressureReq(Object... args) {
        super(KEY, args);
    }

    public PressureReq(byte day) { super(KEY, day); }
}
