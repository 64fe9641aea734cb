/*
 * Converts DiyWatchFaceSettingBean to and from a JSON object with Moshi, using one shared Int
 * adapter and one shared String adapter for all forty properties. Reading matches each key against
 * a fixed name table, stores the value in a local, and clears that property's bit in one of two
 * masks; keys not in the table are skipped. If every property arrived, the bean's constructor is
 * called directly. Otherwise a reflective constructor that takes the masks is looked up once,
 * cached, and fills in constructor defaults for the absent properties. Writing always emits all
 * forty keys in table order, and a null read for any present key stops reading with an error
 * instead of falling back to a default.
 */
package com.branorel.smart.ui.plate.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to obtain the two delegate adapters while the fields below are
 * set up; it is not stored for later calls.
 */
class DiyWatchFaceSettingBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiyWatchFaceSettingBean>() {

    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson and the bit each branch clears both rely on this exact order. Inserting a name in
     * the middle would shift the meaning of every later index. A key not found here comes back as
     * -1.
     */
    private val options = JsonReader.Options.of(
        "watchWidth",
        "watchHeight",
        "watchScreenType",
        "picLight",
        "dataType",
        "textColor",
        "imageUrl",
        "localImageUrl",
        "localDefaultImageUrl",
        "batteryLeft",
        "batteryTop",
        "batteryImageUrl",
        "localBatteryImageUrl",
        "batteryWidth",
        "batteryHeight",
        "hourLeft",
        "hourTop",
        "hourImageUrl",
        "localHourImageUrl",
        "hourWidth",
        "hourHeight",
        "dataLeft",
        "dataTop",
        "dataImageUrl",
        "localDataImageUrl",
        "dataWidth",
        "dataHeight",
        "colorPickerX",
        "colorPickerY",
        "stepIconUrl",
        "calorieIconUrl",
        "weatherIconUrl",
        "heartIconUrl",
        "room",
        "toDevicePx",
        "totalNeedle",
        "currNeed",
        "needleBg",
        "needleBgLocal",
        "radius"
    )

