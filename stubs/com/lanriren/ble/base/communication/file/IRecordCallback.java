package com.lanriren.ble.base.communication.file;

import com.lanriren.ble.base.communication.entity.RecordEntity;

import java.util.ArrayList;

/** Stand-in for the ring SDK's recording-file callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface IRecordCallback {
    default void onActionResult(int actionResult) {}

    default void onFileNames(ArrayList<RecordEntity> fileNames) {}

    default void onProgress(float progress) {}

    default void onReceiver(byte[] data) {}

    default void onComplete() {}
}
