/*
 * Moshi JSON adapter that reads and writes AppTemperatureEntity as an object with the fields mac,
 * dateStr, timestamp, temperature and type. Reading collects each field into a nullable local and
 * records in a bit mask whether the defaulted "type" field appeared. If it appeared, the primary
 * constructor is called directly. If not, the entity is built through the Kotlin default-argument
 * constructor, found by reflection once and cached. Writing always emits all five fields in a
 * fixed order.
 */
package com.branorel.smart.ui.base.repository.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppTemperatureEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AppTemperatureEntity>() {

    /**
     * Name order here fixes the indices that selectName returns, so it must stay in step with the
     * cases 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mac", "dateStr", "timestamp", "temperature", "type")

    /**
     * One String adapter serves both mac and dateStr, and the Int adapter below serves both
     * timestamp and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "mac")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "timestamp")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet<Annotation>(), "temperature")

    /**
     * Cached default-argument constructor, looked up on the first read that lacks "type". Volatile
     * makes a stored reference visible to other threads; two threads racing only repeat the
     * lookup.
     */
    @Volatile private var constructorRef: Constructor<AppTemperatureEntity>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AppTemperatureEntity").append(')')
    }

    @Suppress("null")
    override fun fromJson(reader: JsonReader): AppTemperatureEntity {
        var mac: String? = null
        var dateStr: String? = null
        var timestamp: Int? = null
        var temperature: Float? = null
        // The value 0 fills the primitive slot passed to the synthetic constructor when "type" is
        // absent; the mask bit, not this value, tells that constructor to apply the declared
        // default.
        var type: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, unlike an absent key, which is only reported
                // after the object ends.
                0 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac", reader)
                1 -> dateStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateStr", "dateStr", reader)
                2 -> timestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                3 -> temperature = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperature", "temperature", reader)
                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clear bit 4: the defaulted "type" parameter was supplied
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Keys outside the options list are dropped together with their values, so
                    // unknown fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "type" present, mask0 goes from -1 to 0xffffffef and the direct branch
        // runs; without it, mask0 stays -1 and the reflective branch runs.
        if (mask0 == 0xffffffef.toInt()) {
            // Every parameter with a default was set, so the primary constructor can be called directly
            return AppTemperatureEntity(
                mac = mac ?: throw Util.missingProperty("mac", "mac", reader),
                dateStr = dateStr ?: throw Util.missingProperty("dateStr", "dateStr", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                temperature = temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
                type = type!!,
            )
        } else {
            // Signature is the five properties, then one Int mask and the default-constructor
            // marker, matching the arguments passed to newInstance below.
            val localConstructor = constructorRef ?:
                AppTemperatureEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                mac ?: throw Util.missingProperty("mac", "mac", reader),
                dateStr ?: throw Util.missingProperty("dateStr", "dateStr", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
                type,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppTemperatureEntity?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null; nullable writes need the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mac")
        stringAdapter.toJson(writer, value_.mac)

        writer.name("dateStr")
        stringAdapter.toJson(writer, value_.dateStr)

        writer.name("timestamp")
        intAdapter.toJson(writer, value_.timestamp)

        writer.name("temperature")
        floatAdapter.toJson(writer, value_.temperature)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.endObject()
    }
}
