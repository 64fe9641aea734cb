package com.branorel.smart.ui.mt.util

import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object PcmToWavConverter {

    /**
     * Assumes 16 kHz mono 16-bit; byteRate and blockAlign must match, e.g. 32000 and 2.
     */
    @Throws(IOException::class)
    fun writeHeader(
        out: FileOutputStream,
        totalDataLen: Long,
        totalAudioLen: Long,
        byteRate: Long,
        blockAlign: Int
    ) {
        val header = ByteBuffer.allocate(44)
        header.order(ByteOrder.LITTLE_ENDIAN)

        // RIFF chunk
        header.put("RIFF".toByteArray())
        // Callers pass the file size minus 8, i.e. audio length plus 36; values above Int range
        // are truncated.
        header.putInt(totalDataLen.toInt())
        header.put("WAVE".toByteArray())

        // fmt chunk
        header.put("fmt ".toByteArray())
        header.putInt(16) // fmt chunk size
        header.putShort(1) // audio format (PCM)
        header.putShort(1) // channels (mono)
        header.putInt(16000) // sample rate
        header.putInt(byteRate.toInt())
        header.putShort(blockAlign.toShort()) // block align (channels * bits/8)
        header.putShort(16) // bits per sample


        // data chunk
        header.put("data".toByteArray())
        header.putInt(totalAudioLen.toInt())

        out.write(header.array())
    }


}
