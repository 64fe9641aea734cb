/*
 * Value object holding a name, a progress value and a success flag; equality and hashing compare
 * all three fields, so equal instances match in sets and maps.
 */
package com.branorel.smart.ui.base.repository.watchface

class ListenerBean(val name: String, val progress: Int, val success: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListenerBean) return false
        if (success != other.success) return false
        if (name != other.name) return false
        if (progress != other.progress) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for success, then folds in name and progress with the multiplier 31.
        var result = if (success) 1 else 0
        result = 31 * result + name.hashCode()
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "ListenerBean(success=$success, name=$name, progress=$progress)"
    }


}
