package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's AppRevision request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x40; its arguments go to the stand-in ring in the order given.
 */
public class AppRevisionReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x40;

    private AppRevisionReq(Object... args) {
        super(KEY, args);
    }

    public static AppRevisionReq getWriteInstance(int type) { return new AppRevisionReq(ACTION_WRITE, type); }
}
