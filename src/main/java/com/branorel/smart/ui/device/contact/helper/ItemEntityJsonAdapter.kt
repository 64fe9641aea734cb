/*
 * Reads and writes ItemEntity as a JSON object with keys text, isChecked, modelType and showOrNot,
 * handing each value to a Moshi adapter for its type. fromJson accepts the keys in any order and
 * skips unknown ones. It then builds the entity directly when showOrNot was present, or else
 * through the reflective default-argument constructor so the data class default applies. toJson
 * writes all four keys in a fixed order.
 */
package com.branorel.smart.ui.device.contact.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ItemEntity>() {
    /**
     * The order here sets the indexes selectName returns in fromJson: 0 text, 1 isChecked, 2
     * modelType, 3 showOrNot.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "isChecked", "modelType",
    "showOrNot")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "text")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isChecked")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "modelType")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ItemEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ItemEntity)"

    override fun fromJson(reader: JsonReader): ItemEntity {
        var text: String? = null
        var isChecked: Boolean? = null
        var modelType: Int? = null
        // false is a filler; when the key is absent its mask bit stays set, so the constructor
        // uses the default instead.
        var showOrNot: Boolean = false

        // bit 3 is cleared once showOrNot has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // text
                    text = this.nullableStringAdapter.fromJson(reader)
                }
                // An explicit JSON null fails here, while an absent key fails later as a missing
                // property.
                1 -> {
                    // isChecked
                    isChecked = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChecked",
                            "isChecked", reader)
                }
                2 -> {
                    // modelType
                    modelType = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("modelType", "modelType", reader)
                }
                3 -> {
                    // showOrNot
                    showOrNot = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("showOrNot", "showOrNot", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Example: mask0 starts at -1; reading showOrNot clears bit 3, giving -9, which equals
        // 8.inv(), so the direct constructor is used; without that key mask0 stays -1.
        if (mask0 == 8.inv()) {
            return ItemEntity(
                    text = text,
                    isChecked = isChecked ?: throw Util.missingProperty("isChecked", "isChecked", reader),
                    modelType = modelType ?: throw Util.missingProperty("modelType", "modelType", reader),
                    showOrNot = showOrNot
            )
        } else {
            // The synthetic constructor takes the four fields, then the mask and a marker; only
            // showOrNot has a default, so only its bit decides whether the passed value is
            // replaced by true.
            val localConstructor: Constructor<ItemEntity> = this.constructorRef ?: ItemEntity::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    text,
                    isChecked ?: throw Util.missingProperty("isChecked", "isChecked", reader),
                    modelType ?: throw Util.missingProperty("modelType", "modelType", reader),
                    showOrNot,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ItemEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("text")
        this.nullableStringAdapter.toJson(writer, value.text)
        writer.name("isChecked")
        this.booleanAdapter.toJson(writer, value.isChecked)
        writer.name("modelType")
        this.intAdapter.toJson(writer, value.modelType)
        writer.name("showOrNot")
        this.booleanAdapter.toJson(writer, value.showOrNot)
        writer.endObject()
    }
}
