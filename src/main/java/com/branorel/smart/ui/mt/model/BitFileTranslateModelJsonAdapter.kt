/*
 * Converts BitFileTranslateModel to and from JSON with Moshi, handing the Long field and the
 * SubTranslateModel list to adapters fetched from the Moshi instance at construction. Reading
 * matches keys against a fixed options table, skips unknown keys, and builds the model only after
 * the object is closed.
 */
package com.branorel.smart.ui.mt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BitFileTranslateModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BitFileTranslateModel>() {
  /**
   * The order here sets what selectName returns: 0 for durationMilliseconds, 1 for
   * combinedPhrases, -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("durationMilliseconds",
      "combinedPhrases")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "durationMilliseconds")

  private val listOfSubTranslateModelAdapter: JsonAdapter<List<SubTranslateModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubTranslateModel::class.java), emptySet(), "combinedPhrases")

  override fun fromJson(reader: JsonReader): BitFileTranslateModel {
    var durationMilliseconds: Long? = null
    var combinedPhrases: List<SubTranslateModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for either field throws at once, a key that never appears throws
      // missingProperty when the model is built, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> { reader.skipName(); reader.skipValue() }
        0 -> durationMilliseconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMilliseconds",
            "durationMilliseconds", reader)
        1 -> combinedPhrases = listOfSubTranslateModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("combinedPhrases",
            "combinedPhrases", reader)
      }
    }
    reader.endObject()
    return BitFileTranslateModel(
        durationMilliseconds = durationMilliseconds ?: throw Util.missingProperty("durationMilliseconds",
            "durationMilliseconds", reader),
        combinedPhrases = combinedPhrases ?: throw Util.missingProperty("combinedPhrases", "combinedPhrases",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BitFileTranslateModel?) {
    // Null is rejected here rather than written as JSON null; wrapping the adapter with nullSafe()
    // adds that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("durationMilliseconds")
    longAdapter.toJson(writer, value_.durationMilliseconds)
    writer.name("combinedPhrases")
    listOfSubTranslateModelAdapter.toJson(writer, value_.combinedPhrases)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(BitFileTranslateModel)") }
}
