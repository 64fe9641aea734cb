/*
 * Converts ItemEntity to and from a JSON object with six named fields, using Moshi adapters for
 * strings, booleans and ints. fromJson matches each name against a fixed options list and records
 * in a bit mask which defaulted parameters were read. If all three defaulted values were present,
 * it calls the constructor directly. Otherwise it calls ItemEntity's defaults constructor through
 * reflection, caching it in constructorRef, so the missing ones take their declared defaults.
 * toJson always writes all six fields.
 */
package com.branorel.smart.ui.home.drag.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ItemEntity>() {

  /**
   * The order here fixes the indices 0 to 5 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isChecked", "modelType", "showOrNot", "sortNumber", "initialPositionApplied")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isChecked")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "modelType")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ItemEntity>? = null

  override fun fromJson(reader: JsonReader): ItemEntity {
    var text: String? = null
    // Nullable so a missing required property can be told apart and reported as missing.
    var isChecked: Boolean? = null
    var modelType: Int? = null
    // These starting values are only placeholders; when a field is absent its mask bit stays set
    // and the declared default replaces it.
    var showOrNot = false
    var sortNumber: Int = 0
    var initialPositionApplied = false
    // All bits set means every defaulted parameter is still unset; bits 3, 4 and 5 follow
    // parameter positions.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> text = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a non-null field throws instead of being stored.
        1 -> isChecked = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isChecked", "isChecked", reader)
        2 -> modelType = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("modelType", "modelType", reader)
        3 -> {
          showOrNot = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("showOrNot", "showOrNot", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          sortNumber = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sortNumber", "sortNumber", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          initialPositionApplied = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("initialPositionApplied", "initialPositionApplied", reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing bits 3, 4 and 5 from -1 gives 0xffffffc7; for example, only showOrNot present
    // leaves 0xfffffff7, taking the reflective path.
    if (mask == 0xffffffc7.toInt()) {
      // All parameters with defaults are provided.
      return ItemEntity(
          text = text,
          isChecked = isChecked ?: throw Util.missingProperty("isChecked", "isChecked", reader),
          modelType = modelType ?: throw Util.missingProperty("modelType", "modelType", reader),
          showOrNot = showOrNot,
          sortNumber = sortNumber,
          initialPositionApplied = initialPositionApplied
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          ItemEntity::class.java.getDeclaredConstructor(String::class.java,
              Boolean::class.java, Int::class.java, Boolean::class.java, Int::class.java,
              Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // The mask tells the constructor which parameters to default; the trailing null fills the
      // marker slot.
      return localConstructor.newInstance(
          text,
          isChecked ?: throw Util.missingProperty("isChecked", "isChecked", reader),
          modelType ?: throw Util.missingProperty("modelType", "modelType", reader),
          showOrNot,
          sortNumber,
          initialPositionApplied,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ItemEntity?) {
    if (value_ == null) {
      // Null values are rejected here; the caller must wrap the adapter to allow them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value_.isChecked)
    writer.name("modelType")
    intAdapter.toJson(writer, value_.modelType)
    writer.name("showOrNot")
    booleanAdapter.toJson(writer, value_.showOrNot)
    writer.name("sortNumber")
    intAdapter.toJson(writer, value_.sortNumber)
    writer.name("initialPositionApplied")
    booleanAdapter.toJson(writer, value_.initialPositionApplied)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ItemEntity").append(')') }
}
