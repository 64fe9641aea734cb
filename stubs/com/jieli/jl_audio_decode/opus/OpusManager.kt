// Stand-in for JieLi's audio decode SDK (com.jieli.jl_audio_decode), a vendor library that no
// registry serves. The real decoder is native code for the phone; here no Opus decoder exists, so
// decodeFile checks its input as the SDK does and then reports that it cannot decode, and the
// app's own failure path runs (the source is dropped and the import ends with its toast).
package com.jieli.jl_audio_decode.opus

import com.jieli.jl_audio_decode.callback.OnStateCallback
import com.jieli.jl_audio_decode.opus.model.OpusOption
import java.io.File

class OpusManager {

    fun decodeFile(inFilePath: String, outFilePath: String, option: OpusOption, callback: OnStateCallback) {
        callback.onStart()
        val input = File(inFilePath)
        if (!input.isFile || input.length() == 0L) {
            callback.onError(1, "input file not found: $inFilePath")
            return
        }
        callback.onError(2, "no Opus decoder on this host (${option.sampleRate} Hz, ${option.channel} ch)")
    }

    fun release() {}
}
