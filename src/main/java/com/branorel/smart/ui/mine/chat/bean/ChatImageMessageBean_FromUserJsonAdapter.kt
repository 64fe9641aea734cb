/*
 * Reads and writes the sender object nested in ChatImageMessageBean. All three properties are
 * nullable and share one String adapter, so no key here can fail on null. Unknown keys are
 * skipped, and each property is assigned only if its key appeared.
 */
package com.branorel.smart.ui.mine.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatImageMessageBean_FromUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatImageMessageBean.FromUser>() {
    /**
     * The JSON key "id" fills userId, and the branches 0 to 2 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "avatar")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * A capacity of 51 is the exact length: 21 for "GeneratedJsonAdapter(", 29 for
     * "ChatImageMessageBean.FromUser" and 1 for ")".
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ChatImageMessageBean.FromUser").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatImageMessageBean.FromUser {
        var userId: String? = null
        var displayName: String? = null
        var avatar: String? = null
        // These flags let an explicit JSON null overwrite a property, while a missing key leaves
        // the constructor value of null.
        var userIdEntryParsed: Boolean = false
        var displayNameEntryParsed: Boolean = false
        var avatarEntryParsed: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdEntryParsed = true
                }
                1 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    displayNameEntryParsed = true
                }
                2 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    avatarEntryParsed = true
                }
            }
        }
        reader.endObject()
        // For {"displayName":"A"}, only displayName is set, and userId and avatar stay null.
        return ChatImageMessageBean.FromUser().apply {
            if (userIdEntryParsed) {
                this.userId = userId
            }
            if (displayNameEntryParsed) {
                this.displayName = displayName
            }
            if (avatarEntryParsed) {
                this.avatar = avatar
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatImageMessageBean.FromUser?) {
        // Writes id, displayName and avatar every time in that order; null entries follow the
        // writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
