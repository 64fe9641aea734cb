package com.branorel.smart.ui.base.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The server's answer: retCode 0 is success, any other code an error the screens tell apart
 * (50003 wrong password, 50004 account taken, 50012 unknown account...); data is the payload,
 * absent on errors and on answers that have none (QcResponse<T?> says so).
 */
data class QcResponse<out T>(
    val retCode: Int = 0,
    val message: String? = null,
    val data: T,
)

/**
 * An answer that carries only the outcome.
 */
data class QcNoDataResponse(
    val retCode: Int = 0,
    val message: String? = null,
)

/**
 * Reads and writes QcResponse with the adapter of its payload type; a missing or null data is
 * kept as null, as the server sends it with error codes.
 */
class QcResponseJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != QcResponse::class.java) return null
        val dataType = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        val dataAdapter = moshi.adapter<Any?>(dataType).nullSafe()
        val options = JsonReader.Options.of("retCode", "message", "data")
        return object : JsonAdapter<QcResponse<Any?>>() {
            override fun fromJson(reader: JsonReader): QcResponse<Any?> {
                var retCode = 0
                var message: String? = null
                var data: Any? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                        0 -> retCode = reader.nextInt()
                        1 -> message = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                        2 -> data = dataAdapter.fromJson(reader)
                        else -> { reader.skipName(); reader.skipValue() }
                    }
                }
                reader.endObject()
                return QcResponse(retCode, message, data)
            }

            override fun toJson(writer: JsonWriter, value: QcResponse<Any?>?) {
                if (value == null) { writer.nullValue(); return }
                writer.beginObject()
                writer.name("retCode").value(value.retCode.toLong())
                writer.name("message").value(value.message)
                writer.name("data"); dataAdapter.toJson(writer, value.data)
                writer.endObject()
            }
        }
    }
}
