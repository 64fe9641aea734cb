/*
 * Reads and writes AiDataModel as a JSON object with three required string keys: content, title
 * and suggestion. fromJson accepts the keys in any order and skips unknown ones. It builds the
 * object only after the whole JSON object is consumed. toJson writes the three keys in a fixed
 * order.
 */
package com.branorel.smart.ui.mine.ai_analysis.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AiDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "title", "suggestion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): AiDataModel {
        reader.beginObject()
        var content: String? = null

        var title: String? = null

        var suggestion: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // not found
                    reader.skipName()
                    reader.skipValue()
                }

                // A key present with a JSON null fails at once; if a key repeats, the last value
                // wins.
                0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> suggestion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestion", "suggestion", reader)

            }
        }
        reader.endObject()

        // Absent keys fail here, checked in order: an object holding only title fails on content
        // first.
        return AiDataModel(content = content ?: throw Util.missingProperty("content", "content", reader), title = title ?: throw Util.missingProperty("title", "title", reader), suggestion = suggestion ?: throw Util.missingProperty("suggestion", "suggestion", reader))
    }

    override fun toJson(writer: JsonWriter, value: AiDataModel?) {
        // Null objects are refused; nullSafe() must wrap this adapter for nullable fields.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("suggestion")
        stringAdapter.toJson(writer, value.suggestion)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AiDataModel)"
}
