package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's TimeFormat request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x0A; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class TimeFormatReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x0A;

    private TimeFormatReq(Object... args) {
        super(KEY, args);
    }

    public static TimeFormatReq getReadInstance() { return new TimeFormatReq(ACTION_READ); }

    public static TimeFormatReq getWriteInstance(Object... args) { return new TimeFormatReq(ACTION_WRITE, args); }
}
