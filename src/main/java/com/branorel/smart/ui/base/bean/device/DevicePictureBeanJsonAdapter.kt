package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The Moshi adapter of DevicePictureBean, in the form of DrinkBeanJsonAdapter; every field is required. */
class DevicePictureBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DevicePictureBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "pictureUrl", "localUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceAddress")

    override fun toString(): String = "GeneratedJsonAdapter(DevicePictureBean)"

    override fun fromJson(reader: JsonReader): DevicePictureBean {
        var deviceAddress: String? = null
        var pictureUrl: String? = null
        var localUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> deviceAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                1 -> pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
                2 -> localUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localUrl", "localUrl", reader)
            }
        }
        reader.endObject()
        return DevicePictureBean(
            deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
            pictureUrl = pictureUrl ?: throw Util.missingProperty("pictureUrl", "pictureUrl", reader),
            localUrl = localUrl ?: throw Util.missingProperty("localUrl", "localUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DevicePictureBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        stringAdapter.toJson(writer, value_.deviceAddress)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("localUrl")
        stringAdapter.toJson(writer, value_.localUrl)
        writer.endObject()
    }
}
