package com.lanriren.ble.base.communication.bigData.resp;

import com.lanriren.ble.base.communication.bigData.bean.BaseBean;

/** Stand-in for the ring SDK's plain large-data callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface ILargeDataBaseResponse {
    void resp(BaseBean baseBean);
}
