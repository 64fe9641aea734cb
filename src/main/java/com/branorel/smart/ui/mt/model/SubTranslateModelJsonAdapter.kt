/*
 * Moshi adapter that reads and writes SubTranslateModel as a JSON object with the keys text,
 * offsetMilliseconds and durationMilliseconds. fromJson records in a bit mask which keys it saw.
 * When all three appear it calls the primary constructor; otherwise it reflectively calls the
 * default-arguments constructor so missing keys take the data class defaults. That constructor is
 * looked up once and cached for later calls. toJson always writes all three keys.
 */
package com.branorel.smart.ui.mt.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubTranslateModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubTranslateModel>() {
  /**
   * The order of these names fixes the indices 0, 1 and 2 that selectName returns below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "offsetMilliseconds",
      "durationMilliseconds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "offsetMilliseconds")

  @Volatile
  private var constructorRef: Constructor<SubTranslateModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SubTranslateModel"})"

  override fun fromJson(reader: JsonReader): SubTranslateModel {
    var text: String? = null
    var offsetMilliseconds: Long? = 0L
    var durationMilliseconds: Long? = 0L
    // Bits 0, 1 and 2 start set and are cleared when text, offsetMilliseconds and
    // durationMilliseconds are read; a repeated key is read again and its last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any of the three fields throws instead of falling back to a
          // default.
          text = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          offsetMilliseconds = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("offsetMilliseconds", "offsetMilliseconds", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          durationMilliseconds = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("durationMilliseconds", "durationMilliseconds", reader)
          mask0 = mask0 and (4.inv())
        }
      }
    }
    reader.endObject()
    // All three properties were present in the JSON
    return if (mask0 == 0xfffffff8.toInt()) {
      SubTranslateModel(
          text = text as String,
          offsetMilliseconds = offsetMilliseconds!!,
          durationMilliseconds = durationMilliseconds!!
      )
    } else {
      val localConstructor = constructorRef ?:
          SubTranslateModel::class.java.getDeclaredConstructor(String::class.java,
              Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(text,
              offsetMilliseconds, durationMilliseconds, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SubTranslateModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("offsetMilliseconds")
    longAdapter.toJson(writer, value.offsetMilliseconds)
    writer.name("durationMilliseconds")
    longAdapter.toJson(writer, value.durationMilliseconds)
    writer.endObject()
  }
}
