package com.lanriren.ble.base.communication.file;

import java.util.ArrayList;

/** Stand-in for the ring SDK's e-book callback (com.lanriren.ble, the ring maker's SDK that no registry serves). */
public interface IEbookCallback {
    default void onActionResult(int actionResult) {}

    @SuppressWarnings("rawtypes")
    default void onFileNames(ArrayList fileNames) {}

    default void onDeleteSuccess(int index) {}

    default void onProgress(float percent) {}

    default void onComplete() {}
}
