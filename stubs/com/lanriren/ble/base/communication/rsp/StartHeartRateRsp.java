package com.lanriren.ble.base.communication.rsp;


/**
 * Stand-in for the ring SDK's StartHeartRateRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): a measurement's type, error code (0 none, 1 not worn) and value; a blood pressure reading
 * (type 2) brings its systolic and diastolic values after it.
 */
public class StartHeartRateRsp extends BaseRspCmd {
    private int type;
    private int errCode;
    private int value;
    private int sbp;
    private int dbp;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        type = p.u8();
        errCode = p.u8();
        value = p.u8();
        sbp = p.u8();
        dbp = p.u8();
        return false;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getValue() {
        return value;
    }

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
        return dbp;
    }
}
