package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's NotificationEventNotify request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x73; its arguments go to the stand-in ring in the order given.
 */
public class NotificationEventNotifyReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x73;

    private NotificationEventNotifyReq(Object... args) {
        super(KEY, args);
    }

    public static NotificationEventNotifyReq getEventInstance(int event) { return new NotificationEventNotifyReq(event); }
}
