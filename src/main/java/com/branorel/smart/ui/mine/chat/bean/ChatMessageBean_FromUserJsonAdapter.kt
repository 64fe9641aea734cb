/*
 * Maps the sender object of ChatMessageBean to and from JSON. fromJson collects id, displayName
 * and avatar in any order and ignores other keys. It assigns a property only when its key was
 * present, even if the value was null. toJson writes all three keys in a fixed order.
 */
package com.branorel.smart.ui.mine.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatMessageBean_FromUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessageBean.FromUser>() {
    /**
     * selectName gives 0 for "id" (userId), 1 for displayName and 2 for avatar, which the branches
     * in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "avatar")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * 46 is the exact length of "GeneratedJsonAdapter(ChatMessageBean.FromUser)": 21 + 24 + 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ChatMessageBean.FromUser").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatMessageBean.FromUser {
        var userId: String? = null
        var displayName: String? = null
        var avatar: String? = null
        // A flag separates "key present with null" from "key missing", since both leave the local
        // null.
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
        // For {"id":null,"avatar":"a.png"}, userId is set to null, avatar to "a.png", and
        // displayName keeps its default.
        return ChatMessageBean.FromUser().apply {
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

    override fun toJson(writer: JsonWriter, value_: ChatMessageBean.FromUser?) {
        // Non-null input only; the three keys are always written, and a null value is kept or
        // dropped according to the writer's serializeNulls setting.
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
