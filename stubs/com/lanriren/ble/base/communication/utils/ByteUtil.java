package com.lanriren.ble.base.communication.utils;

/** Stand-in for the ring SDK's byte helper (com.lanriren.ble, the ring maker's SDK that no registry serves): numbers are sent low byte first. */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** Up to four bytes, low byte first, as an unsigned number. */
    public static int bytesToInt(byte[] data) {
        int v = 0;
        for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) v = (v << 8) | (data[i] & 0xFF);
        return v;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static String byteArrayToString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] data) {
        return byteArrayToString(data);
    }

    /** 16-bit samples from count bytes into out, low byte first unless bigEndian. */
    public static void bytesToShorts(byte[] data, int count, boolean bigEndian, short[] out) {
        for (int i = 0; i + 1 < count && i / 2 < out.length; i += 2) {
            int lo = data[bigEndian ? i + 1 : i] & 0xFF;
            int hi = data[bigEndian ? i : i + 1];
            out[i / 2] = (short) ((hi << 8) | lo);
        }
    }
}
