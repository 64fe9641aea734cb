package com.lanriren.ble.base.communication.file;

import com.lanriren.ble.base.bluetooth.StandInRing;

/**
 * Stand-in for the ring SDK's RecordHandleV2 (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the same recording list, read and delete as RecordHandle, through its own
 * instance; a ring with audio coding hands its recordings (held as Opus packets) over as 16-bit
 * PCM at 16 kHz mono, which it lists by their length (640 bytes a 20 ms packet).
 */
public class RecordHandleV2 extends RecordHandle {

    private static RecordHandleV2 instance;

    public static synchronized RecordHandleV2 getInstance() {
        if (instance == null) instance = new RecordHandleV2();
        return instance;
    }

    @Override
    protected byte[] sent(byte[] held) {
        return StandInRing.voicePcm(held);
    }

    @Override
    protected long listedLength(byte[] held) {
        return (long) held.length / StandInRing.VOICE_PACKET * 640;
    }
}
