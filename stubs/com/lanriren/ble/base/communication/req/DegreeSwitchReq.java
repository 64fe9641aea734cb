package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's DegreeSwitch request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x19; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class DegreeSwitchReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x19;

    private DegreeSwitchReq(Object... args) {
        super(KEY, args);
    }

    public static DegreeSwitchReq getReadInstance() { return new DegreeSwitchReq(ACTION_READ); }

    public static DegreeSwitchReq getWriteInstance(boolean enable, boolean celsius) { return new DegreeSwitchReq(ACTION_WRITE, enable, celsius); }
}
