/*
 * Reads and writes FriendsViewBean as a JSON object keyed ranking, step and date, handing each
 * value to Int or String adapters taken from the given Moshi. fromJson records which keys appeared
 * in a bitmask; if any are missing, it builds the bean through its defaults constructor so the
 * data class defaults fill the gaps. Unknown keys are skipped and null values throw.
 */
package com.branorel.smart.ui.friends.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FriendsViewBeanJsonAdapter (
    moshi: Moshi
): JsonAdapter<FriendsViewBean>() {
    /**
     * Caches the reflective constructor after its first lookup; volatile so other threads see it,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FriendsViewBean>? = null
    /**
     * The index order (0 ranking, 1 step, 2 date) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ranking", "step", "date")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "ranking")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): FriendsViewBean {
        var ranking: Int? = 0
        var step: Int? = 0
        var date: String? = null

        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit (ranking bit 0, step bit
        // 1, date bit 2), so a bit still set marks a parameter needing its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not listed in options are consumed together with their values and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ranking = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ranking", "ranking", reader
                    )
                    mask = mask and -2 // 0xFFFFFFFE
                }
                1 -> {
                    step = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "step", "step", reader
                    )
                    mask = mask and -3 // 0xFFFFFFFD
                }
                2 -> {
                    date = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "date", "date", reader
                    )
                    mask = mask and -5 // 0xFFFFFFFB
                }
            }
        }
        reader.endObject()
        // -8 has only the low three bits clear, meaning all three keys were read.
        if (mask == -8) { // 0xFFFFFFF8
            // All parameters with defaults are set, invoke the constructor directly
            return FriendsViewBean(
                ranking!!,
                step!!,
                date!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorRef ?: FriendsViewBean::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For example, {"step":5} leaves mask -3, so bits 0 and 2 make the constructor use
            // ranking 0 and date "" and ignore the placeholders passed.
            return constructor.newInstance(ranking, step, date, mask, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: FriendsViewBean?) {
        // A null bean is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ranking")
        this.intAdapter.toJson(writer, value_.ranking)
        writer.name("step")
        this.intAdapter.toJson(writer, value_.step)
        writer.name("date")
        this.stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FriendsViewBean)"
    }

}
