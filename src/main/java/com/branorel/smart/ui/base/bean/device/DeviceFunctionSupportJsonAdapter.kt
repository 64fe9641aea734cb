/*
 * Converts DeviceFunctionSupport to and from JSON by position. The name list, the boolean array
 * and the constructor arguments share one order, so the index that selectName returns picks the
 * slot to fill. Reading collects the flags into the array and builds the object once, after the
 * closing brace. Writing emits all twenty-two names in the same order.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi adapter of DeviceFunctionSupport (the one its @JsonClass asks for), in the form of
 * DrinkBeanJsonAdapter: every flag is optional and keeps false when absent.
 */
class DeviceFunctionSupportJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceFunctionSupport>() {
    /**
     * Position is the contract: name i here must match values[i] and the constructor argument it
     * feeds, and the array size in fromJson must equal the number of names, so a new flag needs
     * all three changed together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "supportTouch",
        "supportMoslin",
        "supportAPPRevision",
        "supportBlePair",
        "supportGesture",
        "supportRingMusic",
        "supportRingVideo",
        "supportRingEbook",
        "supportCamera",
        "supportRingCall",
        "supportRingGame",
        "supportHeartMeasure",
        "supportLongSit",
        "supportDrink",
        "supportSkinTemperature",
        "supportNoSingleTemperature",
        "supportNotification",
        "supportCallReminder",
        "supportRealTimeHr",
        "supportRealTimeHrRemind",
        "supportLoverInteract",
        "unSupportTakePhoto"
    )

    override fun toString(): String = "GeneratedJsonAdapter(DeviceFunctionSupport)"

    override fun fromJson(reader: JsonReader): DeviceFunctionSupport {
        // A new BooleanArray is all false, which is how an absent flag ends up false; 22 is the
        // count of names in options.
        val values = BooleanArray(22)
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the name's position or -1. For example, "supportDrink" gives 13, so
            // values[13] is set and later passed as supportDrink. nextBoolean throws on null or a
            // non-boolean value, so such a flag fails the whole read. A repeated name keeps its
            // last value.
            when (val index = reader.selectName(options)) {
                -1 -> {
                    // An unknown name and its value, nested objects included, are skipped, so
                    // extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> values[index] = reader.nextBoolean()
            }
        }
        // Consuming the closing brace leaves the reader after this object, ready for whatever
        // value follows it.
        reader.endObject()
        return DeviceFunctionSupport(
            supportTouch = values[0],
            supportMoslin = values[1],
            supportAPPRevision = values[2],
            supportBlePair = values[3],
            supportGesture = values[4],
            supportRingMusic = values[5],
            supportRingVideo = values[6],
            supportRingEbook = values[7],
            supportCamera = values[8],
            supportRingCall = values[9],
            supportRingGame = values[10],
            supportHeartMeasure = values[11],
            supportLongSit = values[12],
            supportDrink = values[13],
            supportSkinTemperature = values[14],
            supportNoSingleTemperature = values[15],
            supportNotification = values[16],
            supportCallReminder = values[17],
            supportRealTimeHr = values[18],
            supportRealTimeHrRemind = values[19],
            supportLoverInteract = values[20],
            unSupportTakePhoto = values[21]
        )
    }

    /**
     * Writes every flag, false ones included, so the output always has all 22 names and reading it
     * back gives an equal object.
     */
    override fun toJson(writer: JsonWriter, value: DeviceFunctionSupport?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("supportTouch").value(value.supportTouch)
        writer.name("supportMoslin").value(value.supportMoslin)
        writer.name("supportAPPRevision").value(value.supportAPPRevision)
        writer.name("supportBlePair").value(value.supportBlePair)
        writer.name("supportGesture").value(value.supportGesture)
        writer.name("supportRingMusic").value(value.supportRingMusic)
        writer.name("supportRingVideo").value(value.supportRingVideo)
        writer.name("supportRingEbook").value(value.supportRingEbook)
        writer.name("supportCamera").value(value.supportCamera)
        writer.name("supportRingCall").value(value.supportRingCall)
        writer.name("supportRingGame").value(value.supportRingGame)
        writer.name("supportHeartMeasure").value(value.supportHeartMeasure)
        writer.name("supportLongSit").value(value.supportLongSit)
        writer.name("supportDrink").value(value.supportDrink)
        writer.name("supportSkinTemperature").value(value.supportSkinTemperature)
        writer.name("supportNoSingleTemperature").value(value.supportNoSingleTemperature)
        writer.name("supportNotification").value(value.supportNotification)
        writer.name("supportCallReminder").value(value.supportCallReminder)
        writer.name("supportRealTimeHr").value(value.supportRealTimeHr)
        writer.name("supportRealTimeHrRemind").value(value.supportRealTimeHrRemind)
        writer.name("supportLoverInteract").value(value.supportLoverInteract)
        writer.name("unSupportTakePhoto").value(value.unSupportTakePhoto)
        writer.endObject()
    }
}
