/*
 * Moshi adapter that reads and writes DeviceMissFileResp as JSON. fromJson reads the five known
 * string keys in any order, tracks which ones were present in a bitmask, and skips any other key.
 * If every key was present, it calls the plain constructor. Otherwise it passes the bitmask to
 * Kotlin's default-arguments constructor so that absent fields get their declared defaults. toJson
 * always writes all five keys in a fixed order.
 */
package com.branorel.smart.ui.base.bean.response.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceMissFileRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceMissFileResp>() {
  /**
   * The index order here matches the when branches 0 to 4 in fromJson, and selectName returns -1
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileName", "desc",
      "hardwareVersion", "firmwareVersion", "downloadUrl")

  /**
   * One String adapter is shared by all five fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileName")

  /**
   * Caches the reflectively found constructor; volatile so a value stored by one thread is seen by
   * others, though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceMissFileResp>? = null

  override fun fromJson(reader: JsonReader): DeviceMissFileResp {
    var fileName: String? = null
    var desc: String? = null
    var hardwareVersion: String? = null
    var firmwareVersion: String? = null
    var downloadUrl: String? = null
    // Each bit cleared marks a property read from JSON; set bits fall back to defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key with a JSON null throws rather than falling back to the default.
          fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
              "fileName", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          hardwareVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hardwareVersion", "hardwareVersion", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          firmwareVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firmwareVersion", "firmwareVersion", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the unknown key's value unread, so skipValue discards it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five low bits cleared gives -32. If only desc was missing, bit 1 stays set and the mask
    // is -30, which takes the default path.
    if (mask0 == -32) {
      return DeviceMissFileResp(
          fileName = fileName as String,
          desc = desc as String,
          hardwareVersion = hardwareVersion as String,
          firmwareVersion = firmwareVersion as String,
          downloadUrl = downloadUrl as String,
      )
    } else {
      // The synthetic constructor takes the five fields, the Int mask and a
      // DefaultConstructorMarker. Set mask bits tell it to use the defaults.
      val localConstructor: Constructor<DeviceMissFileResp> = this.constructorRef
          ?: DeviceMissFileResp::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Fields that are still null here are ignored because their mask bits select the defaults.
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          fileName,
          desc,
          hardwareVersion,
          firmwareVersion,
          downloadUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceMissFileResp?) {
    // A non-null adapter cannot write null, so callers must use nullSafe for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileName")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("hardwareVersion")
    stringAdapter.toJson(writer, value_.hardwareVersion)
    writer.name("firmwareVersion")
    stringAdapter.toJson(writer, value_.firmwareVersion)
    writer.name("downloadUrl")
    stringAdapter.toJson(writer, value_.downloadUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeviceMissFileResp").append(')')
    }
}
