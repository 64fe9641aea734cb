/*
 * Converts AiAnalysisRes to and from a JSON object with the keys content, role, type, score,
 * deviceAddress and createTime. fromJson reads the keys in any order and records in a bitmask
 * which ones arrived. When all six arrive, it calls the primary constructor directly. Otherwise it
 * calls the Kotlin default-arguments constructor through reflection and caches that Constructor in
 * constructorRef. toJson writes all six keys in a fixed order.
 */
package com.branorel.smart.ui.mine.ai_analysis.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AiAnalysisResJsonAdapter(moshi: Moshi) : JsonAdapter<AiAnalysisRes>() {
    /**
     * This is filled on the first partial object and reused afterwards; volatile lets other
     * threads see the cached lookup, and a race only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<AiAnalysisRes>? = null

    /**
     * The order of these names fixes the indices selectName returns, which the when branches 0 to
     * 5 rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "role", "type", "score", "deviceAddress", "createTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * A boxed Long lets createTime carry null, unlike every other property here.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): AiAnalysisRes {
        // Primitives start at 0; if a key is absent, its set mask bit makes the constructor use
        // that property's default instead of this 0.
        var type = 0

        var score = 0

        reader.beginObject()
        // a cleared bit means the matching property was read from the JSON
        var mask0 = -1

        var content: String? = null

        var role: String? = null

        var deviceAddress: String? = null

        var createdTime: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // not found
                    // Unknown keys are skipped rather than rejected, so extra fields in the JSON
                    // pass through.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    deviceAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // overrides any default.
                    createdTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

            }
        }
        reader.endObject()

        // all six properties were present
        if (mask0 == -64) {
            // -64 is -1 with its low six bits cleared. For example, if createTime is missing, bit
            // 0x20 stays set, mask0 is -32, and the reflective path below runs instead. The casts
            // hold because each present string was already checked non-null.
            return AiAnalysisRes(content = content as String, role = role as String, type = type, score = score, deviceAddress = deviceAddress as String, createTime = createdTime)
        }

        // some properties are missing: use the synthetic constructor that fills in the defaults
        val localConstructor: Constructor<AiAnalysisRes> = this.constructorRef
            ?: AiAnalysisRes::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments must follow the parameter types looked up above. mask0 tells the
        // constructor which values to replace with defaults, and the trailing null fills the
        // marker slot.
        return localConstructor.newInstance(content, role, type, score, deviceAddress, createdTime, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AiAnalysisRes?) {
        if (value == null) {
            // Null objects are refused; callers must wrap this adapter with nullSafe() to write
            // them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)

        writer.name("role")
        stringAdapter.toJson(writer, value.role)

        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.name("score")
        intAdapter.toJson(writer, value.score)

        writer.name("deviceAddress")
        stringAdapter.toJson(writer, value.deviceAddress)

        writer.name("createTime")
        nullableLongAdapter.toJson(writer, value.createTime)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AiAnalysisRes)"
}
