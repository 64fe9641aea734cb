package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's Muslim request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x7A; its arguments go to the stand-in ring in the order given (the day to read, or byte 0 the action).
 */
public class MuslimReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x7A;

    private MuslimReq(Object... args) {
        super(KEY, args);
    }

    public MuslimReq(byte day) { super(KEY, day); }

    public static MuslimReq getWriteInstance(boolean enable) { return new MuslimReq(ACTION_WRITE, enable); }
}
