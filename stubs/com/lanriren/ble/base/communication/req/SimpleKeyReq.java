package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's SimpleKey request (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): key 0x00; its arguments go to the stand-in ring in the order given (only the key, chosen by the caller).
 */
public class SimpleKeyReq extends ArgsReqCmd {

    public SimpleKeyReq(byte key) { super(key, new Object[0]); }

    public SimpleKeyReq(int key) { this((byte) key); }
}
