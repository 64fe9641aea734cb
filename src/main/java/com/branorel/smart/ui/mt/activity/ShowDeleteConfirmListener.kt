/*
 * Deletes the recordings chosen on the local delete screen. Each key is turned into a path, each
 * file is deleted, and the path list then goes to the view model.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.utils.FileUtils

class ShowDeleteConfirmListener(private val activity: RecordingLocalDeleteActivity) : (View) -> Unit {
    override fun invoke(it: View) {
            // 删除选中的文件
            val allSelectedFiles = ArrayList<String>(activity.selectedFilePaths.size)
                activity.selectedFilePaths.forEach { ptahKey ->
                    val path = FileUtils.getRecordFilePath(ptahKey)
                    allSelectedFiles.add(path)
                }
                allSelectedFiles.forEach { file ->
                    FileUtils.deleteFile(file)
                }

            // This is called after the files are deleted from disk, and it receives full paths
            // rather than the raw keys.
            activity.viewModel.deleteAudioFilesByPaths(allSelectedFiles)

    }

}
