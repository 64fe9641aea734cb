/*
 * Reads and writes QuranChapterModel as a JSON object with a single quran key holding an array of
 * chapters. The list adapter comes from Moshi, which decodes each element with its adapter for
 * QuranChapter, so parsing nests into per-chapter decoding; unknown top-level keys are skipped.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuranChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuranChapterModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("quran")
    // the List<QuranChapter> parameterized type
    private val listOfQuranChapterAdapter: JsonAdapter<List<QuranChapter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, QuranChapter::class.java), emptySet(), "quran")

    public override fun fromJson(reader: JsonReader): QuranChapterModel {
        reader.beginObject()
        var quran: List<QuranChapter>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null array throws here immediately; a later duplicate quran key would
                // replace the earlier list.
                0 -> quran = listOfQuranChapterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quran", "quran", reader)
            }
        }
        reader.endObject()
        // An absent quran key is reported only here, after endObject, so an empty object {} fails
        // instead of yielding an empty list.
        return QuranChapterModel(quran ?: throw Util.missingProperty("quran", "quran", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: QuranChapterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quran")
        listOfQuranChapterAdapter.toJson(writer, value_.quran)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(QuranChapterModel)")
    }
}
