/*
 * Accepts any packet by logging it as hex under the tag Jxr35 and returning true, without keeping
 * any field.
 */
package com.lanriren.ble.base.communication.rsp;

import android.util.Log;

import com.lanriren.qc_utils.bytes.DataTransferUtils;

public class MenstruationDataRsp extends BaseRspCmd{


    @Override
    public boolean acceptData(byte[] data) {
        Log.i("Jxr35","acceptData.. data: "+ DataTransferUtils.getHexString(data));
        return true;
    }
}
