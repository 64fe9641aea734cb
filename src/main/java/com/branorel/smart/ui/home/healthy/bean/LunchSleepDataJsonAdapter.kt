/*
 * Reads and writes LunchSleepData as a JSON object with keys st, et, lunchMin and lunchList. The
 * three integers share one Int adapter, and the list uses a List<LunchSleepBean> adapter from the
 * same Moshi instance. fromJson accepts keys in any order, ignores unknown ones and rejects
 * explicit nulls. The keys that were present decide between the primary constructor and the cached
 * reflective one. toJson emits all four keys in a fixed order.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LunchSleepDataJsonAdapter(moshi: Moshi) : JsonAdapter<LunchSleepData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("st", "et", "lunchMin", "lunchList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "st")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(LunchSleepData)")
    }

    /**
     * Each element is converted by whatever adapter Moshi resolves for LunchSleepBean, so nested
     * entries follow that adapter's rules.
     */
    private val listOfLunchSleepBeanAdapter: JsonAdapter<MutableList<LunchSleepBean>> = moshi.adapter(Types.newParameterizedType(List::class.java, LunchSleepBean::class.java), emptySet(), "lunchList")

    @Volatile
    private var constructorRef: Constructor<LunchSleepData>? = null

    override fun fromJson(reader: JsonReader): LunchSleepData {
        var st: Int? = 0
        var et: Int? = 0
        var lunchMin: Int? = 0
        // This starts as null rather than empty. If the key never appears, bit 3 stays set and the
        // constructor's own mutableListOf() default is used.
        var lunchList: MutableList<LunchSleepBean>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    st = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    et = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("et", "et", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    lunchMin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lunchMin", "lunchMin", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    lunchList = listOfLunchSleepBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lunchList", "lunchList", reader)
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -16, meaning all four low bits are cleared. JSON with st, et and lunchMin
        // but no lunchList leaves -8, so the reflective branch runs with only bit 3 marking a
        // default.
        if (mask0 == 0xfffffff0.toInt()) {
            return LunchSleepData(
                st!!,
                et!!,
                lunchMin!!,
                lunchList!!
            )
        } else {
            // The types must match the default-argument constructor exactly: the four fields, an
            // Int mask, then the marker, which is passed as null.
            val localConstructor = constructorRef ?: LunchSleepData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER ).also { constructorRef = it }
            return localConstructor.newInstance(    st,
                et,
                lunchMin,
                lunchList,
                mask0,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LunchSleepData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("st")
        intAdapter.toJson(writer, value_.st)
        writer.name("et")
        intAdapter.toJson(writer, value_.et)
        writer.name("lunchMin")
        intAdapter.toJson(writer, value_.lunchMin)
        writer.name("lunchList")
        listOfLunchSleepBeanAdapter.toJson(writer, value_.lunchList)
        writer.endObject()
    }
}
