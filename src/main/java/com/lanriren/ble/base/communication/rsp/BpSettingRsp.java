/*
 * Reads a blood pressure setting reply. Byte 1 equal to 0x01 enables automatic checks, bytes 2 to
 * 5 are passed in order to a new StartEndTimeEntity, and byte 6 is the calibration multiple. Each
 * parse builds a fresh entity, so a reference obtained earlier keeps the old times.
 */
package com.lanriren.ble.base.communication.rsp;

import com.lanriren.ble.base.communication.entity.StartEndTimeEntity;

/**
 * 类描述:血压设置回复
 */
public class BpSettingRsp extends MixtureRsp {
    /**
     * 是否打开血压自动检测功能
     */
    private boolean isEnable;
    /**
     * 起始时间结束时间，当间隔为0,时,上述字段（包括间隔）均无效
     */
    private StartEndTimeEntity startEndTimeEntity;

    /**
     * 该系数用于校准血压服务使用
     */
    private int multiple;

    public int getMultiple() {
        return multiple;
    }

    public StartEndTimeEntity getStartEndTimeEntity() {
        return startEndTimeEntity;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void readSubData(byte[] rawData) {
        isEnable = rawData[1] == 0x01;
        startEndTimeEntity = new StartEndTimeEntity(
                rawData[2], rawData[3],
                rawData[4], rawData[5]
        );
        multiple = rawData[6];
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

}
