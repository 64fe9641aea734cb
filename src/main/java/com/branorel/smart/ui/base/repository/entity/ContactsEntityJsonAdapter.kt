/*
 * Converts ContactsEntity to and from a JSON object with Moshi, where all five keys are required.
 * fromJson reads keys in any order by matching them against a prebuilt options table. It holds
 * each value in a nullable local and builds the entity only after the object closes, failing if
 * any key was absent or null. toJson writes the same five keys in a fixed order. Both directions
 * share the string and int delegate adapters obtained from the Moshi instance at construction.
 */
package com.branorel.smart.ui.base.repository.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactsEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactsEntity>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the 0 to
     * 4 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mac", "phoneNumber", "contactName", "status", "firstName")

    /**
     * This one adapter is reused for all four string fields, not only mac.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mac")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "status")

    override fun toString(): String =
        "GeneratedJsonAdapter(ContactsEntity)"

    override fun fromJson(reader: JsonReader): ContactsEntity {
        reader.beginObject()
        var mac: String? = null
        var phoneNumber: String? = null
        var contactName: String? = null
        var status: Int? = null
        var firstName: String? = null
        // Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a known key fails here at once, instead of being
                // treated like a missing key later.
                0 -> mac = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mac", "mac", reader)

                1 -> phoneNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)

                2 -> contactName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contactName", "contactName", reader)

                3 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                4 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
            }
        }
        // The object must be fully consumed before the entity is built, so the reader is left
        // positioned after it.
        reader.endObject()
        // Arguments are checked in written order. For example, {"mac":"a","status":1} reports
        // phoneNumber as the missing property.
        return ContactsEntity(
            mac = mac ?: throw Util.missingProperty("mac", "mac", reader),
            phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
            contactName = contactName ?: throw Util.missingProperty("contactName", "contactName", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactsEntity?) {
        // Only non-null values are accepted. A nullable use of this adapter must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, in this fixed order, whatever order they had when
        // read.
        writer.beginObject()
        writer.name("mac")
        stringAdapter.toJson(writer, value_.mac)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("contactName")
        stringAdapter.toJson(writer, value_.contactName)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.endObject()
    }
}
