/*
 * Converts OneKeySupport to and from a JSON object holding mac and nine support flags. fromJson
 * starts from a bean with all its defaults and overwrites each field as its key appears, so a
 * missing key never fails. Unknown keys are skipped. toJson always writes all ten keys, so a
 * stored object reads back with the same values.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Fields absent from the JSON keep the bean's defaults; an explicit null is refused.
 */
class OneKeySupportJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OneKeySupport>() {
    /**
     * Each name's index is the branch number in fromJson, from mac at 0 to supportHrv at 9. Adding
     * a flag needs a new name here, a new branch and a new write in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mac", "supportBloodOxygen", "supportBloodPressure", "supportFeature", "supportTemp", "supportManualHeart", "supportECard", "supportLocation", "supportPressure", "supportHrv")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mac")

    /**
     * One Boolean adapter serves all nine flags, since they share the type and need no qualifier.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "supportBloodOxygen")

    override fun toString(): String = "GeneratedJsonAdapter(OneKeySupport)"

    override fun fromJson(reader: JsonReader): OneKeySupport {
        // Because parsing fills this default bean, {"mac":"A","supportTemp":true} yields mac "A",
        // supportTemp true and every other flag false.
        val value_ = OneKeySupport()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skipping keeps keys this list does not know from breaking the parse.
                    reader.skipValue()
                }
                // A repeated key is assigned again, so its last value wins.
                0 -> value_.mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac", reader)
                1 -> value_.supportBloodOxygen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportBloodOxygen", "supportBloodOxygen", reader)
                2 -> value_.supportBloodPressure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportBloodPressure", "supportBloodPressure", reader)
                3 -> value_.supportFeature = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportFeature", "supportFeature", reader)
                4 -> value_.supportTemp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportTemp", "supportTemp", reader)
                5 -> value_.supportManualHeart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportManualHeart", "supportManualHeart", reader)
                6 -> value_.supportECard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportECard", "supportECard", reader)
                7 -> value_.supportLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportLocation", "supportLocation", reader)
                8 -> value_.supportPressure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportPressure", "supportPressure", reader)
                9 -> value_.supportHrv = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportHrv", "supportHrv", reader)
            }
        }
        reader.endObject()
        // The bean built at the start comes back with only the keys that were present changed.
        return value_
    }

    override fun toJson(writer: JsonWriter, value_: OneKeySupport?) {
        if (value_ == null) {
            // A nullable OneKeySupport is written only through nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mac")
        stringAdapter.toJson(writer, value_.mac)
        writer.name("supportBloodOxygen")
        booleanAdapter.toJson(writer, value_.supportBloodOxygen)
        writer.name("supportBloodPressure")
        booleanAdapter.toJson(writer, value_.supportBloodPressure)
        writer.name("supportFeature")
        booleanAdapter.toJson(writer, value_.supportFeature)
        writer.name("supportTemp")
        booleanAdapter.toJson(writer, value_.supportTemp)
        writer.name("supportManualHeart")
        booleanAdapter.toJson(writer, value_.supportManualHeart)
        writer.name("supportECard")
        booleanAdapter.toJson(writer, value_.supportECard)
        writer.name("supportLocation")
        booleanAdapter.toJson(writer, value_.supportLocation)
        writer.name("supportPressure")
        booleanAdapter.toJson(writer, value_.supportPressure)
        writer.name("supportHrv")
        booleanAdapter.toJson(writer, value_.supportHrv)
        writer.endObject()
    }
}
