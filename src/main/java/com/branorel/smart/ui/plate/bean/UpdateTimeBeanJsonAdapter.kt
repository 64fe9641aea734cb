/*
 * Converts UpdateTimeBean to and from a JSON object with twenty-four integer members: indexApi and
 * key1 through key23. fromJson matches each member name against a fixed Options table and decodes
 * the value with one shared Int adapter into a nullable local. Only after the whole object is read
 * does it copy the locals into a new bean, so absent members keep the bean's defaults. toJson
 * writes every member back in the same order through the same adapter.
 */
package com.branorel.smart.ui.plate.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is a plain constructor parameter, used only while initializing intAdapter and
 * not kept afterwards.
 */
internal class UpdateTimeBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateTimeBean>() {
  /**
   * selectName returns the position of a matched name in this list, so the order here must match
   * the when branches in fromJson: index 0 is indexApi and index n is keyn. Inserting or
   * reordering a name without renumbering the branches would store values in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indexApi", "key1", "key2",
      "key3", "key4", "key5", "key6", "key7", "key8", "key9", "key10", "key11", "key12", "key13",
      "key14", "key15", "key16", "key17", "key18", "key19", "key20", "key21", "key22", "key23")

  /**
   * One adapter serves all twenty-four fields because each is an Int with no qualifier
   * annotations, which is what emptySet() expresses.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "indexApi")

  override fun fromJson(reader: JsonReader): UpdateTimeBean {
    // Each local stays null until its member is read, so a null after the loop means the member
    // was absent from the JSON.
    var indexApi: Int? = null
    var key1: Int? = null
    var key2: Int? = null
    var key3: Int? = null
    var key4: Int? = null
    var key5: Int? = null
    var key6: Int? = null
    var key7: Int? = null
    var key8: Int? = null
    var key9: Int? = null
    var key10: Int? = null
    var key11: Int? = null
    var key12: Int? = null
    var key13: Int? = null
    var key14: Int? = null
    var key15: Int? = null
    var key16: Int? = null
    var key17: Int? = null
    var key18: Int? = null
    var key19: Int? = null
    var key20: Int? = null
    var key21: Int? = null
    var key22: Int? = null
    var key23: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options gives -1 and is skipped along with its value. A name seen twice is
      // decoded twice, and the later value wins because each branch just overwrites its local.
      when (reader.selectName(options)) {
        // If the Int adapter yields null, Util.unexpectedNull builds an exception naming the field
        // and the reader's path, so a null member fails the read rather than falling back to a
        // default.
        0 -> indexApi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexApi",
            "indexApi", reader)
        1 -> key1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key1", "key1", reader)
        2 -> key2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key2", "key2", reader)
        3 -> key3 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key3", "key3", reader)
        4 -> key4 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key4", "key4", reader)
        5 -> key5 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key5", "key5", reader)
        6 -> key6 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key6", "key6", reader)
        7 -> key7 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key7", "key7", reader)
        8 -> key8 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key8", "key8", reader)
        9 -> key9 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key9", "key9", reader)
        10 -> key10 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key10", "key10",
            reader)
        11 -> key11 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key11", "key11",
            reader)
        12 -> key12 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key12", "key12",
            reader)
        13 -> key13 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key13", "key13",
            reader)
        14 -> key14 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key14", "key14",
            reader)
        15 -> key15 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key15", "key15",
            reader)
        16 -> key16 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key16", "key16",
            reader)
        17 -> key17 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key17", "key17",
            reader)
        18 -> key18 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key18", "key18",
            reader)
        19 -> key19 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key19", "key19",
            reader)
        20 -> key20 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key20", "key20",
            reader)
        21 -> key21 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key21", "key21",
            reader)
        22 -> key22 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key22", "key22",
            reader)
        23 -> key23 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key23", "key23",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the bean is built, which leaves the reader
    // positioned after this object for any enclosing adapter.
    reader.endObject()
    // Fields are assigned onto a fresh default bean, so a missing member keeps whatever
    // UpdateTimeBean() set. For input {"key1": 5}, key1 becomes 5 while indexApi and key2 to key23
    // keep their constructor values.
    return UpdateTimeBean().apply {
      this.indexApi = indexApi ?: this.indexApi
      this.key1 = key1 ?: this.key1
      this.key2 = key2 ?: this.key2
      this.key3 = key3 ?: this.key3
      this.key4 = key4 ?: this.key4
      this.key5 = key5 ?: this.key5
      this.key6 = key6 ?: this.key6
      this.key7 = key7 ?: this.key7
      this.key8 = key8 ?: this.key8
      this.key9 = key9 ?: this.key9
      this.key10 = key10 ?: this.key10
      this.key11 = key11 ?: this.key11
      this.key12 = key12 ?: this.key12
      this.key13 = key13 ?: this.key13
      this.key14 = key14 ?: this.key14
      this.key15 = key15 ?: this.key15
      this.key16 = key16 ?: this.key16
      this.key17 = key17 ?: this.key17
      this.key18 = key18 ?: this.key18
      this.key19 = key19 ?: this.key19
      this.key20 = key20 ?: this.key20
      this.key21 = key21 ?: this.key21
      this.key22 = key22 ?: this.key22
      this.key23 = key23 ?: this.key23
    }
  }

  /**
   * A null bean is refused outright; callers who need to write null must wrap this adapter with
   * nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateTimeBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written on each call, even at its default, with the same names as options, so
    // the output reads back through fromJson.
    writer.beginObject()
    writer.name("indexApi")
    intAdapter.toJson(writer, value_.indexApi)
    writer.name("key1")
    intAdapter.toJson(writer, value_.key1)
    writer.name("key2")
    intAdapter.toJson(writer, value_.key2)
    writer.name("key3")
    intAdapter.toJson(writer, value_.key3)
    writer.name("key4")
    intAdapter.toJson(writer, value_.key4)
    writer.name("key5")
    intAdapter.toJson(writer, value_.key5)
    writer.name("key6")
    intAdapter.toJson(writer, value_.key6)
    writer.name("key7")
    intAdapter.toJson(writer, value_.key7)
    writer.name("key8")
    intAdapter.toJson(writer, value_.key8)
    writer.name("key9")
    intAdapter.toJson(writer, value_.key9)
    writer.name("key10")
    intAdapter.toJson(writer, value_.key10)
    writer.name("key11")
    intAdapter.toJson(writer, value_.key11)
    writer.name("key12")
    intAdapter.toJson(writer, value_.key12)
    writer.name("key13")
    intAdapter.toJson(writer, value_.key13)
    writer.name("key14")
    intAdapter.toJson(writer, value_.key14)
    writer.name("key15")
    intAdapter.toJson(writer, value_.key15)
    writer.name("key16")
    intAdapter.toJson(writer, value_.key16)
    writer.name("key17")
    intAdapter.toJson(writer, value_.key17)
    writer.name("key18")
    intAdapter.toJson(writer, value_.key18)
    writer.name("key19")
    intAdapter.toJson(writer, value_.key19)
    writer.name("key20")
    intAdapter.toJson(writer, value_.key20)
    writer.name("key21")
    intAdapter.toJson(writer, value_.key21)
    writer.name("key22")
    intAdapter.toJson(writer, value_.key22)
    writer.name("key23")
    intAdapter.toJson(writer, value_.key23)
    writer.endObject()
  }

  /**
   * The text only labels the adapter in debug output and plays no part in encoding.
   */
  override fun toString(): String = "GeneratedJsonAdapter(${"UpdateTimeBean"})"
}
