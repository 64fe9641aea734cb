package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.ECardEntity;

/** Stand-in for the ring SDK's card (QR code) callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface ILargeDataQrCodeResponse {
    void qrCode(ECardEntity entity);
}
