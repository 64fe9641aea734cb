/*
 * Lists and deletes the .txt books in the ebook folder under the app's external directory; the
 * getter makes that folder, if missing, on each access.
 */
package com.branorel.smart.ui.base.repository.device

import com.branorel.smart.QCApplication
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.device.ebook.bean.Ebook
import java.io.File

/**
 * The e-books kept on the phone for the ring: the text files of the app's "ebook" folder.
 */
class EbookRepository {

    private val dir: File
        get() = File(FileUtils.getExternalDir(QCApplication.getContext()), "ebook").apply { mkdirs() }

    fun getAllBooks(): ArrayList<Ebook> {
        val books = ArrayList<Ebook>()
        // A null listFiles gives an empty list; the suffix check ignores case, so A.TXT is listed
        // as book A.
        dir.listFiles()?.filter { it.isFile && it.name.endsWith(".txt", true) }?.forEach { file ->
            books.add(Ebook().apply {
                bookName = file.nameWithoutExtension
                filePath = file.absolutePath
                firstName = bookName.take(1).uppercase()
            })
        }
        return books
    }

    fun deleteBookByName(name: String) {
        File(dir, "$name.txt").delete()
    }
}
