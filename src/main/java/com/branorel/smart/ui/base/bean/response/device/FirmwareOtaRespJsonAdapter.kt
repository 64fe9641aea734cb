/*
 * Reads and writes a firmware OTA response as a JSON object with the single key updateDesc, using
 * Moshi's streaming reader and writer. Decoding collects the value first, then builds a default
 * instance and overwrites only what was read. Encoding always writes the key, and a null response
 * throws.
 */
package com.branorel.smart.ui.base.bean.response.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirmwareOtaRespJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwareOtaResp>() {
    /**
     * selectName returns 0 for updateDesc and -1 for any other key.
     */
    private val options = JsonReader.Options.of("updateDesc")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "updateDesc"
    )

    override fun fromJson(reader: JsonReader): FirmwareOtaResp {
        var updateDesc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than falling back to the default.
                0 -> updateDesc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updateDesc", "updateDesc", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keep the object's default when the field was absent
        return FirmwareOtaResp().also {
            it.updateDesc = updateDesc ?: it.updateDesc
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirmwareOtaResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateDesc")
        stringAdapter.toJson(writer, value_.updateDesc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"FirmwareOtaResp"})"
}
