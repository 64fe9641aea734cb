/*
 * Holds one shared Moshi instance built without extra adapters. fromJson parses into T through an
 * adapter for the type taken from a TypeToken subclass, and returns null on null input or on any
 * exception. fromJson2 lets its exceptions propagate.
 */
package com.branorel.smart.base.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

object MoshiUtils {
    val moshi: Moshi = Moshi.Builder().build()

    inline fun <reified T> fromJson(json: String?): T? {
        return try {
            val adapter = moshi.adapter<T>(object : TypeToken<T>() {}.type)
            json?.let { adapter.fromJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun fromJson2(json: String, typeImpl: Util.ParameterizedTypeImpl): Any? {
        val adapter = moshi.adapter<Any>(typeImpl)
        return adapter.fromJson(json)
    }
}
