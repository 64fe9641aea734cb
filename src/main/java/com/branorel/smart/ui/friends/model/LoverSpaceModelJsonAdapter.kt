/*
 * Converts LoverSpaceModel to and from JSON objects with Moshi. fromJson reads keys in any order
 * into local nullable variables and records in a bit mask which of the three defaulted name fields
 * appeared. It then builds the model through the plain constructor when all three were seen, or
 * otherwise through a cached reflective defaults constructor. toJson writes all seven keys in a
 * fixed order. The only mutable state is the cached constructor.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LoverSpaceModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoverSpaceModel>() {
    /**
     * The key order here fixes the indexes that selectName returns and that the when branches in
     * fromJson switch on, so reordering one without the other mismatches fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "nick",
            "email",
            "mineName",
            "togetherDate",
            "uid",
            "uniqueId",
            "certificateNum",
        )

    /**
     * Shared by nick, email and mineName, and yields null for a JSON null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "nick")

    /**
     * This adapter and the next two serve required fields, and fromJson turns a null result from
     * them into a Util.unexpectedNull error.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "togetherDate")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "uid")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "certificateNum")

    /**
     * Holds the defaults constructor, looked up on the first object that lacks a name field; if
     * two threads race, both look it up and either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<LoverSpaceModel>? = null

    override fun fromJson(reader: JsonReader): LoverSpaceModel {
        var nick: String? = null
        var email: String? = null
        var mineName: String? = null
        var togetherDate: Long? = null
        var uid: String? = null
        var uniqueId: String? = null
        var certificateNum: Int? = null

        // All bits start set, and reading nick, email or mineName clears bit 0, 1 or 2, so a bit
        // that stays set means that parameter takes its default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    nick = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the null is passed instead of
                    // the default, and both are null here.
                    mask = mask and 1.inv()
                }

                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    mineName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                // Required fields clear no bit: a JSON null fails at once, while an absent key
                // fails later at construction with missingProperty.
                3 -> {
                    togetherDate =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "togetherDate",
                            "togetherDate",
                            reader
                        )
                }

                4 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                }

                5 -> {
                    uniqueId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "uniqueId",
                            "uniqueId",
                            reader
                        )
                }

                6 -> {
                    certificateNum =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "certificateNum",
                            "certificateNum",
                            reader
                        )
                }
            }
        }

        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, that is -1 and ~7, meaning all three name keys were
        // present.
        if (mask == -8) {
            // All fields with defaults were read, so the primary constructor is used.
            return LoverSpaceModel(
                nick = nick,
                email = email,
                mineName = mineName,
                togetherDate =
                    togetherDate ?: throw Util.missingProperty(
                        "togetherDate",
                        "togetherDate",
                        reader,
                    ),
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "uniqueId", reader),
                certificateNum = certificateNum ?: throw Util.missingProperty("certificateNum", "certificateNum", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val ctor: Constructor<LoverSpaceModel> =
                this.constructorRef ?: LoverSpaceModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER, // DefaultConstructorMarker
                ).also { this.constructorRef = it }

            // For example, if only nick is present the mask is -2, so bits 1 and 2 stay set and
            // email and mineName receive their null defaults; the trailing null fills the marker
            // parameter.
            return ctor.newInstance(
                nick, // nick
                email, // email
                mineName, // mineName
                togetherDate
                    ?: throw Util.missingProperty("togetherDate", "togetherDate", reader), // togetherDate
                uid ?: throw Util.missingProperty("uid", "uid", reader), // uid
                uniqueId ?: throw Util.missingProperty("uniqueId", "uniqueId", reader), // uniqueId
                certificateNum
                    ?: throw Util.missingProperty("certificateNum", "certificateNum", reader), // certificateNum
                mask, // mask
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoverSpaceModel?,
    ) {
        // A null model is refused, so callers that want null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the seven keys in the same order as the options list.
        writer.beginObject()
        writer.name("nick")
        nullableStringAdapter.toJson(writer, value.nick)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("mineName")
        nullableStringAdapter.toJson(writer, value.mineName)
        writer.name("togetherDate")
        longAdapter.toJson(writer, value.togetherDate)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("uniqueId")
        stringAdapter.toJson(writer, value.uniqueId)
        writer.name("certificateNum")
        intAdapter.toJson(writer, value.certificateNum)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(LoverSpaceModel), and the replace call leaves the name unchanged
     * because it never contains that text.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${
        "LoverSpaceModel".replace(
            "GeneratedJsonAdapter",
            ""
        )
    })"
}
