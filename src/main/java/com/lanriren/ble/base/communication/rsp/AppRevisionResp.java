/*
 * Reads a revision reply: it logs the whole payload at error level, then keeps byte 0 as the data
 * type and byte 9 as the result code.
 */
package com.lanriren.ble.base.communication.rsp;

import com.elvishew.xlog.XLog;
import com.lanriren.ble.base.communication.utils.ByteUtil;

public class AppRevisionResp extends BaseRspCmd{

    private int result ; // 00 成功   01 失败  其他传结果是 数据错误 或者 类型错误

    private int dataType ;  // 00 默认  01类型

    @Override
    public boolean acceptData(byte[] rawData) {
        XLog.e(ByteUtil.byteArrayToString(rawData));
        dataType = rawData[0];
        // The payload needs at least ten bytes here.
        result = rawData[9];
        return false;
    }

    public int getDataType() {
        return dataType;
    }
    public int getResult() {
        return result;
    }
}
