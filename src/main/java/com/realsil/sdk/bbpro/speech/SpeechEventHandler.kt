/*
 * Forwards speech SDK events to a QcAppSpeechRecognizer, and kind selects which event an instance
 * handles. The synthesis events share the recognizer's sentence queue: chunk events only peek at
 * its head, while completion and failure poll it and then call speakNext. As a result, the head of
 * the queue stays the sentence being synthesized until its synthesis ends. Audio chunks go to the
 * shared AudioTrackManager: a chunk that arrives before playback has started may be written
 * straight to the AudioTrack, and any other chunk is queued. Recognition session and cancel events
 * reset session state and remove the recognizer's pending handler task.
 */
package com.realsil.sdk.bbpro.speech

import android.util.Log
import com.elvishew.xlog.XLog
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.SessionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import com.branorel.smart.QCApplication
import com.branorel.smart.base.audio.speech.AudioByte
import com.branorel.smart.base.audio.speech.AudioTrackManager
import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import com.branorel.smart.ui.base.repository.AiChatDepository
import java.util.Arrays

/**
 * args is cast to the event type of the chosen branch, so each instance must be registered on the
 * event that matches its kind.
 */
class SpeechEventHandler(val recognizer: QcAppSpeechRecognizer, val kind: Int) : EventHandler<Any?> {

