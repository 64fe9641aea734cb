/*
 * Converts MemorialModel to and from a JSON object with Moshi, using one delegate adapter per
 * field type. fromJson reads the keys in any order into nullable locals and clears one bit of
 * mask0 for each defaulted parameter it sees. If every such parameter was read, it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor by reflection,
 * and the mask lets the missing fields take their declared defaults. toJson always writes all
 * eight names in a fixed order.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemorialModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemorialModel>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * cases in fromJson's when block.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coupleUid",
        "eventData", "eventId", "eventDate", "loverUid", "loverUniqueId", "pinToTop", "uid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "coupleUid")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "eventId")

    /**
     * The adapter is non-nullable, so a JSON null for eventDate reaches the elvis throw in
     * fromJson instead of being stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "eventDate")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "loverUid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "pinToTop")

    /**
     * The defaults constructor is looked up once and cached here. Two threads may both look it up,
     * and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<MemorialModel>? = null

    /**
     * The capacity 35 is the exact length of "GeneratedJsonAdapter(MemorialModel)": 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MemorialModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MemorialModel {
        var coupleUid: String? = null
        var eventData: String? = null
        var eventId: Int? = null
        var eventDate: Long? = null
        var loverUid: Long? = null
        var loverUniqueId: Long? = null
        // This false is only passed through when the pinToTop bit is still set, and in that case
        // the constructor ignores it in favour of the default.
        var pinToTop: Boolean? = false
        var uid: String? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    coupleUid = nullableStringAdapter.fromJson(reader)
                    // Bit n matches the nth constructor parameter: coupleUid is bit 0, eventData
                    // bit 1, eventId bit 2, and so on up to uid at bit 7. A repeated key just
                    // overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    eventData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    eventId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // eventDate has no default, so it clears no bit. A null value fails here, and a
                // missing key fails later with missingProperty.
                3 -> eventDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventDate", "eventDate", reader)

                4 -> {
                    loverUid = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    loverUniqueId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    pinToTop = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pinToTop", "pinToTop", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Bit 3 (eventDate) is never cleared, so the full-read mask is 0xffffff08. For example, if
        // "uid" is absent, bit 7 stays set, mask0 is 0xffffff88, and the reflective path runs.
        if (mask0 == 0xffffff08.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be called directly
            return MemorialModel(
                coupleUid = coupleUid,
                eventData = eventData,
                eventId = eventId,
                eventDate = eventDate ?: throw Util.missingProperty("eventDate", "eventDate", reader),
                loverUid = loverUid,
                loverUniqueId = loverUniqueId,
                pinToTop = pinToTop == true,
                uid = uid
            )
        } else {
            // The parameter list is the eight property types followed by an int mask and the
            // marker type that identify the synthetic defaults constructor.
            val localConstructor: Constructor<MemorialModel> = this.constructorRef
                ?: MemorialModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Long::class.javaPrimitiveType,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with defaults. The trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                coupleUid,
                eventData,
                eventId,
                eventDate ?: throw Util.missingProperty("eventDate", "eventDate", reader),
                loverUid,
                loverUniqueId,
                pinToTop,
                uid,
                mask0,
                null
            )
        }
    }

    /**
     * Each value goes through its field's delegate adapter. Whether null-valued fields still write
     * their name depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MemorialModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupleUid")
        nullableStringAdapter.toJson(writer, value_.coupleUid)
        writer.name("eventData")
        nullableStringAdapter.toJson(writer, value_.eventData)
        writer.name("eventId")
        nullableIntAdapter.toJson(writer, value_.eventId)
        writer.name("eventDate")
        longAdapter.toJson(writer, value_.eventDate)
        writer.name("loverUid")
        nullableLongAdapter.toJson(writer, value_.loverUid)
        writer.name("loverUniqueId")
        nullableLongAdapter.toJson(writer, value_.loverUniqueId)
        writer.name("pinToTop")
        booleanAdapter.toJson(writer, value_.pinToTop)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }
}
