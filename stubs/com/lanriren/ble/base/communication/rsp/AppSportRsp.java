package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's AppSportRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the ring's answer about a sport the phone runs. Payload: the GPS status, the kind of
 * step count to add, the time in seconds (four bytes, low first).
 */
public class AppSportRsp extends BaseRspCmd {

    private int gpsStatus;
    private int addStepType;
    private long timeStamp;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        gpsStatus = p.u8();
        addStepType = p.u8();
        timeStamp = p.u32();
        return false;
    }

    public int getGpsStatus() { return gpsStatus; }

    public int getAddStepType() { return addStepType; }

    public long getTimeStamp() { return timeStamp; }
}
