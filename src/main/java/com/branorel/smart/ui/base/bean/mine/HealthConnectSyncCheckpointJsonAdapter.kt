/*
 * Converts HealthConnectSyncCheckpoint to and from JSON using the key names step, calorie and
 * time, with one Int adapter shared by all three. fromJson gathers each known key into a nullable
 * local, then copies only the values it found into a new instance, so absent keys keep the class
 * defaults. toJson always emits all three fields in a fixed order.
 */
package com.branorel.smart.ui.base.bean.mine

import com.realsil.sdk.bbpro.command.StringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/* ktlint-disable */
class HealthConnectSyncCheckpointJsonAdapter(moshi: Moshi) : JsonAdapter<HealthConnectSyncCheckpoint>() {
    /**
     * Names are matched by position, so this order must match the 0, 1, 2 branches in fromJson;
     * reordering would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("step", "calorie", "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "step"
    )

    override fun fromJson(reader: JsonReader): HealthConnectSyncCheckpoint {
        reader.c()
        var step: Int? = null
        var calorie: Int? = null
        var time: Int? = null
        while (reader.h()) {
            when (reader.F(options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                    continue
                }
                // A null from intAdapter throws instead of defaulting, so only an absent key
                // leaves a field at 0.
                0 -> step = intAdapter.fromJson(reader) ?: throw Util.j("step", "step", reader)
                1 -> calorie = intAdapter.fromJson(reader) ?: throw Util.j("calorie", "calorie", reader)
                2 -> time = intAdapter.fromJson(reader) ?: throw Util.j("time", "time", reader)
            }
        }
        reader.g()
        val result = HealthConnectSyncCheckpoint()
        // Example: input carrying only step 5 yields step 5, calorie 0 and time 0.
        result.step = step ?: result.step
        result.calorie = calorie ?: result.calorie
        result.time = time ?: result.time
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HealthConnectSyncCheckpoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.j("step")
        intAdapter.toJson(writer, value_.step)
        writer.j("calorie")
        intAdapter.toJson(writer, value_.calorie)
        writer.j("time")
        intAdapter.toJson(writer, value_.time)
        writer.h()
    }

    override fun toString(): String {
        return StringHelper.formatString(49, "GeneratedJsonAdapter(HealthConnectSyncCheckpoint)", "toString(...)")
    }
}
/* ktlint-enable */