    /**
     * This single primitive Int adapter serves every Int property; the "watchWidth" argument is
     * only the field name Moshi attaches to this adapter lookup for error messages, not a limit to
     * that property.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(), "watchWidth"
        )

    /**
     * Like intAdapter, this one String adapter is shared by all String properties, and "imageUrl"
     * is only the name used in lookup errors. Callers in fromJson reject any null it returns.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imageUrl"
        )

    @Volatile
    private var constructorRef: Constructor<DiyWatchFaceSettingBean>? =
        null

    /**
     * Reads one JSON object into a bean in a single pass: every recognised value lands in a local
     * below, then the masks choose between the direct constructor and the reflective one.
     * beginObject throws if the next token is not the start of an object.
     */
    override fun fromJson(reader: JsonReader): DiyWatchFaceSettingBean {
        // Ints start at 0 only as placeholders; when a key is missing its mask bit stays set, and
        // the defaults constructor replaces the placeholder with the property's default.
        var watchWidth: Int = 0
        var watchHeight: Int = 0
        var watchScreenType: Int = 0
        var picLight: Int = 0
        var dataType: Int = 0
        var textColor: Int = 0
        // Strings start as null for the same reason; a null here reaches only the reflective path,
        // where the set mask bit makes the constructor use the default instead.
        var imageUrl: String? = null
        var localImageUrl: String? = null
        var localDefaultImageUrl: String? = null
        var batteryLeft: Int = 0
        var batteryTop: Int = 0
        var batteryImageUrl: String? = null
        var localBatteryImageUrl: String? = null
        var batteryWidth: Int = 0
        var batteryHeight: Int = 0
        var hourLeft: Int = 0
        var hourTop: Int = 0
        var hourImageUrl: String? = null
        var localHourImageUrl: String? = null
        var hourWidth: Int = 0
        var hourHeight: Int = 0
        var dataLeft: Int = 0
        var dataTop: Int = 0
        var dataImageUrl: String? = null
        var localDataImageUrl: String? = null
        var dataWidth: Int = 0
        var dataHeight: Int = 0
        var colorPickerX: Int = 0
        var colorPickerY: Int = 0
        var stepIconUrl: String? = null
        var calorieIconUrl: String? = null
        var weatherIconUrl: String? = null
        var heartIconUrl: String? = null
        var room: Int = 0
        var toDevicePx: Int = 0
        var totalNeedle: Int = 0
        var currNeed: Int = 0
        var needleBg: String? = null
        var needleBgLocal: String? = null
        var radius: Int = 0
        // A bit still set means the field was absent and takes its constructor default
        var mask0 = -1
        // Forty properties need forty presence bits. mask0 holds option indices 0 to 31 as bits 0
        // to 31. mask1 holds indices 32 to 39 as bits 0 to 7. Both start as all ones, meaning
        // nothing has been read yet.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index when it is in options. For any
            // other key it returns -1 and leaves the name unread, which is why the -1 branch must
            // skip the name before the value.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key and its whole value, nested objects or arrays included, are
                    // discarded, so extra fields in the JSON do not make reading fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If the adapter yields null, reading stops with the error built by
                    // unexpectedNull for this property. A key that is present but null therefore
                    // never falls back to the constructor default.
                    watchWidth = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "watchWidth",
                            "watchWidth",
                            reader
                        )
                    // Clearing bit 0 marks watchWidth as supplied. Every branch clears the bit
                    // equal to its option index; for example, index 9 (batteryLeft) clears 0x200,
                    // which is 1 shl 9. A repeated key just overwrites the local, and clearing an
                    // already clear bit changes nothing.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    watchHeight = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "watchHeight",
                            "watchHeight",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    watchScreenType = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "watchScreenType",
                            "watchScreenType",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    picLight = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "picLight",
                            "picLight",
                            reader
                        )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    dataType = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "dataType",
                            "dataType",
                            reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    textColor = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "textColor",
                            "textColor",
                            reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    // String branches follow the same rule as the Int ones. Because null is
                    // rejected before the bit is cleared, every String local whose bit is clear
                    // holds a non-null string.
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "imageUrl",
                            "imageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    localImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "localImageUrl",
                            "localImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    localDefaultImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "localDefaultImageUrl",
                            "localDefaultImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    batteryLeft = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "batteryLeft",
                            "batteryLeft",
                            reader
                        )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    batteryTop = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "batteryTop",
                            "batteryTop",
                            reader
                        )
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    batteryImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "batteryImageUrl",
                            "batteryImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    localBatteryImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "localBatteryImageUrl",
                            "localBatteryImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    batteryWidth = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "batteryWidth",
                            "batteryWidth",
                            reader
                        )
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    batteryHeight = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "batteryHeight",
                            "batteryHeight",
                            reader
                        )
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    hourLeft = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hourLeft",
                            "hourLeft",
                            reader
                        )
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    hourTop = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hourTop",
                            "hourTop",
                            reader
                        )
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    hourImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hourImageUrl",
                            "hourImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    localHourImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "localHourImageUrl",
                            "localHourImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    hourWidth = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hourWidth",
                            "hourWidth",
                            reader
                        )
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    hourHeight = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hourHeight",
                            "hourHeight",
                            reader
                        )
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    dataLeft = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "dataLeft",
                            "dataLeft",
                            reader
                        )
                    mask0 = mask0 and 0x200000.inv()
                }

                22 -> {
                    dataTop = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "dataTop",
                            "dataTop",
                            reader
                        )
                    mask0 = mask0 and 0x400000.inv()
                }

                23 -> {
                    dataImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "dataImageUrl",
                            "dataImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x800000.inv()
                }

                24 -> {
                    localDataImageUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "localDataImageUrl",
                            "localDataImageUrl",
                            reader
                        )
                    mask0 = mask0 and 0x1000000.inv()
                }

                25 -> {
                    dataWidth = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "dataWidth",
                            "dataWidth",
                            reader
                        )
                    mask0 = mask0 and 0x2000000.inv()
                }

                26 -> {
                    dataHeight = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "dataHeight",
                            "dataHeight",
                            reader
                        )
                    mask0 = mask0 and 0x4000000.inv()
                }

                27 -> {
                    colorPickerX = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "colorPickerX",
                            "colorPickerX",
                            reader
                        )
                    mask0 = mask0 and 0x8000000.inv()
                }

                28 -> {
                    colorPickerY = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "colorPickerY",
                            "colorPickerY",
                            reader
                        )
                    mask0 = mask0 and 0x10000000.inv()
                }

                29 -> {
                    stepIconUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "stepIconUrl",
                            "stepIconUrl",
                            reader
                        )
                    mask0 = mask0 and 0x20000000.inv()
                }

                30 -> {
                    calorieIconUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "calorieIconUrl",
                            "calorieIconUrl",
                            reader
                        )
                    mask0 = mask0 and 0x40000000.inv()
                }

                31 -> {
                    weatherIconUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "weatherIconUrl",
                            "weatherIconUrl",
                            reader
                        )
                    // Index 31 is the sign bit of mask0, and 0x7FFFFFFF equals 0x80000000.inv().
                    // This branch therefore clears bit 31 just as the others clear their own bits,
                    // and mask0 reaches 0 once all of indices 0 to 31 have been read.
                    mask0 = mask0 and 0x7FFFFFFF
                }

                32 -> {
                    heartIconUrl = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "heartIconUrl",
                            "heartIconUrl",
                            reader
                        )
                    // From index 32 the bits move to mask1, starting again at bit 0. Index 32
                    // (heartIconUrl) maps to 0x1, and index 39 (radius) maps to 0x80.
                    mask1 = mask1 and 0x1.inv()
                }

                33 -> {
                    room = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "room",
                            "room",
                            reader
                        )
                    mask1 = mask1 and 0x2.inv()
                }

                34 -> {
                    toDevicePx = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "toDevicePx",
                            "toDevicePx",
                            reader
                        )
                    mask1 = mask1 and 0x4.inv()
                }

                35 -> {
                    totalNeedle = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "totalNeedle",
                            "totalNeedle",
                            reader
                        )
                    mask1 = mask1 and 0x8.inv()
                }

                36 -> {
                    currNeed = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "currNeed",
                            "currNeed",
                            reader
                        )
                    mask1 = mask1 and 0x10.inv()
                }

                37 -> {
                    needleBg = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "needleBg",
                            "needleBg",
                            reader
                        )
                    mask1 = mask1 and 0x20.inv()
                }

                38 -> {
                    needleBgLocal = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "needleBgLocal",
                            "needleBgLocal",
                            reader
                        )
                    mask1 = mask1 and 0x40.inv()
                }

                39 -> {
                    radius = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "radius",
                            "radius",
                            reader
                        )
                    mask1 = mask1 and 0x80.inv()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader just after this object for
        // whatever the caller reads next.
        reader.endObject()

        // The direct path needs all forty keys. mask0 equal to 0 means indices 0 to 31 were all
        // read. mask1 equal to 0xFFFFFF00 means its low eight bits are clear while the unused
        // upper 24 bits are still set. If only "radius" is missing, mask1 stays 0xFFFFFF80, so
        // this test fails and the reflective branch runs.
        if (mask0 == 0x0 && mask1 == 0xFFFFFF00.toInt()) {
            // Every property was read on this path, so the constructor gets real values for all of
            // them. The `as String` casts only narrow the nullable locals, each of which holds a
            // non-null string because its bit was cleared only after a non-null read.
            return com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean(
                watchWidth = watchWidth,
                watchHeight = watchHeight,
                watchScreenType = watchScreenType,
                picLight = picLight,
                dataType = dataType,
                textColor = textColor,
                imageUrl = imageUrl as String,
                localImageUrl = localImageUrl as String,
                localDefaultImageUrl = localDefaultImageUrl as String,
                batteryLeft = batteryLeft,
                batteryTop = batteryTop,
                batteryImageUrl = batteryImageUrl as String,
                localBatteryImageUrl = localBatteryImageUrl as String,
                batteryWidth = batteryWidth,
                batteryHeight = batteryHeight,
                hourLeft = hourLeft,
                hourTop = hourTop,
                hourImageUrl = hourImageUrl as String,
                localHourImageUrl = localHourImageUrl as String,
                hourWidth = hourWidth,
                hourHeight = hourHeight,
                dataLeft = dataLeft,
                dataTop = dataTop,
                dataImageUrl = dataImageUrl as String,
                localDataImageUrl = localDataImageUrl as String,
                dataWidth = dataWidth,
                dataHeight = dataHeight,
                colorPickerX = colorPickerX,
                colorPickerY = colorPickerY,
                stepIconUrl = stepIconUrl as String,
                calorieIconUrl = calorieIconUrl as String,
                weatherIconUrl = weatherIconUrl as String,
                heartIconUrl = heartIconUrl as String,
                room = room,
                toDevicePx = toDevicePx,
                totalNeedle = totalNeedle,
                currNeed = currNeed,
                needleBg = needleBg as String,
                needleBgLocal = needleBgLocal as String,
                radius = radius
            )
        } else {
            // The field is read once into a local, so the null check and the call below use the
            // same reference even if another thread stores into constructorRef in between.
            var constructor = constructorRef
            if (constructor == null) {
                // The lookup lists the forty property types in declaration order, then two Int
                // mask parameters, then the marker type. This is the shape of the extra
                // constructor Kotlin provides for a class with default parameter values. If the
                // list does not match the bean's parameters exactly, getDeclaredConstructor throws
                // NoSuchMethodException.
                constructor = com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stores the found constructor so later calls with missing keys reuse it
                    // instead of repeating the reflective search.
                    constructorRef = it
                }
            }
            // mask0 and mask1 tell the constructor which arguments to replace with defaults. For
            // JSON holding only watchWidth, mask0 is 0xFFFFFFFE and mask1 is -1, so every property
            // except watchWidth takes its default and the 0 or null placeholders for them are not
            // used. The trailing null fills the marker slot, and an exception thrown inside the
            // constructor comes back wrapped by reflection.
            return constructor!!.newInstance(
                watchWidth,
                watchHeight,
                watchScreenType,
                picLight,
                dataType,
                textColor,
                imageUrl,
                localImageUrl,
                localDefaultImageUrl,
                batteryLeft,
                batteryTop,
                batteryImageUrl,
                localBatteryImageUrl,
                batteryWidth,
                batteryHeight,
                hourLeft,
                hourTop,
                hourImageUrl,
                localHourImageUrl,
                hourWidth,
                hourHeight,
                dataLeft,
                dataTop,
                dataImageUrl,
                localDataImageUrl,
                dataWidth,
                dataHeight,
                colorPickerX,
                colorPickerY,
                stepIconUrl,
                calorieIconUrl,
                weatherIconUrl,
                heartIconUrl,
                room,
                toDevicePx,
                totalNeedle,
                currNeed,
                needleBg,
                needleBgLocal,
                radius,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes a non-null bean as one JSON object. A null bean throws, because this adapter does not
     * accept null by itself; the message points to nullSafe(), which adds that handling.
     */
    override fun toJson(writer: JsonWriter, value_: DiyWatchFaceSettingBean?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All forty keys are written in the same order as options, and none is skipped. JSON
        // produced here therefore supplies every key when read back by fromJson, which clears
        // every mask bit and takes the direct constructor path.
        writer.beginObject()
        writer.name("watchWidth")
        intAdapter.toJson(writer, value_.watchWidth)
        writer.name("watchHeight")
        intAdapter.toJson(writer, value_.watchHeight)
        writer.name("watchScreenType")
        intAdapter.toJson(writer, value_.watchScreenType)
        writer.name("picLight")
        intAdapter.toJson(writer, value_.picLight)
        writer.name("dataType")
        intAdapter.toJson(writer, value_.dataType)
        writer.name("textColor")
        intAdapter.toJson(writer, value_.textColor)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("localImageUrl")
        stringAdapter.toJson(writer, value_.localImageUrl)
        writer.name("localDefaultImageUrl")
        stringAdapter.toJson(writer, value_.localDefaultImageUrl)
        writer.name("batteryLeft")
        intAdapter.toJson(writer, value_.batteryLeft)
        writer.name("batteryTop")
        intAdapter.toJson(writer, value_.batteryTop)
        writer.name("batteryImageUrl")
        stringAdapter.toJson(writer, value_.batteryImageUrl)
        writer.name("localBatteryImageUrl")
        stringAdapter.toJson(writer, value_.localBatteryImageUrl)
        writer.name("batteryWidth")
        intAdapter.toJson(writer, value_.batteryWidth)
        writer.name("batteryHeight")
        intAdapter.toJson(writer, value_.batteryHeight)
        writer.name("hourLeft")
        intAdapter.toJson(writer, value_.hourLeft)
        writer.name("hourTop")
        intAdapter.toJson(writer, value_.hourTop)
        writer.name("hourImageUrl")
        stringAdapter.toJson(writer, value_.hourImageUrl)
        writer.name("localHourImageUrl")
        stringAdapter.toJson(writer, value_.localHourImageUrl)
        writer.name("hourWidth")
        intAdapter.toJson(writer, value_.hourWidth)
        writer.name("hourHeight")
        intAdapter.toJson(writer, value_.hourHeight)
        writer.name("dataLeft")
        intAdapter.toJson(writer, value_.dataLeft)
        writer.name("dataTop")
        intAdapter.toJson(writer, value_.dataTop)
        writer.name("dataImageUrl")
        stringAdapter.toJson(writer, value_.dataImageUrl)
        writer.name("localDataImageUrl")
        stringAdapter.toJson(writer, value_.localDataImageUrl)
        writer.name("dataWidth")
        intAdapter.toJson(writer, value_.dataWidth)
        writer.name("dataHeight")
        intAdapter.toJson(writer, value_.dataHeight)
        writer.name("colorPickerX")
        intAdapter.toJson(writer, value_.colorPickerX)
        writer.name("colorPickerY")
        intAdapter.toJson(writer, value_.colorPickerY)
        writer.name("stepIconUrl")
        stringAdapter.toJson(writer, value_.stepIconUrl)
        writer.name("calorieIconUrl")
        stringAdapter.toJson(writer, value_.calorieIconUrl)
        writer.name("weatherIconUrl")
        stringAdapter.toJson(writer, value_.weatherIconUrl)
        writer.name("heartIconUrl")
        stringAdapter.toJson(writer, value_.heartIconUrl)
        writer.name("room")
        intAdapter.toJson(writer, value_.room)
        writer.name("toDevicePx")
        intAdapter.toJson(writer, value_.toDevicePx)
        writer.name("totalNeedle")
        intAdapter.toJson(writer, value_.totalNeedle)
        writer.name("currNeed")
        intAdapter.toJson(writer, value_.currNeed)
        writer.name("needleBg")
        stringAdapter.toJson(writer, value_.needleBg)
        writer.name("needleBgLocal")
        stringAdapter.toJson(writer, value_.needleBgLocal)
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }

    /**
     * The 45 passed to buildString is an initial capacity equal to the length of the final text:
     * "GeneratedJsonAdapter(" has 21 characters, the bean name has 23, and the closing parenthesis
     * adds 1.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("DiyWatchFaceSettingBean")
            append(')')
        }
}
