package com.lanriren.ble.base.communication;

import java.util.UUID;

/** Stand-in for the ring SDK's constants (com.lanriren.ble, the ring maker's SDK that no registry serves): the Bluetooth ids the app reads. */
public final class Constants {

    /** Device information service: firmware revision string. */
    public static final UUID CHAR_FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    /** Device information service: hardware revision string. */
    public static final UUID CHAR_HW_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    /** The bit of a reply's key that marks an error. */
    public static final byte FLAG_MASK_ERROR = (byte) 0x80;

    private Constants() {
    }
}
