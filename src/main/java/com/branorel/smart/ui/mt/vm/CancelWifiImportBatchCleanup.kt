/*
 * Wraps the store's deleteQuietly as a (File) -> Unit, so that each file passed in is deleted
 * through it.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.mt.util.RecordingImportFileStore
import java.io.File

private class CancelWifiImportBatchCleanup(
    private val receiver: RecordingImportFileStore
) : (File) -> Unit {
    override fun invoke(file: File) {
        receiver.deleteQuietly(file)
    }
}
