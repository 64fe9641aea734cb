/*
 * Converts MindMapResModel to and from a JSON object with children, id and label, using Moshi.
 * fromJson reads properties in any order and skips unknown names. id and label must be present and
 * non-null, while children may be absent or null. Nested children are read by Moshi's adapter for
 * a List of MindMapResModel, so every level of the tree is parsed the same way. A one-bit mask
 * records whether children appeared, and that decides between the primary constructor and a cached
 * synthetic constructor that supplies the default.
 */
package com.branorel.smart.ui.mt.model

import com.realsil.sdk.bbpro.command.StringHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MindMapResModelJsonAdapter(moshi: Moshi) : JsonAdapter<MindMapResModel>() {
    @Volatile
    private var constructorRef: Constructor<MindMapResModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("children", "id", "label")
    private val nullableListOfMindMapResModelAdapter: JsonAdapter<List<MindMapResModel>?>
    private val stringAdapter: JsonAdapter<String>

    init {
        val emptySet = emptySet<Annotation>()
        // Types.newParameterizedType builds the List<MindMapResModel> type, so Moshi can resolve
        // the element adapter; a JSON null here comes back as null rather than an error.
        nullableListOfMindMapResModelAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, MindMapResModel::class.java), emptySet, "children")
        stringAdapter = moshi.adapter(String::class.java, emptySet, "id")
    }

    override fun fromJson(reader: JsonReader): MindMapResModel {
        // Bit 0 stands for children, the only parameter whose bit this adapter clears.
        var mask = -1
        reader.beginObject()
        var children: List<MindMapResModel>? = null
        var id: String? = null
        var label: String? = null
        while (reader.hasNext()){
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null still counts as present, so the bit is cleared and the
                    // result keeps null.
                    children = nullableListOfMindMapResModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                    continue
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
            }
        }
        reader.endObject()
        // "children" was present, so the primary constructor is enough.
        if (mask == -2) {
            // Example: clearing bit 0 turns -1 into -2, so only a present children key reaches
            // this call.
            return MindMapResModel(children,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    label ?: throw Util.missingProperty("label", "label", reader)
            )
        }
        // Its signature is the three values plus the mask and a marker argument; it is looked up
        // once and then cached.
        val localConstructor: Constructor<MindMapResModel> = constructorRef
            ?: MindMapResModel::class.java.getDeclaredConstructor(*arrayOf(List::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER))
                .also { constructorRef = it }
        // Here the mask is still -1, so bit 0 is set and the constructor uses the default for
        // children. The trailing null fills the marker parameter.
        return localConstructor.newInstance(children, id ?: throw Util.missingProperty("id", "id",
                reader), label ?: throw Util.missingProperty("label", "label", reader),
                Integer.valueOf(mask), null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MindMapResModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes children even when it is null, then id and label, always in this order.
        writer.beginObject()
        writer.name("children")
        nullableListOfMindMapResModelAdapter.toJson(writer, value_.children)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    override fun toString(): String {
        return StringHelper.formatString(37, "GeneratedJsonAdapter(MindMapResModel)",
            "toString(...)")
    }
}
