/*
 * Converts SleepData to and from a JSON object with the keys st, et and min, reading every value
 * through one shared Int adapter. fromJson records in a bit mask which keys it read. When all
 * three keys appear, it calls the plain constructor. Otherwise it passes the mask to the
 * default-arguments constructor, so keys that did not appear keep their zero defaults.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SleepDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SleepData>() {
    /**
     * The order of names sets the indices that selectName returns: st is 0, et is 1 and min is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("st", "et", "min")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "st")

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("SleepData")
        append(')')
    }

    /**
     * Holds the reflected default-arguments constructor after the first lookup, so the lookup
     * happens only when a field is missing and is not repeated after that.
     */
    @Volatile
    private var constructorRef: Constructor<SleepData>? = null

    override fun fromJson(reader: JsonReader): SleepData {
        var st: Int = 0
        var et: Int = 0
        var min: Int = 0
        // Every bit starts set, and reading field i clears bit i, so a bit that is still set marks
        // a field left at its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values. A JSON null for a
            // known key throws rather than becoming zero.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    st = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
                    mask0 = mask0 and 0x00000001.inv()
                    continue
                }
                1 -> {
                    et = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("et", "et", reader)
                    mask0 = mask0 and 0x00000002.inv()
                    continue
                }
                2 -> {
                    min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min", reader)
                    mask0 = mask0 and 0x00000004.inv()
                    continue
                }

                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. If only st and min are present, the mask
        // is 0xfffffffa, bit 1 stays set, and et falls back to 0.
        return if (mask0 == 0xfffffff8.toInt()) {
            SleepData(
                st = st,
                et = et,
                min = min
            )
        } else {
            // Not all fields were read: use the default-arguments constructor with the mask
            val localConstructor: Constructor<SleepData> = this.constructorRef ?: SleepData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the default-arguments constructor
            // signature requires.
            localConstructor.newInstance(
                st,
                et,
                min,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all three keys in a fixed order, even when a value is zero.
     */
    override fun toJson(writer: JsonWriter, value_: SleepData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("st")
        intAdapter.toJson(writer, value_.st)
        writer.name("et")
        intAdapter.toJson(writer, value_.et)
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.endObject()
    }
}
