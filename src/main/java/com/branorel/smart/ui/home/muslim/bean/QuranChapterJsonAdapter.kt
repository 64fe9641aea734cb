/*
 * Converts QuranChapter values to and from JSON objects with four keys through Moshi. Reading
 * matches each key against a prebuilt options table. It sends the three list keys through one
 * shared List<String> adapter and chapterTitle through a ChapterTitle adapter, and skips unknown
 * keys. The object is built only after the closing brace. Writing emits the same four keys in a
 * fixed order. Both nested adapters are fetched from the Moshi instance at construction, so that
 * instance must be able to adapt ChapterTitle.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuranChapterJsonAdapter(moshi: Moshi) : JsonAdapter<QuranChapter>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the 0 to 3
     * branches in fromJson; for example, chapterTitle is index 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chapterListArabic", "chapterListChinese", "chapterListEnglish", "chapterTitle")
    // the List<String> parameterized type
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "chapterListArabic")

    private val chapterTitleAdapter: JsonAdapter<ChapterTitle> =
        moshi.adapter(ChapterTitle::class.java, emptySet(), "chapterTitle")

    public override fun fromJson(reader: JsonReader): QuranChapter {
        reader.beginObject()
        var chapterListArabic: List<String>? = null
        var chapterListChinese: List<String>? = null
        var chapterListEnglish: List<String>? = null
        var chapterTitle: ChapterTitle? = null
        while (reader.hasNext()) {
            // A key not in options yields -1 without being consumed, so its name and then its
            // value are skipped, and extra fields are ignored; if a key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a list fails at once here, while an absent key is
                // caught only after the loop.
                0 -> chapterListArabic = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterListArabic", "chapterListArabic", reader)
                1 -> chapterListChinese = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterListChinese", "chapterListChinese", reader)
                2 -> chapterListEnglish = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterListEnglish", "chapterListEnglish", reader)
                3 -> chapterTitle = chapterTitleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterTitle", "chapterTitle", reader)
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null, and the first such one, in argument
        // order, throws a missing-property error.
        return QuranChapter(
            chapterListArabic = chapterListArabic ?: throw Util.missingProperty("chapterListArabic", "chapterListArabic", reader),
            chapterListChinese = chapterListChinese ?: throw Util.missingProperty("chapterListChinese", "chapterListChinese", reader),
            chapterListEnglish = chapterListEnglish ?: throw Util.missingProperty("chapterListEnglish", "chapterListEnglish", reader),
            chapterTitle = chapterTitle ?: throw Util.missingProperty("chapterTitle", "chapterTitle", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: QuranChapter?) {
        // A null value is rejected rather than written as JSON null, so callers that need null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapterListArabic")
        listOfStringAdapter.toJson(writer, value_.chapterListArabic)
        writer.name("chapterListChinese")
        listOfStringAdapter.toJson(writer, value_.chapterListChinese)
        writer.name("chapterListEnglish")
        listOfStringAdapter.toJson(writer, value_.chapterListEnglish)
        writer.name("chapterTitle")
        chapterTitleAdapter.toJson(writer, value_.chapterTitle)
        writer.endObject()
    }

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(QuranChapter)")
    }
}
