/*
 * Converts AlarmBean to and from a JSON object with the keys index, time, title, switch, week and
 * default. fromJson reads each field into a nullable local, skips unknown keys, and throws on
 * explicit nulls. It uses a bit mask to record whether "default" was present. When it was, the
 * data class constructor is called directly. Otherwise the Kotlin synthetic defaults constructor
 * is looked up by reflection, cached in constructorRef, and called with the mask so that the
 * declared default applies. toJson writes all six fields in a fixed order through the same shared
 * adapters.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "LocalVariableName", "RemoveExplicitTypeArguments", "PropertyName",
)
public class AlarmBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlarmBean>() {
  /**
   * The order of the names fixes the indexes that selectName returns, 0 for index through 5 for
   * default, and these match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("index", "time", "title",
      "switch", "week", "default")

  /**
   * One Int adapter is shared by index, time and week.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "switch")

  // Cached synthetic constructor used when default values must be applied
  @Volatile
  private var constructorRef: Constructor<AlarmBean>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AlarmBean").append(')')
  }

  public override fun fromJson(reader: JsonReader): AlarmBean {
    var index: Int? = null
    var time: Int? = null
    var title: String? = null
    var switch: Boolean? = null
    var week: Int? = null
    var default: Boolean? = false
    // Each bit of mask0 stands for one constructor parameter by position, and a set bit tells the
    // synthetic constructor to use that parameter's default. Starting at -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its value, so the reader stays aligned on the
          // next name.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a field throws at once instead of counting as absent.
        0 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index",
            "index", reader)
        1 -> time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        3 -> switch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("switch",
            "switch", reader)
        4 -> week = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("week", "week",
            reader)
        5 -> {
          default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          // default is parameter 5, so clearing bit 1 shl 5 (0x20) turns -1 into 0xffffffdf,
          // marking that the JSON supplied it.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffdf only when default was read. JSON without that key leaves the mask
    // at -1 and takes the reflective path.
    if (mask0 == 0xffffffdf.toInt()) {
      // Non-default constructor call
      return AlarmBean(
        index = index ?: throw Util.missingProperty("index", "index", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        switch = switch ?: throw Util.missingProperty("switch", "switch", reader),
        week = week ?: throw Util.missingProperty("week", "week", reader),
        default = default as Boolean
      )
    } else {
      // Reflective constructor call
      @Suppress("UNCHECKED_CAST")
      val constructor: Constructor<AlarmBean> =
          this.constructorRef ?:
          AlarmBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching the result means the reflective lookup normally runs once per adapter.
        this.constructorRef = it }
      // The trailing mask and null fill the synthetic constructor's extra mask and marker
      // parameters, and missing required fields still throw before the call. For example,
      // {"index":1,"time":2,"title":"a","switch":true,"week":3} passes mask -1, so default ends up
      // false.
      return constructor.newInstance(
        index ?: throw Util.missingProperty("index", "index", reader),
        time ?: throw Util.missingProperty("time", "time", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        switch ?: throw Util.missingProperty("switch", "switch", reader),
        week ?: throw Util.missingProperty("week", "week", reader),
        default,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AlarmBean?) {
    // A bare null is rejected here, so nullable values must go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field, including default, is written, so reading this output back takes the direct
    // constructor path.
    writer.beginObject()
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("time")
    intAdapter.toJson(writer, value_.time)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("switch")
    booleanAdapter.toJson(writer, value_.switch)
    writer.name("week")
    intAdapter.toJson(writer, value_.week)
    writer.name("default")
    booleanAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
