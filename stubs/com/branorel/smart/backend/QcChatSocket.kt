package com.branorel.smart.backend

import java.io.DataInputStream
import java.io.EOFException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

/**
 * STAND-IN for the support chat's socket on the app's backend (part of QcBackendServer), which is
 * not part of this tree. A plain WebSocket server (RFC 6455: the upgrade handshake, then text,
 * ping and close frames) on a free port of 127.0.0.1; each text frame a client sends goes to
 * [onText], and what that returns is sent back on the same connection as a text frame.
 */
class QcChatSocket(private val onText: (String) -> String?) {

    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    val url: String get() = "ws://127.0.0.1:${server.localPort}/ws/chat"

    init {
        thread(name = "qc-chat-socket", isDaemon = true) {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(name = "qc-chat-connection", isDaemon = true) { socket.use { serve(it) } }
            }
        }
    }

    fun stop() = server.close()

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        var key: String? = null
        while (true) {
            val line = readLine(input) ?: return
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0 && line.substring(0, colon).trim().equals("Sec-WebSocket-Key", true)) {
                key = line.substring(colon + 1).trim()
            }
        }
        if (key == null) return
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + GUID).toByteArray())
        )
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        out.flush()
        try {
            while (true) {
                val b0 = input.readUnsignedByte()
                val b1 = input.readUnsignedByte()
                var length = (b1 and 0x7f).toLong()
                if (length == 126L) length = input.readUnsignedShort().toLong()
                else if (length == 127L) length = input.readLong()
                val mask = ByteArray(4).also { if (b1 and 0x80 != 0) input.readFully(it) }
                val payload = ByteArray(length.toInt()).also { input.readFully(it) }
                if (b1 and 0x80 != 0) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (b0 and 0x0f) {
                    0x1 -> onText(String(payload, Charsets.UTF_8))?.let { send(out, 0x1, it.toByteArray(Charsets.UTF_8)) }
                    0x8 -> { send(out, 0x8, payload); return }
                    0x9 -> send(out, 0xA, payload)
                }
            }
        } catch (e: EOFException) {
            // the client went away
        }
    }

    /** A frame from the server: final, unmasked. */
    private fun send(out: OutputStream, opcode: Int, payload: ByteArray) = synchronized(out) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
        }
        out.write(payload)
        out.flush()
    }

    private fun readLine(input: DataInputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return null
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    private companion object {
        const val GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
    }
}
