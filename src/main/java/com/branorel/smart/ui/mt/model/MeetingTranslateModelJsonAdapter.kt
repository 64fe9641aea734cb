/*
 * Converts MeetingTranslateModel to and from a JSON object with six named properties, using Moshi.
 * The constructor builds one String adapter and one Boolean adapter, and fromJson and toJson use
 * them for every property. fromJson reads properties in any order and skips unknown names. It
 * keeps an Int bitmask of which of the four defaulted properties appeared, then calls either the
 * primary constructor or a cached synthetic constructor that fills in defaults for the missing
 * ones. modelId and srcContent are required, and no property may be a JSON null.
 */
package com.branorel.smart.ui.mt.model

import com.realsil.sdk.bbpro.command.StringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MeetingTranslateModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeetingTranslateModel>() {
        @Volatile
        private var constructorRef: Constructor<MeetingTranslateModel>? = null
        /**
         * The order here sets the index selectName returns: 0 is modelId through 5 for isFinish,
         * and the when in fromJson depends on that order.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("modelId", "srcContent", "srcLanguage",
                    "dstContent", "dstLanguage", "isFinish")
        private val stringAdapter: JsonAdapter<String>
        private val booleanAdapter: JsonAdapter<Boolean>

        init {
                val emptySet = emptySet<Annotation>()
                // The name passed is only used in Moshi's error messages; this one adapter serves
                // all five String properties.
                stringAdapter = moshi.adapter(String::class.java, emptySet, "modelId")
                booleanAdapter = moshi.adapter(Boolean::class.java, emptySet, "isFinish")
        }

        override fun fromJson(reader: JsonReader): MeetingTranslateModel {
                // Stays false if isFinish is absent, but then its mask bit stays set and the
                // synthetic constructor applies the property's own default instead.
                var bool = false
                reader.beginObject()
                // Starts with all bits set; bit n stands for constructor parameter n and is
                // cleared when that property is read. Only bits 2 to 5 are ever cleared here.
                var mask = -1
                var modelId: String? = null
                var srcContent: String? = null
                var srcLanguage: String? = null
                var dstContent: String? = null
                var dstLanguage: String? = null
                while (reader.hasNext()){
                        when (reader.selectName(options)) {
                                -1 -> {
                                        // An unknown name is skipped together with its whole
                                        // value, however deeply nested.
                                        reader.skipName()
                                        reader.skipValue()
                                }
                                0 -> {
                                        // An explicit JSON null fails at once; a missing property
                                        // is only detected after the loop.
                                        modelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelId", "modelId", reader)
                                }
                                1 -> {
                                        srcContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srcContent", "srcContent", reader)
                                }
                                2 -> {
                                        srcLanguage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srcLanguage", "srcLanguage", reader)
                                        // Clears bit 2 (value 4), matching srcLanguage's place as
                                        // the third constructor parameter.
                                        mask = mask and 4.inv()
                                }
                                3 -> {
                                        dstContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dstContent", "dstContent", reader)
                                        mask = mask and 8.inv()
                                }
                                4 -> {
                                        dstLanguage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dstLanguage", "dstLanguage", reader)
                                        mask = mask and 16.inv()
                                }
                                5 -> {
                                        bool = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinish", "isFinish", reader)
                                        mask = mask and 32.inv()
                                }
                        }
        }
                reader.endObject()
                // Every property with a default value was present, so the primary constructor is enough.
                if (mask == -61) {
                        // Example: reading all four defaulted properties turns -1 into -1 minus
                        // (4+8+16+32) = -61. The casts below hold because each of those variables
                        // was assigned when its bit was cleared.
                        return MeetingTranslateModel(
                                modelId ?: throw Util.missingProperty("modelId", "modelId", reader),
                                srcContent ?: throw Util.missingProperty("srcContent", "srcContent", reader),
                                srcLanguage as String,
                                dstContent as String,
                                dstLanguage as String,
                                bool
                        )
        }
                // Looks up the synthetic constructor that takes the six values plus the mask and a
                // marker argument, and stores it for later calls.
                val localConstructor: Constructor<MeetingTranslateModel> = constructorRef
                    ?: MeetingTranslateModel::class.java.getDeclaredConstructor(*arrayOf(String::class.java,
                                String::class.java, String::class.java, String::class.java,
                                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER))
                        .also { constructorRef = it }
                // Bits still set tell the constructor which parameters get defaults; for example,
                // if only isFinish is missing the mask is -29, so bit 5 (32) stays set. The
                // trailing null fills the marker parameter.
                return localConstructor.newInstance(
                        modelId ?: throw Util.missingProperty("modelId", "modelId", reader),
                        srcContent ?: throw Util.missingProperty("srcContent", "srcContent",
                                reader), srcLanguage, dstContent, dstLanguage, bool, Integer.valueOf(mask),
                        null
                )
        }

        override fun toJson(writer: JsonWriter, value_: MeetingTranslateModel?) {
                // A Kotlin null can't be written here; wrapping this adapter with nullSafe emits a
                // JSON null instead.
                if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                // Writes all six properties in a fixed order, whatever order they were read in.
                writer.beginObject()
                writer.name("modelId")
                stringAdapter.toJson(writer, value_.modelId)
                writer.name("srcContent")
                stringAdapter.toJson(writer, value_.srcContent)
                writer.name("srcLanguage")
                stringAdapter.toJson(writer, value_.srcLanguage)
                writer.name("dstContent")
                stringAdapter.toJson(writer, value_.dstContent)
                writer.name("dstLanguage")
                stringAdapter.toJson(writer, value_.dstLanguage)
                writer.name("isFinish")
                booleanAdapter.toJson(writer, value_.isFinish)
                writer.endObject()
        }

        override fun toString(): String {
                return StringHelper.formatString(43, "GeneratedJsonAdapter(MeetingTranslateModel)",
                    "toString(...)")
        }
}
