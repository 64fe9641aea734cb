/*
 * File helpers for creating and deleting files and folders, sizing files, appending text lines and
 * resolving app storage folders. Every folder getter builds a child of
 * getExternalDir(QCApplication.getContext()). That method prefers the external files folder, then
 * the external cache, then the internal cache. Only getDcimDir and getRecordDir also create their
 * folder; the others may return a path that does not exist yet. IOExceptions from file creation
 * and appending are printed and swallowed, so callers get no signal of failure.
 */
package com.branorel.smart.base.utils

import android.content.Context
import com.branorel.smart.QCApplication
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

object FileUtils {
    
    /**
     *  创建文件夹
     */
    fun createDirectory(folder: String) {
        // The Boolean result of mkdirs is ignored, and nothing happens if the path already exists,
        // even as a plain file.
        val file = File(folder)
        // 文件夹不存在则创建之
        if (!file.exists()) {
            file.mkdirs() // file.mkdir() 创建文件夹的时候，如果不存在父文件夹会创建失败
        }
    }

    /**
     *  创建文件
     */
    fun createFile(path: String?, fileName: String) {
        // A null path is interpolated as the text "null". createNewFile throws IOException when
        // the parent folder is missing; that exception is caught and printed here, and no file is
        // created.
        val file = File("$path/$fileName")
        // 文件不存在则创建之
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     *  递归删除文件夹
     */
    fun deleteRecursively(file: File) {
        // Children are handled first because File.delete removes only an empty folder: plain files
        // are deleted, sub-folders recurse, and then the folder itself is deleted. A path that is
        // a plain file or does not exist is left untouched.
        if (file.isDirectory && file.exists()) {
            if (file.list().isNotEmpty()) {
                val files = file.listFiles()
                for (f in files) {
                    if (f.isFile) {
                        f.delete()
                    } else if (f.isDirectory) {
                        deleteRecursively(f)
                    }
                }
            }
            file.delete()
        }
    }

    /**
     *  删除文件(如果文件存在)
     */
    fun deleteFile(path: String?) {
        val file = File(path)
        if (file.exists() && file.isFile) {
            file.delete()
        }
    }

    /**
     *  检查指定文件路径是否存在
     */
    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     *  获取外部存储目录
     */
    fun getExternalDir(context: Context): File {
        // XDoc: 优先使用外部文件目录
        if (context.getExternalFilesDir("") != null) {
            // getExternalFilesDir can return null when shared storage is unavailable, which moves
            // the choice to the next fallback.
            return context.getExternalFilesDir("")!!
        }
        // XDoc: 使用备用存储目录
        context.externalCacheDir?.let { return it }
        // XDoc: 使用内部存储目录
        return context.cacheDir
    }

    /**
     * 获取录音保存文件路径
     */
    fun getRecordFilePath(fileName: String): String {
        // 录音目录 + 文件名
        return "${getRecordDir().getAbsolutePath()}/$fileName"
    }

    /**
     * 获取 DFU 升级文件存放目录
     */
    fun getDfuDir(): File {
        return File(getExternalDir(QCApplication.getContext()), "dfu")
    }

    /**
     * 获取 DCIM 文件存放目录
     */
    fun getDcimDir(): File {
        val file = File(getExternalDir(QCApplication.getContext()), "dcim_")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 获取文件大小
     */
    fun getFileSize(path: String): Long {
        val file = File(path)
        return file.takeIf { it.exists() }?.length() ?: 0
    }

    /**
     * 获取指南文件存放目录
     */
    fun getGuideDir(): File {
        return File(getExternalDir(QCApplication.getContext()), "guide")
    }

    /**
     * 获取日志根目录
     */
    fun getLogDir(): File {
        return File(getExternalDir(QCApplication.getContext()), "log")
    }

    /**
     * 获取录音根目录
     */
    fun getRecordDir(): File {
        val file = File(getExternalDir(QCApplication.getContext()), "record")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }


    /**
     * 获取 Face 文件存放目录
     */
    fun getFaceDir(): File {
        return File(getExternalDir(QCApplication.getContext()), "face")
    }

    /**
     *  在文件末尾追加一行内容
     */
    fun appendLine(content: String, path: String?, fileName: String) {
        val file = File("$path/$fileName")
        // The parent folder is made first because createFile cannot create a file whose folder is
        // missing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs()
        }

        if (!file.exists()) {
            createFile(path, fileName)
        }
        try {
            // 第一个参数：文件，第二个参数：文件打开方式
            val raf = RandomAccessFile(file, "rw")
            try {
                // Seeking to the current length makes the write an append. The content gets a
                // trailing newline and is encoded as UTF-8, so "ok" adds three bytes.
                val fileLength = raf.length()
                // 将指针移动到文件末尾
                raf.seek(fileLength)
                // 写入文件
                raf.write((content + "\n").toByteArray())
            } finally {
                // close runs even if seek or write throws, so the file handle is released.
                raf.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    class UriUtil {

    }
}
