/*
 * Decodes a headerless Opus file into 16 kHz mono PCM through the JieLi OpusManager and reports
 * the outcome once through a Callback. convert checks its inputs, clears the target and starts a
 * file-to-file decode. The library's completion, its error or a thrown exception are all routed
 * into the local finish function. finish acts at most once, releases the decoder, and succeeds
 * only when the resulting file exists and is non-empty.
 */
package com.branorel.smart.ui.mt.util

import com.jieli.jl_audio_decode.callback.OnStateCallback
import com.jieli.jl_audio_decode.opus.OpusManager
import com.jieli.jl_audio_decode.opus.model.OpusOption
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 使用 JieLi Opus 解码库把 Opus 文件解码为 16k 单声道 PCM。
 */
object OpusToPcmConverter {

    interface Callback {
        fun onSuccess(file: File)
        fun onError(message: String)
    }

    fun convert(opusPath: String, pcmPath: String, callback: Callback) {
        val opusFile = File(opusPath)
        val pcmFile = File(pcmPath)
        // A missing or zero-length source fails at once, before any file is touched or a decoder
        // is created.
        if (!opusFile.exists() || opusFile.length() <= 0L) {
            callback.onError("Opus source file is empty: $opusPath")
            return
        }
        // Equal paths are rejected because the output is deleted before decoding, which would
        // remove the source.
        if (opusFile.absolutePath == pcmFile.absolutePath) {
            callback.onError("Opus source and PCM output paths must differ")
            return
        }

        pcmFile.parentFile?.mkdirs()
        // 清理可能存在的旧文件
        pcmFile.delete()

        val completed = AtomicBoolean(false)
        // 内部解码器引用，完成后释放
        var opusManagerRef: OpusManager? = null

        fun finish(error: String? = null, decodedPathOverride: String? = null) {
            // The first of onComplete, onError or a caught exception wins; any later call returns
            // here.
            if (!completed.compareAndSet(false, true)) return
            // A blank or null path from onComplete falls back to the requested pcmFile.
            val resultFile = if (decodedPathOverride.isNullOrBlank()) {
                pcmFile
            } else {
                File(decodedPathOverride)
            }
            // 解码完成后释放 native 资源
            runCatching { opusManagerRef?.release() }
            // Success needs no error and a non-empty result file; otherwise only pcmFile is
            // deleted, even when the library reported a different output path.
            if (error == null && resultFile.exists() && resultFile.length() > 0) {
                callback.onSuccess(resultFile)
            } else {
                // 解码失败：清理中间文件
                pcmFile.delete()
                callback.onError(error ?: "Decoded PCM file is empty")
            }
        }

        try {
            val opusManager = OpusManager()
            opusManagerRef = opusManager
            val option = OpusOption()
                .setHasHead(false)   // 原始裸 Opus 帧（无头）
                .setSampleRate(16000) // 16 kHz
                .setChannel(1)        // 单声道
                .setPacketSize(40)
            // 直接解码到 PCM 文件，由原生库写入
            opusManager.decodeFile(
                opusFile.absolutePath,
                pcmFile.absolutePath,
                option,
                object : OnStateCallback {
                    override fun onStart() {
                    }

                    override fun onComplete(filePath: String?) {
                        // filePath 为解码后的 PCM 输出路径
                        finish(decodedPathOverride = filePath)
                    }

                    override fun onError(code: Int, message: String?) {
                        finish(error = "Opus decode failed ($code): ${message.orEmpty()}")
                    }
                }
            )
        } catch (e: Exception) {
            finish(error = e.message ?: e.toString())
        }
    }
}
