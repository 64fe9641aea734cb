/*
 * Holds one ebook's name, file path, grouping key and selection flags; equality and hashing use
 * only name and path, so the flags and firstName don't affect list lookups or removal.
 */
package com.branorel.smart.ui.device.ebook.bean

class Ebook {
    var bookName = ""
    var filePath = ""
    var firstName = ""

    var selected = false
    var selectable = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Ebook
        if (bookName != other.bookName) return false
        if (filePath != other.filePath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bookName.hashCode()
        result = 31 * result + filePath.hashCode()
        return result
    }
}
