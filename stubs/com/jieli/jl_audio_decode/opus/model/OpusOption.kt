// Stand-in for JieLi's audio decode SDK (com.jieli.jl_audio_decode), a vendor library that no
// registry serves: the decode options the app sets (raw frames or with a head, rate, channels,
// packet size).
package com.jieli.jl_audio_decode.opus.model

class OpusOption {
    var hasHead = true
        private set
    var sampleRate = 16000
        private set
    var channel = 1
        private set
    var packetSize = 40
        private set

    fun setHasHead(hasHead: Boolean) = apply { this.hasHead = hasHead }

    fun setSampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }

    fun setChannel(channel: Int) = apply { this.channel = channel }

    fun setPacketSize(packetSize: Int) = apply { this.packetSize = packetSize }
}
