/*
 * Converts a DrinkBean to and from a JSON object with the keys title, time and switch. fromJson
 * gathers each known key into a nullable local and builds the bean only after endObject. A key
 * sent as null fails at once; a key left out fails at the end. toJson always writes the three keys
 * in that same order.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The Moshi adapter of DrinkBean, in the form of AlarmBeanJsonAdapter; every field is required. */
class DrinkBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DrinkBean>() {
    /**
     * The position of each name is the number selectName returns and the when branches match, so
     * reordering these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "time", "switch")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "switch")

    override fun toString(): String = "GeneratedJsonAdapter(DrinkBean)"

    override fun fromJson(reader: JsonReader): DrinkBean {
        var title: String? = null
        var time: Int? = null
        var switch: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key such as "note" is dropped together with its value, so the
                    // keys after it still read.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, each occurrence overwrites the local, so the last value wins.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                2 -> switch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("switch", "switch", reader)
            }
        }
        reader.endObject()
        // An object like {"title":"a","time":480} reaches this point without switch and throws
        // missingProperty for it.
        return DrinkBean(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            switch = switch ?: throw Util.missingProperty("switch", "switch", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrinkBean?) {
        if (value_ == null) {
            // A nullable DrinkBean can only be written through a nullSafe wrapper of this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("time")
        intAdapter.toJson(writer, value_.time)
        writer.name("switch")
        booleanAdapter.toJson(writer, value_.switch)
        writer.endObject()
    }
}
