/*
 * Stores the find-phone switch status from byte 0 of a reply, logs the whole payload at error
 * level, and always returns false from acceptData.
 */
package com.lanriren.ble.base.communication.rsp;

import com.elvishew.xlog.XLog;
import com.lanriren.ble.base.communication.utils.ByteUtil;

public class FindPhoneRsp extends BaseRspCmd {

    /**
     * 开关状态
     */
    private int openOrClose;

    @Override
    public boolean acceptData(byte[] rawData) {
        openOrClose = rawData[0];
        XLog.e(ByteUtil.byteArrayToString(rawData));
        return false;
    }

    public int getSwitchStatue() {
        return openOrClose;
    }
}
