package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's reply base (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the reply's payload (the bytes after the key) is handed to acceptData.
 */
public class BaseRspCmd {

    public static final int RESULT_OK = 0;

    protected int status = RESULT_OK;
    private byte cmdType;
    private byte[] rawData = new byte[0];

    /** Takes the payload; subclasses read their fields from it. */
    public boolean acceptData(byte[] data) {
        rawData = data;
        return false;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte getCmdType() {
        return cmdType;
    }

    public void setCmdType(byte cmdType) {
        this.cmdType = cmdType;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
