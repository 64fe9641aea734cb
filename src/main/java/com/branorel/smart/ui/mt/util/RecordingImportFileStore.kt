package com.branorel.smart.ui.mt.util

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object RecordingImportFileStore {
    fun createPartFile(finalFile: File): File {
        finalFile.parentFile?.mkdirs()
        val partFile = finalFile.parentFile?.resolve("${finalFile.name}.part")
            ?: File("${finalFile.name}.part")
        // Clears any leftover part file from an earlier attempt so the new write starts empty.
        deleteQuietly(partFile)
        return partFile
    }

    // Moves the temporary file over the final one only when both live in the same directory
    // and the temporary file is a non-empty regular file.
    fun commitFile(tempFile: File, finalFile: File): Boolean {
        return try {
            val canonicalFinalFile = finalFile.canonicalFile
            val canonicalPartParent = tempFile.canonicalFile.parentFile
            // Canonical paths are compared so links or ".." segments cannot place the part file in
            // another directory; an empty file is never committed.
            if (canonicalPartParent != canonicalFinalFile.parentFile ||
                !Files.isRegularFile(tempFile.toPath()) ||
                tempFile.length() == 0L
            ) {
                false
            } else {
                try {
                    // An atomic move means readers see either the old final file or the complete
                    // new one, never a partial copy.
                    Files.move(
                        tempFile.toPath(),
                        finalFile.toPath(),
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING
                    )
                    true
                } catch (_: UnsupportedOperationException) {
                    false
                } catch (_: IOException) {
                    false
                }
            }
        } catch (_: IOException) {
            false
        } catch (_: SecurityException) {
            false
        }
    }

    /**
     * Makes the parent folder of a temp file and clears what an earlier attempt left under its
     * name, so the write starts empty.
     */
    fun prepareTempFile(tempFile: File): File {
        tempFile.parentFile?.mkdirs()
        deleteQuietly(tempFile)
        return tempFile
    }

    fun deleteQuietly(vararg files: File?) {
        files.filterNotNull().forEach { file ->
            try {
                // Deletion is best effort; failures are swallowed so cleanup never throws.
                Files.deleteIfExists(file.toPath())
            } catch (_: IOException) {
            } catch (_: SecurityException) {
            }
        }
    }
}
