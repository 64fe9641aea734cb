/*
 * Turns an imported audio file into a transcript and, optionally, a translation. A `.pcm` file is
 * first copied into a `.wav` under the DCIM directory with a header written in front, and an
 * `.mp3` is used as it is. The chosen file goes to `SpeechTranscriptionClient`, and the JSON reply
 * is parsed into `BitFileTranslateModel`. Its phrases are posted to `summaryText`. Each failure
 * posts a message to `mindMapText` and returns early.
 */
package com.branorel.smart.ui.mt.vm

import android.os.SystemClock
import com.elvishew.xlog.XLog
import com.branorel.smart.base.audio.SpeechTranscriptionClient
import com.branorel.smart.base.audio.speech.TranslatorUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.SecureKeyManager
import com.branorel.smart.ui.mt.model.BitFileTranslateModel
import com.branorel.smart.ui.mt.util.PcmToWavConverter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * No dispatcher switch is made here, so the file copy and the transcription call run on whatever
 * context the caller uses.
 */
internal suspend fun AiMeetingVM.startTranslateFileToTextJob(audioFilePath: String) {
    // This is the base for every totalCostMs log. elapsedRealtime is monotonic, so changes to the
    // wall clock do not skew it.
    val audioImportStartAt = SystemClock.elapsedRealtime()

    val fileParam = File(audioFilePath)
    if (!fileParam.exists()) {
        XLog.e("AudioImport VM audio file not found: $audioFilePath")
        mindMapText.postValue("Audio file not found: $audioFilePath")
        return
    }

    XLog.e("AudioImport VM start file transcription path=$audioFilePath name=${fileParam.name} ext=${fileParam.extension} size=${fileParam.length()}")

    // The extension is lowercased before matching, so "PCM" or "Mp3" are accepted. The branch's
    // value is the file that gets uploaded.
    val realFile: File = when (fileParam.extension.lowercase()) {
        "pcm" -> {
            // 生成WAV文件路径
            var baseName = fileParam.name
            // Only the last dot is cut, so "a.b.pcm" becomes "a.b" and then DCIM/a.b.wav. A name
            // without a dot is kept whole, and an existing file with that name is overwritten.
            val lastDotIndex = baseName.lastIndexOf(".")
            if (lastDotIndex != -1) {
                baseName = baseName.substring(0, lastDotIndex)
            }
            val outputFile = FileUtils.getDcimDir().absolutePath + "/${baseName}.wav"
            val wavConvertStartAt = SystemClock.elapsedRealtime()
            // This stays false on every path except a finished copy: a missing file, an empty file
            // or an exception all lead to the return below.
            var success = false
            val startTime = System.currentTimeMillis()
            try {
                val pcmFile = File(audioFilePath)

                XLog.e("AudioImport convert PCM to WAV start pcm=$audioFilePath wav=$outputFile pcmSize=${pcmFile.length()} sampleRate=16000 channels=1 bits=16")

                if (pcmFile.exists()) {
                    // 检查文件大小是否合理（必须大于 0）
                    if (pcmFile.length() > 0) {
                        // The values 32000 and 2 equal 16000 × 1 channel × 2 bytes and 1 × 2
                        // bytes, which matches the 16 kHz mono 16-bit format in the log above. The
                        // PCM length plus 36 is the RIFF size of a 44-byte header.
                        FileInputStream(pcmFile).use { fis ->
                            FileOutputStream(outputFile).use { fos ->
                                // 1. 写入 WAV 头部
                                PcmToWavConverter.writeHeader(
                                    fos,
                                    pcmFile.length() + 36,
                                    pcmFile.length(),
                                    32000,
                                    2
                                )

                                // 2. 写入 PCM 数据
                                val buffer = ByteArray(8192)
                                // read returns -1 at end of stream. Only `read` bytes are written,
                                // because the last chunk can be shorter than the 8192-byte buffer.
                                while (true) {
                                    val read = fis.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    fos.write(buffer, 0, read)
                                }

                                // This is checked while the streams are still open. It shows that
                                // the output exists and holds at least the header, not that the
                                // data is complete.
                                success = File(outputFile).exists() && File(outputFile).length() > 0
                                XLog.e("AudioImport convert PCM to WAV finish success=$success costMs=${System.currentTimeMillis() - startTime} wavSize=${File(outputFile).length()} wav=$outputFile")
                            }
                        }
                    } else {
                        XLog.e("AudioImport convert PCM to WAV failed empty pcm=$audioFilePath")
                    }
                } else {
                    XLog.e("AudioImport convert PCM to WAV failed missing pcm=$audioFilePath")
                }
            } catch (e: IOException) {
                success = false
                XLog.e("AudioImport convert PCM to WAV IOException costMs=${System.currentTimeMillis() - startTime} error=${e.message}")
                e.printStackTrace()
            } catch (e: Exception) {
                success = false
                XLog.e("AudioImport convert PCM to WAV exception costMs=${System.currentTimeMillis() - startTime} error=${e.message}")
                e.printStackTrace()
            }
            if (success) {
                XLog.e("AudioImport VM wav convert success costMs=${SystemClock.elapsedRealtime() - wavConvertStartAt} wavPath=$outputFile wavSize=${File(outputFile).length()}")
            } else {
                XLog.e("AudioImport VM wav convert failed path=$audioFilePath costMs=${SystemClock.elapsedRealtime() - wavConvertStartAt}")
                mindMapText.postValue("PCM convert failed")
                return
            }
            // The WAV replaces the PCM as the upload, and the PCM file is left in place.
            File(outputFile)
        }

        "mp3" -> {
            fileParam
        }

        else -> {
            XLog.e("AudioImport VM unsupported audio format path=$audioFilePath ext=${fileParam.extension}")
            mindMapText.postValue("Unsupported audio format: ${fileParam.extension}")
            return
        }
    }
    // A new client is built on each call, with the URL and key that SecureKeyManager returns for
    // "aiKeys".
    val audioSpeechModel = SpeechTranscriptionClient(
        SecureKeyManager.getUrl("aiKeys"),
        SecureKeyManager.getSubscriptionKey("aiKeys")
    )
    // The `!!` throws if UserConfig has no instance. This value serves as the transcription locale
    // and, later, as the translation's source language.
    val targetLang = UserConfig.instance!!.translateFromFastFile
    val transcriptionStartAt = SystemClock.elapsedRealtime()
    XLog.e("AudioImport VM request transcription locale=$targetLang uploadPath=${realFile.absolutePath} uploadSize=${realFile.length()}")
    val res = audioSpeechModel.transcribe(realFile.absolutePath, targetLang)
    XLog.e("AudioImport VM transcription response costMs=${SystemClock.elapsedRealtime() - transcriptionStartAt} resultCode=${res.resultCode} error=${res.errorMsg}")
    // Only resultCode 0 counts as success. Any other code posts errorMsg as it is.
    if (res.resultCode == 0) {
        val transcriptionAdapter =
            MoshiUtils.moshi.adapter(BitFileTranslateModel::class.java)
        // A null result from Moshi goes to the parse-failed branch.
        val transcriptionData = transcriptionAdapter.fromJson(res.data)
        if (transcriptionData != null) {
            // Each phrase becomes one line through SubTranslateTextSelector. An empty phrase list
            // gives "", and the translation step below then skips it.
            val text =
                transcriptionData.combinedPhrases.joinToString("\n", transform = SubTranslateTextSelector)

            XLog.e("AudioImport VM parse success textLength=${text.length} phraseCount=${transcriptionData.combinedPhrases.size} durationMs=${transcriptionData.durationMilliseconds} totalCostMs=${SystemClock.elapsedRealtime() - audioImportStartAt}")

            // The transcript is posted before any translation is requested, so it shows even if
            // translation fails.
            summaryText.postValue(text)
            // Translation runs only when it is not turned off for meetings, a target language is
            // set and the transcript is not empty; the result comes back through
            // AzureTextTranslateCallback.
            if (!UserConfig.instance!!.meetingIsCloseTranslate && UserConfig.instance!!.translateTo.length > 0 && text.length > 0) {
                TranslatorUtil.translate(
                    text,
                    targetLang,
                    UserConfig.instance!!.translateTo,
                    AzureTextTranslateCallback(this)
                )
            }
        } else {
            XLog.e("AudioImport VM parse failed dataLength=${res.data.length} totalCostMs=${SystemClock.elapsedRealtime() - audioImportStartAt}")
            mindMapText.postValue("Parse transcription result failed")
        }
    } else {
        XLog.e("AudioImport VM transcription failed totalCostMs=${SystemClock.elapsedRealtime() - audioImportStartAt}")
        mindMapText.postValue(res.errorMsg)
    }
}
