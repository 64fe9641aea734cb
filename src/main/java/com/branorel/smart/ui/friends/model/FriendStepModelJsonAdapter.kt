/*
 * Converts FriendStepModel to and from JSON objects with Moshi. It reads sixteen named properties
 * and writes them back in a fixed order. fromJson fills local variables from known keys, skips
 * unknown ones, and records in a bitmask which defaulted properties appeared. When all of them
 * appeared it calls the primary constructor directly. Otherwise it calls the synthetic defaults
 * constructor through reflection, passing the mask so the model's own defaults fill the gaps.
 */
package com.branorel.smart.ui.friends.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FriendStepModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FriendStepModel>() {
    /**
     * The index of each name here is the case number selectName returns in fromJson, so reordering
     * these strings means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "likeNumber", "step",
      "uid", "like", "ranking", "avatar", "nickname", "bgUrl", "date", "calories", "distance",
      "heartRate", "bloodOxygen", "sleep", "lunchSleep")

    /**
     * Serves the nullable email, avatar, nickname, bgUrl, sleep and lunchSleep values; the
     * trailing string is only the property name Moshi reports in errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

    /**
     * Shared by every Int property of the model.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "likeNumber")

    /**
     * Non-null string adapter, used only for uid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "date")

    @Volatile
    private var constructorRef: Constructor<FriendStepModel>? = null

    override fun fromJson(reader: JsonReader): FriendStepModel {
        reader.beginObject()
        // Required and nullable properties start as null, so null after the loop means the key was
        // absent, or for nullable ones explicitly null.
        var email: String? = null
        var likeNumber: Int? = null
        var step: Int? = null
        var uid: String? = null
        // These starting values are placeholders: on the fast path every one is overwritten, and
        // on the reflective path mask0 decides whether the constructor uses the value or its own
        // default.
        var like: Int? = 0
        var ranking: Int? = 0
        var avatar: String? = null
        var nickname: String? = null
        var bgUrl: String? = null
        var date: Long? = 0L
        var calories: Int? = 0
        var distance: Int? = 0
        var heartRate: Int? = 0
        var bloodOxygen: Int? = 0
        var sleep: String? = null
        var lunchSleep: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        // Each recognised key overwrites its variable, so a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is skipped together with its value so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                // email, sleep and lunchSleep clear no mask bit, so when absent they stay null and
                // are passed as null.
                0 -> email = nullableStringAdapter.fromJson(reader)
                1 -> likeNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeNumber",
                  "likeNumber", reader)

                2 -> step = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("step", "step", reader)
                3 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                4 -> {
                    like = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("like", "like", reader)
                    // Bit positions follow constructor parameter order: like is the fifth
                    // parameter, so it clears bit 4 (0x10), and bloodOxygen, the fourteenth,
                    // clears bit 13 (0x2000).
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    ranking = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ranking", "ranking",
                      reader)

                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    bgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    date = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                      reader)

                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    calories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calories",
                      "calories", reader)

                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
                      "distance", reader)

                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    heartRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heartRate",
                      "heartRate", reader)

                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    bloodOxygen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bloodOxygen",
                      "bloodOxygen", reader)

                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> sleep = nullableStringAdapter.fromJson(reader)
                15 -> lunchSleep = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used.
        if (mask0 == -16369) {
            // Required properties have no default, so their absence is reported as a missing
            // property rather than filled in.
            likeNumber ?: throw Util.missingProperty("likeNumber", "likeNumber", reader)
            step ?: throw Util.missingProperty("step", "step", reader)
            uid ?: throw Util.missingProperty("uid", "uid", reader)
            @Suppress("KotlinConstantConditions")
            return FriendStepModel(
                email = email,
                likeNumber = likeNumber,
                step = step,
                uid = uid,
                like = like!!,
                ranking = ranking!!,
                avatar = avatar,
                nickname = nickname,
                bgUrl = bgUrl,
                date = date!!,
                calories = calories!!,
                distance = distance!!,
                heartRate = heartRate!!,
                bloodOxygen = bloodOxygen!!,
                sleep = sleep,
                lunchSleep = lunchSleep
            )
        }
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // The signature is the sixteen parameters in declaration order, then an Int mask and
            // the defaults-constructor marker; it must match the model's constructor exactly or
            // getDeclaredConstructor throws NoSuchMethodException.
            constructorRef = FriendStepModel::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Stored so later calls skip the reflective lookup.
            this.constructorRef = constructorRef
        }
        // Checked again here because the fast path, which held the earlier checks, was not taken.
        likeNumber ?: throw Util.missingProperty("likeNumber", "likeNumber", reader)
        step ?: throw Util.missingProperty("step", "step", reader)
        uid ?: throw Util.missingProperty("uid", "uid", reader)
        // A set mask bit makes the constructor ignore the passed value and use that parameter's
        // default; the final null fills the marker slot.
        return constructorRef!!.newInstance(
            email,
            likeNumber,
            step,
            uid,
            like,
            ranking,
            avatar,
            nickname,
            bgUrl,
            date,
            calories,
            distance,
            heartRate,
            bloodOxygen,
            sleep,
            lunchSleep,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FriendStepModel?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaulted ones included, in the same order as options, so a
        // value equal to its default still appears in the output.
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("likeNumber")
        intAdapter.toJson(writer, value_.likeNumber)
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("like")
        intAdapter.toJson(writer, value_.like)
        writer.name("ranking")
        intAdapter.toJson(writer, value_.ranking)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("bgUrl")
        nullableStringAdapter.toJson(writer, value_.bgUrl)
        writer.name("date")
        longAdapter.toJson(writer, value_.date)
        writer.name("calories")
        intAdapter.toJson(writer, value_.calories)
        writer.name("distance")
        intAdapter.toJson(writer, value_.distance)
        writer.name("heartRate")
        intAdapter.toJson(writer, value_.heartRate)
        writer.name("bloodOxygen")
        intAdapter.toJson(writer, value_.bloodOxygen)
        writer.name("sleep")
        nullableStringAdapter.toJson(writer, value_.sleep)
        writer.name("lunchSleep")
        nullableStringAdapter.toJson(writer, value_.lunchSleep)
        writer.endObject()
    }

    /**
     * The capacity 37 is exactly the length of the fixed label.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(FriendStepModel)") }
}
