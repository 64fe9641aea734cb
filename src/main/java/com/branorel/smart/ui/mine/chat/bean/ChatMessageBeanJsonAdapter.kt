/*
 * Reads and writes ChatMessageBean as a JSON object with nine keys, using one Moshi adapter per
 * value type. fromJson matches each name against options by index and collects the values in
 * locals. It then copies them onto a newly constructed bean, whose own values act as defaults.
 * toJson names all nine keys in a fixed order. The nullable keys (id, toContactId, hdVersion,
 * fromUser) are copied only when present, so an absent key keeps the bean's value while an
 * explicit null overwrites it.
 */
package com.branorel.smart.ui.mine.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatMessageBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMessageBean>() {
    /**
     * The order of these names sets the index selectName returns: "id" is 0 and "fromUser" is 8.
     * The when branches in fromJson depend on this order, so inserting a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "going", "sendTime",
        "toContactId", "content", "client", "hdVersion", "fromUser")

    /**
     * The last argument only names the key in error messages. This one adapter reads and writes
     * id, toContactId and hdVersion.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by type, going and content, which are non-null on the bean.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "sendTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "client")

    private val nullableFromUserAdapter: JsonAdapter<ChatMessageBean.FromUser?> =
        moshi.adapter(ChatMessageBean.FromUser::class.java, emptySet(), "fromUser")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ChatMessageBean").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatMessageBean {
        var messageId: String? = null
        var type: String? = null
        var going: String? = null
        var sendTime: Long? = null
        var toContactId: String? = null
        var content: String? = null
        var client: Int? = null
        var hdVersion: String? = null
        var fromUser: ChatMessageBean.FromUser? = null
        // These flags tell an absent key from one given as JSON null, because the local variable
        // is null in both cases.
        var messageIdEntryParsed: Boolean = false
        var toContactIdEntryParsed: Boolean = false
        var hdVersionEntryParsed: Boolean = false
        var fromUserEntryParsed: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Any name not in options gives -1, and its value is skipped, so extra keys never fail
            // the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    messageIdEntryParsed = true
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null key fails the whole parse with the key and the
                    // reader's path, instead of falling back to the bean's value.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    going = stringAdapter.fromJson(reader)
                    if (going == null) {
                        throw Util.unexpectedNull("going", "going", reader)
                    }
                }
                3 -> {
                    sendTime = longAdapter.fromJson(reader)
                    if (sendTime == null) {
                        throw Util.unexpectedNull("sendTime", "sendTime", reader)
                    }
                }
                4 -> {
                    toContactId = nullableStringAdapter.fromJson(reader)
                    toContactIdEntryParsed = true
                }
                5 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                6 -> {
                    client = intAdapter.fromJson(reader)
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }
                7 -> {
                    hdVersion = nullableStringAdapter.fromJson(reader)
                    hdVersionEntryParsed = true
                }
                8 -> {
                    fromUser = nullableFromUserAdapter.fromJson(reader)
                    fromUserEntryParsed = true
                }
            }
        }
        reader.endObject()
        // Example: {"id":null,"content":"hi"} sets messageId to null and content to "hi". It
        // leaves going, sendTime and client as the constructor set them, because their locals stay
        // null and the elvis keeps this.* values.
        return ChatMessageBean().apply {
            if (messageIdEntryParsed) {
                this.messageId = messageId
            }
            // Without a "type" key the bean keeps "text"; the image bean uses the same rule with
            // "image".
            this.type = type ?: this.type
            this.going = going ?: this.going
            this.sendTime = sendTime ?: this.sendTime
            if (toContactIdEntryParsed) {
                this.toContactId = toContactId
            }
            this.content = content ?: this.content
            this.client = client ?: this.client
            if (hdVersionEntryParsed) {
                this.hdVersion = hdVersion
            }
            if (fromUserEntryParsed) {
                this.fromUser = fromUser
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageBean?) {
        // A null bean is rejected rather than written as JSON null; callers that need null must
        // use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options. The four nullable fields go through the
        // nullable adapters, so a null value is handed to the writer rather than throwing.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.messageId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("going")
        stringAdapter.toJson(writer, value_.going)
        writer.name("sendTime")
        longAdapter.toJson(writer, value_.sendTime)
        writer.name("toContactId")
        nullableStringAdapter.toJson(writer, value_.toContactId)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("client")
        intAdapter.toJson(writer, value_.client)
        writer.name("hdVersion")
        nullableStringAdapter.toJson(writer, value_.hdVersion)
        writer.name("fromUser")
        nullableFromUserAdapter.toJson(writer, value_.fromUser)
        writer.endObject()
    }
}
