/*
 * Reads DevicePictureBean by starting from a default bean and overwriting only the fields named in
 * the JSON. One String adapter serves all three fields in both directions.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Fields absent from the JSON keep the bean's defaults (empty); an explicit null is refused.
 */
class DevicePictureBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DevicePictureBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hardwareVersion", "pictureUrl", "localUrl")

    /**
     * Moshi's String adapter reads a JSON null as null, which the elvis branches in fromJson turn
     * into an exception.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hardwareVersion")

    override fun toString(): String = "GeneratedJsonAdapter(DevicePictureBean)"

    override fun fromJson(reader: JsonReader): DevicePictureBean {
        // Starting from the no-argument bean is what keeps absent fields empty; {"pictureUrl":"p"}
        // yields hardwareVersion "" and localUrl "".
        val value_ = DevicePictureBean()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // unexpectedNull builds an exception naming the field, so {"hardwareVersion":null}
                // fails the whole read instead of leaving "".
                0 -> value_.hardwareVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hardwareVersion", "hardwareVersion", reader)
                1 -> value_.pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
                2 -> value_.localUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localUrl", "localUrl", reader)
            }
        }
        reader.endObject()
        return value_
    }

    /**
     * All three fields are written every time, empty strings included.
     */
    override fun toJson(writer: JsonWriter, value_: DevicePictureBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hardwareVersion")
        stringAdapter.toJson(writer, value_.hardwareVersion)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("localUrl")
        stringAdapter.toJson(writer, value_.localUrl)
        writer.endObject()
    }
}
