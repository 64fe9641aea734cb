package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's PhoneSport request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x77; its arguments go to the stand-in ring in the order given.
 */
public class PhoneSportReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x77;

    private PhoneSportReq(Object... args) {
        super(KEY, args);
    }

    public static PhoneSportReq getSportStatus(int status, byte sportType) { return new PhoneSportReq(status, sportType); }
}
