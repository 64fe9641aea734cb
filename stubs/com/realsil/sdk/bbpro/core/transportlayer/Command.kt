// Stand-in for the Realtek bbpro SDK's transport-layer Command (vendor SDK, served by no
// registry): only the builder members the app's requests call. It holds what a request encodes
// (write type, command id, payload, awaited event id).
package com.realsil.sdk.bbpro.core.transportlayer

class Command private constructor(
    val writeType: Int,
    val commandId: Int,
    val payload: ByteArray?,
    val eventId: Int
) {
    class Builder {
        private var writeType = 0
        private var commandId = 0
        private var payload: ByteArray? = null
        private var eventId = 0

        fun writeType(type: Int): Builder = apply { writeType = type }

        fun packet(commandId: Int, payload: ByteArray?): Builder = apply {
            this.commandId = commandId
            this.payload = payload
        }

        fun eventId(id: Int): Builder = apply { eventId = id }

        fun build(): Command = Command(writeType, commandId, payload, eventId)
    }
}
