package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's DeviceNotifyRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): something the ring reports by itself: a type and its bytes.
 */
public class DeviceNotifyRsp extends BaseRspCmd {
    private int dataType;
    private int[] loadDataInts;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        dataType = p.u8();
        loadData = java.util.Arrays.copyOfRange(data, Math.min(1, data.length), data.length);
        loadDataInts = new int[0];
        return false;
    }

    public int getDataType() {
        return dataType;
    }

    public int[] getLoadDataInts() {
        return loadDataInts;
    }

    private byte[] loadData = new byte[0];

    public byte[] getLoadData() {
        return loadData;
    }
}
