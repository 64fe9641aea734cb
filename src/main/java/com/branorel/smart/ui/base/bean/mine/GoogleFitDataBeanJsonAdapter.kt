/*
 * Converts GoogleFitDataBean to and from a JSON object with the keys step, calorie and time, using
 * one Int adapter for all three. Reading matches each key by its index in options and skips
 * unknown keys. If a key repeats, the last value wins. A missing key keeps the bean's default of
 * zero. Writing always emits all three keys, in a fixed order.
 */
package com.branorel.smart.ui.base.bean.mine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleFitDataBeanJsonAdapter(moshi: Moshi): JsonAdapter<GoogleFitDataBean>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is step, 1 is calorie and 2
     * is time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("step",
            "calorie", "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "step")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GoogleFitDataBean").append(')')
    }

    override fun fromJson(reader: JsonReader): GoogleFitDataBean {
        var step: Int? = null
        var calorie: Int? = null
        var time: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, so
                    // {"step":null} fails while {} gives a step of 0.
                    step = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("step", "step",
                            reader)
                }
                1 -> {
                    calorie = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calorie",
                            "calorie", reader)
                }
                2 -> {
                    time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleFitDataBean().apply {
            this.step = step ?: this.step
            this.calorie = calorie ?: this.calorie
            this.time = time ?: this.time
        }
    }

    override fun toJson(writer: JsonWriter, value_: GoogleFitDataBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.name("calorie")
        intAdapter.toJson(writer, value_.calorie)
        writer.name("time")
        intAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
