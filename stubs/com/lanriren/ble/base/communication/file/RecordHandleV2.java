package com.lanriren.ble.base.communication.file;

/**
 * Stand-in for the ring SDK's RecordHandleV2 (com.lanriren.ble, the ring maker's SDK that no
 * registry serves): the same recording list, read and delete as RecordHandle, through its own
 * instance.
 */
public class RecordHandleV2 extends RecordHandle {

    private static RecordHandleV2 instance;

    public static synchronized RecordHandleV2 getInstance() {
        if (instance == null) instance = new RecordHandleV2();
        return instance;
    }
}
