package com.lanriren.qc_utils.bytes;

/**
 * Stand-in for the ring maker's byte helper (com.lanriren.qc_utils, outside code that no registry
 * serves): hex text and little-endian numbers of the ring's packets.
 */
public final class DataTransferUtils {

    private DataTransferUtils() {
    }

    public static String getHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    /** Four bytes from offset, low byte first. */
    public static int bytesToInt(byte[] data, int offset) {
        int v = 0;
        for (int i = 3; i >= 0; i--) {
            int idx = offset + i;
            v = (v << 8) | (idx < data.length ? data[idx] & 0xFF : 0);
        }
        return v;
    }
}
