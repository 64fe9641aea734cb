/*
 * Maps ManualHeartRateDetailBean to and from a JSON object keyed m and v through Moshi's Int
 * adapter. fromJson walks the object once, skips unknown keys and throws when m or v is JSON null.
 * It records the keys it found in mask0. When both keys are present it uses the primary
 * constructor. Otherwise it reflectively calls the default-argument constructor, which is looked
 * up once and kept in constructorRef. toJson writes m then v and throws on a null value.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManualHeartRateDetailBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ManualHeartRateDetailBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("m", "v")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "m")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(ManualHeartRateDetailBean)")
    }

    @Volatile
    private var constructorRef: Constructor<ManualHeartRateDetailBean>? = null

    override fun fromJson(reader: JsonReader): ManualHeartRateDetailBean {
        var m: Int? = 0
        var v: Int? = 0
        // Bit 0 tracks m and bit 1 tracks v. A key's bit is cleared when it is read, and a bit
        // still set afterwards makes that parameter take its default of 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    m = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("m", "m", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    v = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("v", "v", reader)
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // An empty object {} leaves mask0 at -1, so both fields default to 0 through the
        // reflective branch.
        if (mask0 == 0xfffffffc.toInt()) {
            return ManualHeartRateDetailBean(
                m!!,
                v!!
            )
        } else {
            val localConstructor = constructorRef ?: ManualHeartRateDetailBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER ).also { constructorRef = it }
            return localConstructor.newInstance(    m,
                v,
            mask0,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ManualHeartRateDetailBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("m")
        intAdapter.toJson(writer, value_.m)
        writer.name("v")
        intAdapter.toJson(writer, value_.v)
        writer.endObject()
    }
}
