// Stand-in for JieLi's audio decode SDK (com.jieli.jl_audio_decode), a vendor library that no
// registry serves. The real decoder is native code for the phone; here the served pure Java Opus
// codec (Concentus) decodes: the input is raw Opus packets of the option's packet size, one after
// another, and each becomes 16-bit little-endian PCM at the option's rate and channels.
package com.jieli.jl_audio_decode.opus

import com.jieli.jl_audio_decode.callback.OnStateCallback
import com.jieli.jl_audio_decode.opus.model.OpusOption
import io.github.jaredmdobson.concentus.OpusDecoder
import java.io.File

class OpusManager {

    fun decodeFile(inFilePath: String, outFilePath: String, option: OpusOption, callback: OnStateCallback) {
        callback.onStart()
        val input = File(inFilePath)
        if (!input.isFile || input.length() == 0L) {
            callback.onError(1, "input file not found: $inFilePath")
            return
        }
        val pcm = try {
            val decoder = OpusDecoder(option.sampleRate, option.channel)
            // the most samples a packet holds: 120 ms a channel
            val frame = ShortArray(option.sampleRate * 120 / 1000 * option.channel)
            val data = input.readBytes()
            val out = java.io.ByteArrayOutputStream()
            var at = 0
            while (at < data.size) {
                val size = minOf(option.packetSize, data.size - at)
                val samples = decoder.decode(data, at, size, frame, 0, frame.size / option.channel, false) * option.channel
                for (i in 0 until samples) {
                    out.write(frame[i].toInt() and 0xFF)
                    out.write(frame[i].toInt() shr 8 and 0xFF)
                }
                at += size
            }
            out.toByteArray()
        } catch (e: Exception) {
            callback.onError(2, "Opus decode failed: ${e.message}")
            return
        }
        File(outFilePath).writeBytes(pcm)
        callback.onComplete(outFilePath)
    }

    fun release() {}
}
