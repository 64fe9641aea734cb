package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SimpleKeyPowerOff request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x08; its arguments go to the stand-in ring in the order given.
 */
public class SimpleKeyPowerOffReq extends ArgsReqCmd {

    public static final byte KEY = (byte) 0x08;

    private SimpleKeyPowerOffReq(Object... args) {
        super(KEY, args);
    }

    public SimpleKeyPowerOffReq() { super(KEY, 1); }
}
