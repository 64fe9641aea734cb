package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's RealTimeHeartRate (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x1E; its arguments go to the stand-in ring in the order given.
 */
public class RealTimeHeartRate extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x1E;

    private RealTimeHeartRate(Object... args) {
        super(KEY, args);
    }

    public RealTimeHeartRate(int type) { super(KEY, type); }
}
