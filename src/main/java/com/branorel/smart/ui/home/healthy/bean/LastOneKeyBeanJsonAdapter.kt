/*
 * Converts LastOneKeyBean to and from JSON with Moshi, by field name. Reading puts each known
 * field into a nullable local, then builds a fresh bean and copies over only the fields that
 * appeared, so absent keys keep the bean's own defaults. Writing emits all seven fields in a fixed
 * order. One Long adapter and one Int adapter from the given Moshi serve both directions.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LastOneKeyBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LastOneKeyBean>() {
    /**
     * The position in this list is the index the read loop matches on, from 0 for lastTime to 6
     * for score, so this order and the when branches must change together.
     */
    private val options = JsonReader.Options.of("lastTime", "sbp", "dbp", "hr", "bo", "fatigue", "score")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastTime")

    /**
     * This single Int adapter is reused for all six integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sbp")

    override fun fromJson(reader: JsonReader): LastOneKeyBean {
        reader.c()
        var lastTime: Long? = null
        var sbp: Int? = null
        var dbp: Int? = null
        var hr: Int? = null
        var bo: Int? = null
        var fatigue: Int? = null
        var score: Int? = null
        while (reader.h()) {
            // Index -1 means the name is not in options; that branch leaves every local untouched.
            when (reader.F(options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                }

                // An explicit JSON null for a known field throws here instead of falling back to
                // the default.
                0 -> lastTime = longAdapter.fromJson(reader) ?: throw Util.j(
                    "lastTime",
                    "lastTime",
                    reader
                )

                1 -> sbp = intAdapter.fromJson(reader) ?: throw Util.j("sbp", "sbp", reader)

                2 -> dbp = intAdapter.fromJson(reader) ?: throw Util.j("dbp", "dbp", reader)

                3 -> hr = intAdapter.fromJson(reader) ?: throw Util.j("hr", "hr", reader)

                4 -> bo = intAdapter.fromJson(reader) ?: throw Util.j("bo", "bo", reader)

                5 -> fatigue = intAdapter.fromJson(reader) ?: throw Util.j("fatigue", "fatigue", reader)

                6 -> score = intAdapter.fromJson(reader) ?: throw Util.j("score", "score", reader)
            }
        }
        reader.g()
        val result = LastOneKeyBean()
        // A null local means the key never appeared, so the default set by the constructor stays;
        // a payload without fatigue yields fatigue 50.
        result.lastTime = lastTime ?: result.lastTime
        result.sbp = sbp ?: result.sbp
        result.dbp = dbp ?: result.dbp
        result.hr = hr ?: result.hr
        result.bo = bo ?: result.bo
        result.fatigue = fatigue ?: result.fatigue
        result.score = score ?: result.score
        return result
    }

    override fun toJson(writer: JsonWriter, value_: LastOneKeyBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.j("lastTime")
        longAdapter.toJson(writer, value_.lastTime)
        writer.j("sbp")
        intAdapter.toJson(writer, value_.sbp)
        writer.j("dbp")
        intAdapter.toJson(writer, value_.dbp)
        writer.j("hr")
        intAdapter.toJson(writer, value_.hr)
        writer.j("bo")
        intAdapter.toJson(writer, value_.bo)
        writer.j("fatigue")
        intAdapter.toJson(writer, value_.fatigue)
        writer.j("score")
        intAdapter.toJson(writer, value_.score)
        writer.h()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(LastOneKeyBean)")
        }
    }
}
