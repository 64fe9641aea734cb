package com.lanriren.ble.base.communication.rsp;

/**
 * Part of the ring SDK stand-in (com.lanriren.ble, the ring maker's SDK that no registry serves):
 * reads a reply's fields in order, a boolean or small number a byte each, a long four bytes low
 * byte first; past the end everything reads as zero.
 */
final class Payload {

    private final byte[] data;
    private int pos;

    Payload(byte[] data, int start) {
        this.data = data == null ? new byte[0] : data;
        this.pos = start;
    }

    int u8() {
        return pos < data.length ? data[pos++] & 0xFF : 0 * pos++;
    }

    boolean bool() {
        return u8() != 0;
    }

    long u32() {
        long v = 0;
        for (int i = 0; i < 4; i++) v |= ((long) u8()) << (8 * i);
        return v;
    }

    int[] rest() {
        int n = Math.max(0, data.length - pos);
        int[] out = new int[n];
        for (int i = 0; i < n; i++) out[i] = u8();
        return out;
    }
}
