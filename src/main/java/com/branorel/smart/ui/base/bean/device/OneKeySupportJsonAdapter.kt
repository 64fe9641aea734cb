package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The Moshi adapter of OneKeySupport, in the form of DrinkBeanJsonAdapter; every field is required. */
class OneKeySupportJsonAdapter(moshi: Moshi) : JsonAdapter<OneKeySupport>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "supportBloodOxygen", "supportBloodPressure", "supportFeature", "supportTemp", "supportManualHeart", "supportECard", "supportLocation", "supportPressure", "supportHrv")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceAddress")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "supportBloodOxygen")

    override fun toString(): String = "GeneratedJsonAdapter(OneKeySupport)"

    override fun fromJson(reader: JsonReader): OneKeySupport {
        var deviceAddress: String? = null
        var supportBloodOxygen: Boolean? = null
        var supportBloodPressure: Boolean? = null
        var supportFeature: Boolean? = null
        var supportTemp: Boolean? = null
        var supportManualHeart: Boolean? = null
        var supportECard: Boolean? = null
        var supportLocation: Boolean? = null
        var supportPressure: Boolean? = null
        var supportHrv: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> deviceAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                1 -> supportBloodOxygen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportBloodOxygen", "supportBloodOxygen", reader)
                2 -> supportBloodPressure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportBloodPressure", "supportBloodPressure", reader)
                3 -> supportFeature = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportFeature", "supportFeature", reader)
                4 -> supportTemp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportTemp", "supportTemp", reader)
                5 -> supportManualHeart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportManualHeart", "supportManualHeart", reader)
                6 -> supportECard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportECard", "supportECard", reader)
                7 -> supportLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportLocation", "supportLocation", reader)
                8 -> supportPressure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportPressure", "supportPressure", reader)
                9 -> supportHrv = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportHrv", "supportHrv", reader)
            }
        }
        reader.endObject()
        return OneKeySupport(
            deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
            supportBloodOxygen = supportBloodOxygen ?: throw Util.missingProperty("supportBloodOxygen", "supportBloodOxygen", reader),
            supportBloodPressure = supportBloodPressure ?: throw Util.missingProperty("supportBloodPressure", "supportBloodPressure", reader),
            supportFeature = supportFeature ?: throw Util.missingProperty("supportFeature", "supportFeature", reader),
            supportTemp = supportTemp ?: throw Util.missingProperty("supportTemp", "supportTemp", reader),
            supportManualHeart = supportManualHeart ?: throw Util.missingProperty("supportManualHeart", "supportManualHeart", reader),
            supportECard = supportECard ?: throw Util.missingProperty("supportECard", "supportECard", reader),
            supportLocation = supportLocation ?: throw Util.missingProperty("supportLocation", "supportLocation", reader),
            supportPressure = supportPressure ?: throw Util.missingProperty("supportPressure", "supportPressure", reader),
            supportHrv = supportHrv ?: throw Util.missingProperty("supportHrv", "supportHrv", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OneKeySupport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        stringAdapter.toJson(writer, value_.deviceAddress)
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