    override fun onEvent(source: Any?, args: Any?): Unit {
        when (kind) {
            // synthesis started
            1 -> {
                val speechResult = args as SpeechSynthesisEventArgs
                recognizer.onSynthesisEvent()
                XLog.e("合成开始: " + speechResult.getResult().getResultId())
            }

            // synthesized audio chunk
            2 -> {
                val speechResult = args as SpeechSynthesisEventArgs
                // peek leaves the sentence in the queue; if the queue is empty it returns null and
                // the chunk is dropped by the check below.
                val sentence = recognizer.sentenceQueue.peek() as String?
                val messageId = speechResult.getResult().getResultId()
                val bytes = speechResult.getResult().getAudioData()
                // Chunks are ignored when they carry no audio, when there is no sentence, or when
                // the sentence is a lone ".".
                if (bytes.size > 0 && (!".".equals(sentence)) && sentence != null) {
                    AudioTrackManager.getInstance(QCApplication.getContext()).prepareMessage(messageId, sentence)
                    val manager = AudioTrackManager.getInstance(QCApplication.getContext())
                    val sentence2 = sentence
                    val isDot = sentence2.equals(".")
                    if (!isDot) {
                        // wasStarted is captured before pre-warming, so the fast path below is
                        // chosen by the state at the moment the chunk arrived.
                        val wasStarted = manager.isStarted
                        if (!manager.isStarted) {
                            try {
                                // Pre-warming starts playback, writes 64 zero bytes, flushes them
                                // and sleeps 1 ms; any failure is only logged, and the chunk is
                                // still handled afterwards.
                                if (manager.audioTrack != null && manager.audioTrack.getState() == 1) {
                                    Log.d("AEE", "Starting aggressive AudioTrack pre-warming...")
                                    manager.audioTrack.play()
                                    val preBuffer = ByteArray(64)
                                    Arrays.fill(preBuffer, 0.toByte())
                                    val written: Int =
                                        manager.audioTrack.write(preBuffer, 0, preBuffer.size)
                                    manager.audioTrack.flush()
                                    Thread.sleep(1L)
                                    Log.d("AEE", "AudioTrack aggressively pre-warmed: written=" + written + " bytes, playState=" + manager.audioTrack.getPlayState())
                                }
                            } catch (e: Exception) {
                                XLog.c("Failed to pre-warm AudioTrack: ", e)
                            }
                            manager.prepareMessage(messageId, sentence2)
                        }

                        // Fast path: playback was not started yet and AudioTrack is initialized, write directly
                        if (!wasStarted && manager.audioTrack != null && manager.audioTrack.getState() == 1) {
                            try {
                                // play() is called only when the play state is not 3, which the
                                // pre-warm play() above may already have set.
                                if (manager.audioTrack.getPlayState() != 3) {
                                    manager.audioTrack.play()
                                }
                                val written = manager.audioTrack.write(bytes, 0, bytes.size)
                                Log.d("AEE", "First PCM data written directly: " + written + " bytes")
                                // The first-PCM notice is posted to the main thread, and only when
                                // a listener is registered.
                                if (manager.listener != null) {
                                    manager.mainHandler.post(
                                        PostFirstPcmTask(
                                            manager,
                                            messageId,
                                            sentence2,
                                            1
                                        )
                                    )
                                }
                            } catch (e2: Exception) {
                                XLog.c("Failed to write first PCM data directly: ", e2)
                                // If the direct write throws, the chunk falls back to the queue so
                                // that it is not lost.
                                manager.audioQueue.offer(AudioByte(messageId, sentence2, bytes))
                            }
                        } else {
                            // Normal path: queue the data, dropping the oldest chunk when the queue is full
                            val success = manager.audioQueue.offer(AudioByte(messageId, sentence2, bytes))
                            // Example: a full queue holding A, B, C rejects D, the poll removes A,
                            // and the retry leaves B, C, D.
                            if (!success) {
                                manager.audioQueue.poll()
                                manager.audioQueue.offer(AudioByte(messageId, sentence2, bytes))
                            }
                        }
                        Log.d("AEE", "PCM data fed: " + bytes.size + " bytes, queue size: " + manager.audioQueue.size())
                    }
                    // Ends handling of this chunk; chunks that fail the check above simply fall
                    // through to the end of onEvent.
                    return
                }
            }

            // synthesis completed
            3 -> {
                val speechResult = args as SpeechSynthesisEventArgs
                recognizer.onSynthesisEvent()
                // The finished sentence is removed before speakNext, so the next chunk's peek sees
                // the sentence that follows it.
                val sentence = recognizer.sentenceQueue.poll()
                XLog.e("合成完成: " + speechResult.getResult().getResultId() + "----" + sentence)
                recognizer.speakNext()
            }

            // synthesis failed or canceled
            4 -> {
                val speechResult = args as SpeechSynthesisEventArgs
                XLog.e("合成出错或者取消!ret=" + speechResult.getResult().getResultId())
                // A failed or canceled sentence is also dequeued, so a single failure does not
                // stall the sentences behind it.
                val poll = recognizer.sentenceQueue.poll()
                recognizer.speakNext()
            }

            // recognition canceled
            0 -> {
                val speechRecognitionCanceledEventArgs =
                    args as SpeechRecognitionCanceledEventArgs
                XLog.e("取消原因" + speechRecognitionCanceledEventArgs.getReason().getValue())
                // Any pending recognizer task is dropped on every cancel, whatever the reason.
                recognizer.handler.removeCallbacks(recognizer.pendingTask)
                if (speechRecognitionCanceledEventArgs.getReason() == CancellationReason.Error) {
                    XLog.e("错误详情: " + speechRecognitionCanceledEventArgs.getErrorDetails())
                    val depository = AiChatDepository.getInstance()
                    CancellationReason.Error.getValue()
                    // fails with a NullPointerException when no chat callback is set
                    depository.chatCallback!!
                }
            }

            // session started
            5 -> {
                val sessionEventArgs = args as SessionEventArgs
                XLog.e("会话开始")
                // Each new session clears the collected text and records its start time in epoch
                // milliseconds.
                recognizer.sessionText = ""
                recognizer.handler.removeCallbacks(recognizer.pendingTask)
                recognizer.sessionStartTime = System.currentTimeMillis()
            }

            // session stopped
            else -> {
                val sessionEventArgs = args as SessionEventArgs
                XLog.e("会话结束")
                // The pending task is removed here as well, so it cannot run after the session has
                // stopped.
                recognizer.handler.removeCallbacks(recognizer.pendingTask)
            }
        }
    }
}
