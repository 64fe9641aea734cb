/*
 * Converts DeviceFunctionList to and from a JSON object with two boolean keys through Moshi.
 * fromJson matches keys by index and records in a bit mask which ones were present. It then calls
 * either the primary constructor or, through reflection, the defaults constructor, so absent keys
 * take the class defaults. toJson always writes both fields in a fixed order, and the only shared
 * state is the cached constructor.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceFunctionListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceFunctionList>() {
    /**
     * selectName returns 0 for manualHeart, 1 for manualBloodOxygen and -1 for any other key,
     * which picks the when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("manualHeart", "manualBloodOxygen")

    /**
     * One primitive boolean adapter serves both fields; a JSON null it returns as null is turned
     * into an error by the reader.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "manualHeart")

    /**
     * Volatile so a constructor found by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceFunctionList>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("DeviceFunctionList")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): DeviceFunctionList {
        var manualHeart: Boolean? = false
        reader.beginObject()
        var manualBloodOxygen: Boolean? = false
        // Every bit starts set; reading a key clears its bit, so a bit still set marks a parameter
        // that takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    manualHeart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manualHeart", "manualHeart", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    manualBloodOxygen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manualBloodOxygen", "manualBloodOxygen", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were read; if only manualHeart is
        // present the mask is -2 and the else branch runs.
        if (mask0 == -4) {
            // All parameters (except default values) are non-null, call the primary constructor
            // directly.
            return DeviceFunctionList(
                manualHeart = manualHeart!!,
                manualBloodOxygen = manualBloodOxygen!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which is named like the
            // Kotlin primary constructor and includes all parameters (marker and default value
            // types are erased to Int)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
            DeviceFunctionList::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // With mask -2, the false held for manualBloodOxygen is ignored and the class default
            // is used.
            return localConstructor.newInstance(
                manualHeart, manualBloodOxygen, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: DeviceFunctionList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("manualHeart")
        booleanAdapter.toJson(writer, value_.manualHeart)
        writer.name("manualBloodOxygen")
        booleanAdapter.toJson(writer, value_.manualBloodOxygen)
        writer.endObject()
    }
}
