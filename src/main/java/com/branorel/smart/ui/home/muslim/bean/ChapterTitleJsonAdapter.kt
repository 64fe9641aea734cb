/*
 * Converts ChapterTitle to and from a JSON object keyed arabic, chinese and english. One string
 * adapter is shared by all three fields, and the model is built only once the object is fully
 * read.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChapterTitleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterTitle>() {

    /**
     * The order here fixes the numbers selectName returns: arabic 0, chinese 1, english 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "arabic",
        "chinese",
        "english"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "arabic"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ChapterTitle)"

    override fun fromJson(reader: JsonReader): ChapterTitle {
        var arabic: String? = null
        var chinese: String? = null
        var english: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside the table return -1 and are skipped along with their values, and a
            // repeated key keeps the last value read.
            when (reader.selectName(options)) {
                // An explicit null for any of the three keys fails immediately via unexpectedNull.
                0 -> arabic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arabic",
                    "arabic", reader)
                1 -> chinese = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("chinese", "chinese", reader)
                2 -> english = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("english", "english", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must stay arabic, chinese, english to match
        // the data class, and any key not seen throws missingProperty.
        return ChapterTitle( arabic ?: throw Util.missingProperty("arabic", "arabic", reader),
                chinese ?: throw Util.missingProperty("chinese", "chinese", reader),
                english ?: throw Util.missingProperty("english", "english", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChapterTitle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order whatever order they were read in.
        writer.beginObject()
        writer.name("arabic")
        stringAdapter.toJson(writer, value_.arabic)
        writer.name("chinese")
        stringAdapter.toJson(writer, value_.chinese)
        writer.name("english")
        stringAdapter.toJson(writer, value_.english)
        writer.endObject()
    }
}
