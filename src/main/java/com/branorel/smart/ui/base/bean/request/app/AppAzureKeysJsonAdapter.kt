/*
 * Converts AppAzureKeys to and from JSON under the key names aiKeys and translateKeys, with a
 * single list adapter serving both. fromJson keeps each list it finds in a nullable local and
 * afterwards copies only the non-null ones onto a new AppAzureKeys, so a missing key leaves that
 * list as the class's empty ArrayList. toJson hands both lists to the same adapter in a fixed
 * order, aiKeys first.
 */
package com.branorel.smart.ui.base.bean.request.app

import com.realsil.sdk.bbpro.command.StringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/* ktlint-disable */
class AppAzureKeysJsonAdapter(moshi: Moshi) : JsonAdapter<AppAzureKeys>() {

    /**
     * Names are matched by position: aiKeys selects branch 0 and translateKeys branch 1 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aiKeys", "translateKeys")

    /**
     * Shared by both fields because both are declared as List of AzureKeysDetail.
     */
    private val mutableListOfAzureKeysDetailAdapter: JsonAdapter<List<AppAzureKeys.AzureKeysDetail>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AppAzureKeys.AzureKeysDetail::class.java),
            emptySet(),
            "aiKeys"
        )

    override fun fromJson(reader: JsonReader): AppAzureKeys {
        reader.c()
        var aiKeys: List<AppAzureKeys.AzureKeysDetail>? = null
        var translateKeys: List<AppAzureKeys.AzureKeysDetail>? = null
        while (reader.h()) {
            when (reader.F(options)) {
                -1 -> {
                    reader.N()
                    reader.O()
                    continue
                }
                // A null list from the adapter throws rather than falling back to the empty
                // default.
                0 -> aiKeys = mutableListOfAzureKeysDetailAdapter.fromJson(reader)
                    ?: throw Util.j("aiKeys", "aiKeys", reader)

                1 -> translateKeys = mutableListOfAzureKeysDetailAdapter.fromJson(reader)
                    ?: throw Util.j("translateKeys", "translateKeys", reader)
            }
        }
        reader.g()
        val result = AppAzureKeys()
        // Example: JSON holding only aiKeys with two entries yields two aiKeys and an empty
        // translateKeys.
        result.aiKeys = aiKeys ?: result.aiKeys
        result.translateKeys = translateKeys ?: result.translateKeys
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AppAzureKeys?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.j("aiKeys")
        mutableListOfAzureKeysDetailAdapter.toJson(writer, value_.aiKeys)
        writer.j("translateKeys")
        mutableListOfAzureKeysDetailAdapter.toJson(writer, value_.translateKeys)
        writer.h()
    }

    override fun toString(): String {
        return StringHelper.formatString(34, "GeneratedJsonAdapter(AppAzureKeys)", "toString(...)")
    }
}
/* ktlint-enable */
