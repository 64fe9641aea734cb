/*
 * Converts AnlaNameModel to and from a JSON object with four string keys. fromJson walks the
 * object once, matching each key through a fixed options table, and builds the model only after
 * endObject. toJson writes the same four keys in a fixed order through one shared string adapter.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnlaNameModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnlaNameModel>() {

    /**
     * selectName returns the position of a key in this list, so 0 to 3 must stay in step with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "arabic",
        "chinese",
        "englishName",
        "index"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "arabic"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AnlaNameModel)"

    override fun fromJson(reader: JsonReader): AnlaNameModel {
        var arabic: String? = null
        var chinese: String? = null
        var englishName: String? = null
        var index: String? = null
        reader.beginObject()
        // A key seen twice keeps its last value, and an explicit JSON null on any known key throws
        // at once through unexpectedNull.
        while (reader.hasNext()) {
            // Unknown keys yield -1, and skipping both the name and the value keeps the reader
            // aligned on the next key.
            when (reader.selectName(options)) {
                0 -> arabic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arabic",
                    "arabic", reader)
                1 -> chinese = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("chinese", "chinese", reader)
                2 -> englishName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("englishName", "englishName", reader)
                3 -> index = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index",
                    "index", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local variable null and throws missingProperty
        // here, so arabic, chinese, englishName and index are all required.
        return AnlaNameModel(
                arabic = arabic ?: throw Util.missingProperty("arabic", "arabic", reader),
                chinese = chinese ?: throw Util.missingProperty("chinese", "chinese", reader),
                englishName = englishName ?: throw Util.missingProperty("englishName",
                "englishName", reader),
                index = index ?: throw Util.missingProperty("index", "index", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnlaNameModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arabic")
        stringAdapter.toJson(writer, value_.arabic)
        writer.name("chinese")
        stringAdapter.toJson(writer, value_.chinese)
        writer.name("englishName")
        stringAdapter.toJson(writer, value_.englishName)
        writer.name("index")
        stringAdapter.toJson(writer, value_.index)
        writer.endObject()
    }
}
