/*
 * Wraps RecordingImportFileStore.deleteQuietly as a (File) -> Unit, so it can be passed wherever a
 * file callback is expected.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.mt.util.RecordingImportFileStore

import java.io.File

internal class ParseCleanupFunction : (File) -> Unit {
    override fun invoke(file: File) {
        RecordingImportFileStore.deleteQuietly(file)
    }
}
