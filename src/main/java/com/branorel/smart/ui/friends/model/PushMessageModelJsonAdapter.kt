/*
 * Converts PushMessageModel to and from a JSON object with Moshi. fromJson collects the keys in
 * any order, throws when a required field is null or absent, and tracks in mask0 whether the
 * defaulted nick was seen. With nick present it calls the constructor directly; otherwise it calls
 * the synthetic defaults constructor by reflection so nick gets its declared default. toJson
 * always writes the four names in a fixed order.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushMessageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushMessageModel>() {
    /**
     * The index of each name here is what selectName returns, so the order must match the when
     * cases below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "nick",
        "type", "uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nick")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "uid")

    @Volatile
    private var constructorRef: Constructor<PushMessageModel>? = null

    /**
     * The capacity 38 is the exact length of "GeneratedJsonAdapter(PushMessageModel)": 21 + 16 +
     * 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PushMessageModel").append(')')
    }

    override fun fromJson(reader: JsonReader): PushMessageModel {
        var email: String? = null
        var nick: String? = null
        var type: Int? = null
        var uid: Long? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // email, type and uid have no defaults, so they clear no bits. A JSON null throws
                // here, while a missing key throws after endObject.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)

                // nick is the second parameter, so it clears bit 1. A JSON null is kept as null.
                1 -> {
                    nick = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)

                3 -> uid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                    "uid", reader)

                else -> {}
            }
        }
        reader.endObject()
        // The only bit that can be cleared is bit 1, so 0xfffffffd means nick was read. If nick is
        // absent, mask0 stays -1 and the reflective path runs.
        if (mask0 == 0xfffffffd.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be called directly
            return PushMessageModel(
                email = if (email != null) email else throw Util.missingProperty("email", "email",
                    reader),
                nick = nick,
                type = if (type != null) type else throw Util.missingProperty("type", "type", reader),
                uid = if (uid != null) uid else throw Util.missingProperty("uid", "uid", reader)
            )
        } else {
            // The parameter list is String, String, int, long, then the int mask and the marker
            // type, which identifies the synthetic defaults constructor. The result is cached in
            // constructorRef.
            val localConstructor: Constructor<PushMessageModel> = this.constructorRef
                ?: PushMessageModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Required fields are still checked here before the reflective call, so a missing
            // email fails with missingProperty rather than a reflection error.
            return localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                nick,
                type ?: throw Util.missingProperty("type", "type", reader),
                uid ?: throw Util.missingProperty("uid", "uid", reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null model is rejected outright; nullSafe() is the wrapper for writing null.
     */
    override fun toJson(writer: JsonWriter, value_: PushMessageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("nick")
        nullableStringAdapter.toJson(writer, value_.nick)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("uid")
        longAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }
}
