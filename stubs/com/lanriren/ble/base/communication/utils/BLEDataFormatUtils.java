package com.lanriren.ble.base.communication.utils;

/** Stand-in for the ring SDK's number formats (com.lanriren.ble, the ring maker's SDK that no registry serves): BCD digits and little-endian numbers. */
public final class BLEDataFormatUtils {

    private BLEDataFormatUtils() {
    }

    /** A BCD byte (0x59) as its decimal value (59). */
    public static int BCDToDecimal(byte bcd) {
        return ((bcd >> 4) & 0x0F) * 10 + (bcd & 0x0F);
    }

    public static byte decimalToBCD(int value) {
        return (byte) (((value / 10) << 4) | (value % 10));
    }

    public static int bytes2Int(byte[] data) {
        return ByteUtil.bytesToInt(data);
    }
}
