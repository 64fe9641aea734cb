package com.lanriren.ble.base.communication.req;

/**
 * Stand-in for the ring SDK's request base (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): a command key and the bytes after it, as the ring receives them.
 */
public abstract class BaseReqCmd {

    public static final byte ACTION_READ = 0x01;
    public static final byte ACTION_WRITE = 0x02;

    protected byte key;

    public BaseReqCmd(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }

    public abstract byte[] getSubData();

    /** The 16-byte packet: key, payload, and the sum of the bytes before it as the last byte. */
    public byte[] getData() {
        byte[] packet = new byte[16];
        packet[0] = key;
        byte[] sub = getSubData();
        if (sub != null) System.arraycopy(sub, 0, packet, 1, Math.min(sub.length, 14));
        int sum = 0;
        for (int i = 0; i < 15; i++) sum += packet[i];
        packet[15] = (byte) sum;
        return packet;
    }
}
