/*
 * Converts LunchSleepBean to and from a JSON object with keys st and et through Moshi's Int
 * adapter. fromJson reads the keys in any order, skips unknown keys and throws when either value
 * is JSON null. It records each key it saw in a bitmask. That mask then picks the primary
 * constructor or a reflective default-argument constructor kept in constructorRef. toJson writes
 * both keys, st then et, and throws on a null value.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LunchSleepBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LunchSleepBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("st", "et")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "st")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(LunchSleepBean)")
    }

    @Volatile
    private var constructorRef: Constructor<LunchSleepBean>? = null

    override fun fromJson(reader: JsonReader): LunchSleepBean {
        var st: Int? = 0
        var et: Int? = 0
        // Every bit starts set, and reading a key clears its bit (st is bit 0, et is bit 1). A bit
        // still set at the end tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    st = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    et = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("et", "et", reader)
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, meaning both low bits are cleared and both values came from JSON. For
        // {"st":5}, mask0 ends at -2 with bit 1 still set, so the reflective branch gives et its
        // default of 0.
        if (mask0 == 0xfffffffc.toInt()) {
            return LunchSleepBean(
                st!!,
                et!!
            )
        } else {
            // The parameter types must match Kotlin's default-argument constructor exactly: the
            // two fields, an Int mask, then the marker, which is passed as null. The lookup is
            // stored so reflection is not repeated on later calls.
            val localConstructor = constructorRef ?: LunchSleepBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER ).also { constructorRef = it }
            return localConstructor.newInstance(    st,
                et,
            mask0,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LunchSleepBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("st")
        intAdapter.toJson(writer, value_.st)
        writer.name("et")
        intAdapter.toJson(writer, value_.et)
        writer.endObject()
    }
}
