package com.branorel.smart.base.utils

import com.google.gson.Gson

/** The app's Gson, for the JSON kept in preferences and passed between screens. */
val gson: Gson = Gson()

/** The object as JSON ("null" for null). */
fun Any?.toJson(): String = gson.toJson(this)

@JvmName("toJsonOf")
fun toJson(obj: Any?): String = gson.toJson(obj)

/** The JSON read as T, or null when it is null, empty or not JSON of T. */
inline fun <reified T> String?.fromJson(): T? {
    if (this.isNullOrEmpty()) return null
    return try {
        gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
