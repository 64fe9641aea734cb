/*
 * Reads and writes WatchFaceVersionBean as a JSON object with two string keys, both of them
 * required. fromJson gathers the values into nullable locals and skips unknown keys. After the
 * object closes, it throws if either key never appeared. toJson writes both keys in a fixed order.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WatchFaceVersionBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WatchFaceVersionBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hardwareVersion", "version")

  /**
   * One String adapter serves both fields, because each field is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hardwareVersion")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(")
      append("WatchFaceVersionBean")
      append(')')
  }

  override fun fromJson(reader: JsonReader): WatchFaceVersionBean {
    var hardwareVersion: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the Options order: 0 is hardwareVersion and 1 is version.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hardwareVersion = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here, which is separate from the missing-key check
          // after endObject.
          if (hardwareVersion == null) {
              throw Util.unexpectedNull("hardwareVersion", "hardwareVersion", reader)
          }
        }
        1 -> {
          version = stringAdapter.fromJson(reader)
          if (version == null) {
              throw Util.unexpectedNull("version", "version", reader)
          }
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so these checks report it as missing rather
    // than as null.
    if (hardwareVersion == null) {
        throw Util.missingProperty("hardwareVersion", "hardwareVersion", reader)
    }
    if (version == null) {
        throw Util.missingProperty("version", "version", reader)
    }
    return WatchFaceVersionBean(
        hardwareVersion = hardwareVersion,
        version = version
    )
  }

  override fun toJson(writer: JsonWriter, value_: WatchFaceVersionBean?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hardwareVersion")
    stringAdapter.toJson(writer, value_.hardwareVersion)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
