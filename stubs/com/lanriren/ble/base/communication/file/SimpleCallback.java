package com.lanriren.ble.base.communication.file;

import java.util.List;

/** Stand-in for the ring SDK's file-transfer callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface SimpleCallback {
    default void onActionResult(int errCode) {}

    default void onProgress(int progress) {}

    default void onComplete() {}

    default void onDeletePlate() {}

    default void onUpdatePlate(List<Integer> array) {}

    default void onUpdatePlateError(int status) {}
}
