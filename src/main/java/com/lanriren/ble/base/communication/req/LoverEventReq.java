/*
 * Passes 0x51 to the base request constructor and returns a one-byte sub-data payload holding 1.
 */
package com.lanriren.ble.base.communication.req;

public class LoverEventReq extends BaseReqCmd{

    public LoverEventReq(){
        super((byte) 0x51);
    }

    @Override
    public byte[] getSubData() {
        byte[] subdata=new byte[1];
        subdata[0]=1;
        return subdata;
    }

}
