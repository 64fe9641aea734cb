/*
 * Converts HealthMergeData to and from a JSON object with seventeen named keys, using Moshi's
 * streaming reader and writer. fromJson matches each key against the options table and decodes its
 * value with the String, Int or Boolean adapter. It clears one mask bit for each key it reads. The
 * mask then chooses between a direct constructor call and a reflective call to HealthMergeData's
 * default-arguments constructor, which is looked up once and kept in constructorRef. toJson writes
 * every property back under the same keys and in the same order.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HealthMergeDataJsonAdapter(moshi: Moshi) : JsonAdapter<HealthMergeData>() {
    @Volatile
    private var constructorRef: Constructor<HealthMergeData>? = null
    /**
     * selectName returns positions in this table, so entry i must stay paired with when-branch i
     * and with mask bit (1 shl i). Inserting or reordering a name without changing both would
     * shift every later field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dateStr",
        "step",
        "calories",
        "distance",
        "heartRate",
        "heartRateType",
        "heartRateUnitTime",
        "bloodOxygen",
        "bloodOxygenType",
        "bloodOxygenUnitTime",
        "sleep",
        "launchSleep",
        "needStepUpdate",
        "needSleepUpdate",
        "needLunchSleepUpdate",
        "needHeartUpdateUpdate",
        "needBloodOxygenUpdate",
    )
    /**
     * One String adapter serves dateStr, sleep and launchSleep.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "dateStr")
    /**
     * Built on the primitive int type and shared by all nine Int keys, from step through
     * bloodOxygenUnitTime.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "step")
    /**
     * Built on the primitive boolean type and shared by the five need…Update keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "needStepUpdate")

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key keeps its last value. A
     * JSON null for any known key throws the JsonDataException built by Util.unexpectedNull. A
     * missing key is accepted and is settled by the mask check after the loop.
     */
    override fun fromJson(reader: JsonReader): HealthMergeData {
        // A key that never appears leaves its initial value here. That value reaches the
        // constructor only on the reflective path, where the set mask bit makes Kotlin use the
        // parameter's declared default instead.
        var dateStr: String? = null
        var step: Int? = 0
        var calories: Int? = 0
        var distance: Int? = 0
        var heartRate: Int? = 0
        var heartRateType: Int? = 0
        var heartRateUnitTime: Int? = 0
        var bloodOxygen: Int? = 0
        var bloodOxygenType: Int? = 0
        var bloodOxygenUnitTime: Int? = 0
        var sleep: String? = null
        var launchSleep: String? = null
        var needStepUpdate: Boolean? = false
        var needSleepUpdate: Boolean? = false
        var needLunchSleepUpdate: Boolean? = false
        var needHeartUpdateUpdate: Boolean? = false
        var needBloodOxygenUpdate: Boolean? = false
        // Starts with all 32 bits set. Reading option index i clears bit i, so after the loop any
        // set bit among the low 17 marks a key the JSON lacked.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matched option index, or -1 when the name matches none of the options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value must be consumed so that the reader stands at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    dateStr =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateStr", "dateStr", reader)
                    // The bit is cleared only after a non-null value has been stored, so a cleared
                    // bit guarantees the later cast of this local succeeds.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    step = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("step", "step", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    calories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "calories",
                        "calories",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "distance",
                        "distance",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    heartRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "heartRate",
                        "heartRate",
                        reader
                    )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    heartRateType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "heartRateType",
                            "heartRateType",
                            reader
                        )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    heartRateUnitTime =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "heartRateUnitTime",
                            "heartRateUnitTime",
                            reader
                        )
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    bloodOxygen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bloodOxygen",
                        "bloodOxygen",
                        reader
                    )
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    bloodOxygenType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bloodOxygenType",
                            "bloodOxygenType",
                            reader
                        )
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    bloodOxygenUnitTime =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bloodOxygenUnitTime",
                            "bloodOxygenUnitTime",
                            reader
                        )
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    sleep = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sleep", "sleep", reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    launchSleep =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("launchSleep", "launchSleep",
                            reader)
                    mask0 = mask0 and 2048.inv()
                }

                // The Boolean keys use bits 12 to 16, which are the mask values 4096 to 65536.
                12 -> {
                    needStepUpdate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needStepUpdate", "needStepUpdate", reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    needSleepUpdate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needSleepUpdate", "needSleepUpdate", reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    needLunchSleepUpdate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needLunchSleepUpdate", "needLunchSleepUpdate", reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    needHeartUpdateUpdate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needHeartUpdateUpdate", "needHeartUpdateUpdate", reader)
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {
                    needBloodOxygenUpdate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needBloodOxygenUpdate", "needBloodOxygenUpdate", reader)
                    mask0 = mask0 and 65536.inv()
                }
            }
        }
        // endObject requires every pair to have been consumed, and the loop ensures this by
        // skipping unknown keys.
        reader.endObject()
        // -131072 equals ~0x1FFFF: all 17 field bits are clear, every key was present, and the
        // primary constructor is called directly. Example: JSON that lacks only step leaves bit 1
        // set, so mask0 is -131070 and the reflective branch runs.
        if (mask0 == -131072) {
            @Suppress("UNCHECKED_CAST")
            return HealthMergeData(
                dateStr = dateStr as String,
                step = step as Int,
                calories = calories as Int,
                distance = distance as Int,
                heartRate = heartRate as Int,
                heartRateType = heartRateType as Int,
                heartRateUnitTime = heartRateUnitTime as Int,
                bloodOxygen = bloodOxygen as Int,
                bloodOxygenType = bloodOxygenType as Int,
                bloodOxygenUnitTime = bloodOxygenUnitTime as Int,
                sleep = sleep as String,
                launchSleep = launchSleep as String,
                needStepUpdate = needStepUpdate as Boolean,
                needSleepUpdate = needSleepUpdate as Boolean,
                needLunchSleepUpdate = needLunchSleepUpdate as Boolean,
                needHeartUpdateUpdate = needHeartUpdateUpdate as Boolean,
                needBloodOxygenUpdate = needBloodOxygenUpdate as Boolean,
            )
        } else {
            // The volatile field is read once into a local so that the null check and the use see
            // the same value.
            val localConstructor: Constructor<HealthMergeData>? = this.constructorRef
            // This matches the signature of Kotlin's synthetic defaults constructor: the 17
            // property types in declaration order, one Int mask that covers up to 32 parameters,
            // then DefaultConstructorMarker. Any change to HealthMergeData's parameters must be
            // mirrored here, or getDeclaredConstructor throws NoSuchMethodException.
            val constructor = localConstructor ?: HealthMergeData::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow the same order as the signature. mask0 tells the constructor
            // which parameters to take from their defaults, and null fills the marker slot.
            return constructor.newInstance(
                dateStr,
                step,
                calories,
                distance,
                heartRate,
                heartRateType,
                heartRateUnitTime,
                bloodOxygen,
                bloodOxygenType,
                bloodOxygenUnitTime,
                sleep,
                launchSleep,
                needStepUpdate,
                needSleepUpdate,
                needLunchSleepUpdate,
                needHeartUpdateUpdate,
                needBloodOxygenUpdate,
                mask0,
                null
            )
        }
    }

    /**
     * Writes a non-null value as one object holding all 17 keys in options order, with none
     * omitted.
     */
    override fun toJson(writer: JsonWriter, value_: HealthMergeData?) {
        if (value_ == null) {
            // Callers that need to write null must wrap this adapter with nullSafe(), which writes
            // JSON null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateStr")
        stringAdapter.toJson(writer, value_.dateStr)
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.name("calories")
        intAdapter.toJson(writer, value_.calories)
        writer.name("distance")
        intAdapter.toJson(writer, value_.distance)
        writer.name("heartRate")
        intAdapter.toJson(writer, value_.heartRate)
        writer.name("heartRateType")
        intAdapter.toJson(writer, value_.heartRateType)
        writer.name("heartRateUnitTime")
        intAdapter.toJson(writer, value_.heartRateUnitTime)
        writer.name("bloodOxygen")
        intAdapter.toJson(writer, value_.bloodOxygen)
        writer.name("bloodOxygenType")
        intAdapter.toJson(writer, value_.bloodOxygenType)
        writer.name("bloodOxygenUnitTime")
        intAdapter.toJson(writer, value_.bloodOxygenUnitTime)
        writer.name("sleep")
        stringAdapter.toJson(writer, value_.sleep)
        writer.name("launchSleep")
        stringAdapter.toJson(writer, value_.launchSleep)
        writer.name("needStepUpdate")
        booleanAdapter.toJson(writer, value_.needStepUpdate)
        writer.name("needSleepUpdate")
        booleanAdapter.toJson(writer, value_.needSleepUpdate)
        writer.name("needLunchSleepUpdate")
        booleanAdapter.toJson(writer, value_.needLunchSleepUpdate)
        writer.name("needHeartUpdateUpdate")
        booleanAdapter.toJson(writer, value_.needHeartUpdateUpdate)
        writer.name("needBloodOxygenUpdate")
        booleanAdapter.toJson(writer, value_.needBloodOxygenUpdate)
        writer.endObject()
    }

    /**
     * Returns the label shown when this adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(HealthMergeData)"
    }
}
