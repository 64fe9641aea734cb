package com.lanriren.ble.base.communication;

import com.lanriren.ble.base.communication.bigData.bean.IntervalBloodOxygenEntity;

/**
 * 非实时血氧
 */
public interface IIntervalBloodOxygenCallback {

    /**
     * 回调读取到的非实时血氧数据
     *
     * @param bloodOxygenEntity 血氧数据
     */
    void readIntervalBloodOxygen(IntervalBloodOxygenEntity bloodOxygenEntity);

}
