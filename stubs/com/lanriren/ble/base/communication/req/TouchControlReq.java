package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's TouchControl request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x4B; its arguments go to the stand-in ring in the order given (byte 0 the action, byte 1 0 for touch and 1 for gesture, then the app, then sleep time or strength).
 */
public class TouchControlReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x4B;

    private TouchControlReq(Object... args) {
        super(KEY, args);
    }

    public static TouchControlReq getReadInstance(boolean touch) { return new TouchControlReq(ACTION_READ, touch ? 0 : 1); }

    public static TouchControlReq getReadTouchInstance() { return new TouchControlReq(ACTION_READ, 0); }

    public static TouchControlReq getWriteInstance(int appType, boolean touch, int strength, int sleepTime) { return new TouchControlReq(ACTION_WRITE, touch ? 0 : 1, appType, touch ? sleepTime : strength); }

    public static TouchControlReq getWriteTpSleepInstance(int sleepTime, int touchSleep) { return new TouchControlReq(ACTION_WRITE, 0, 0, sleepTime, touchSleep); }
}
