package com.lanriren.ble.base.communication;

/** Stand-in for the ring SDK's large-data callback (com.lanriren.ble, the ring maker's SDK that no registry serves): a command and its bytes. */
public interface ILargeDataResponse {
    void parseData(int cmd, byte[] data);
}
