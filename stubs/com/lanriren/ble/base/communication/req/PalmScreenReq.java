package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's PalmScreen request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x2A; its arguments go to the stand-in ring in the order given (byte 0 the action).
 */
public class PalmScreenReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x2A;

    private PalmScreenReq(Object... args) {
        super(KEY, args);
    }

    public static PalmScreenReq getReadInstance() { return new PalmScreenReq(ACTION_READ); }

    public static PalmScreenReq getRingReadInstance() { return new PalmScreenReq((byte) 0x03); }

    public static PalmScreenReq getWriteInstance(boolean enable, boolean palm) { return new PalmScreenReq(ACTION_WRITE, enable, palm); }

    /**
     * The screen settings of a ring with a screen: on, worn on the left hand, brightness, lit all
     * day, and the lit hours (minutes of the day, two bytes each, low byte first).
     */
    public static PalmScreenReq getRingWriteInstance(boolean enable, boolean left, int light, boolean allDay,
                                                     int start, int end) {
        return new PalmScreenReq(ACTION_WRITE, enable, left, (byte) light, allDay,
                (byte) start, (byte) (start >> 8), (byte) end, (byte) (end >> 8));
    }
}
