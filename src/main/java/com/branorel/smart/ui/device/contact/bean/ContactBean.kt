/*
 * Holds one contact row for the list: a grouping keyword, name, address and a selection flag.
 */
package com.branorel.smart.ui.device.contact.bean

class ContactBean {
    lateinit var keyWord: String
    lateinit var name: String
    lateinit var address: String
    var isSelected = false

    /**
     * Equality and hash use only address and name, so beans that differ just in keyWord or
     * isSelected match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactBean

        if (address != other.address) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
