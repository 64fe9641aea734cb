/*
 * Turns Microsoft Speech SDK recognition events into chat and translation requests, with
 * handlerType choosing the partial-result path (0) or the final-result path. Both paths read and
 * write state held on the shared QcAppSpeechRecognizer: the last partial and final texts used to
 * cut off prefixes already seen, a pending buffer and flush time for partials, the chat text, the
 * source language, and a timeout runnable on its handler. Nothing happens while voiceType is 0. In
 * AI chat mode with voiceType 3, new text goes to AiChatDepository; otherwise it is sent through
 * TranslatorUtil with a recognizer callback.
 */
package com.branorel.smart.base.audio.speech;

import com.elvishew.xlog.XLog;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;
import com.branorel.smart.ui.base.repository.AiChatDepository;
import com.realsil.sdk.bbpro.dialoglisteners.g;

public final class SpeechResultHandler implements EventHandler{
    // 0 handles intermediate results, any other value handles final results
    public final int handlerType;
    public final QcAppSpeechRecognizer recognizer;

    public SpeechResultHandler(QcAppSpeechRecognizer recognizer, int i) {
        this.handlerType = i;
        this.recognizer = recognizer;
    }

    @Override
    public final void onEvent(Object obj, Object obj2) {
        switch (this.handlerType) {
            case 0:
                QcAppSpeechRecognizer recognizer = this.recognizer;
                SpeechRecognitionEventArgs speechRecognitionEventArgs = (SpeechRecognitionEventArgs) obj2;
                if (recognizer.voiceType != 0) {
                    String text = speechRecognitionEventArgs.getResult().getText();
                    // Any partial result cancels the pending timeout. The final-result path
                    // re-posts it for voiceType 2, so it fires only after 3 s with no further
                    // partial results.
                    recognizer.handler.removeCallbacks(recognizer.timeoutRunnable);
                    if (text == null || text.isEmpty()) {
                        return;
                    }
                    // The full partial text goes to the chat repository with code 1 on every
                    // event, before duplicates are filtered below.
                    AiChatDepository.Companion.getInstance().handleAsrResult(text, 1, "", String.valueOf(recognizer.sessionId));
                    // Keeps only the part not yet seen: if lastPartialText is "hello" and text is
                    // "hello wor", substring is " wor". When the recognizer rewrites earlier words
                    // so that text no longer starts with lastPartialText, aiChatText is cleared
                    // and the whole text is taken.
                    String substring = text.startsWith(recognizer.lastPartialText) ? text.substring(recognizer.lastPartialText.length()) : (recognizer.aiChatText = "").isEmpty() ? text : "";
                    // A repeated identical partial adds nothing and leaves the stored state
                    // unchanged.
                    if (substring.isEmpty()) {
                        return;
                    }
                    recognizer.lastPartialText = text;
                    recognizer.pendingText = com.realsil.sdk.bbpro.i6.a.p(new StringBuilder(), recognizer.pendingText, substring);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Flushes at most once per 1000 ms. With a flush at t=0, suffixes arriving at
                    // 400 and 800 ms stay in pendingText and go out together with the one arriving
                    // at 1100 ms. Buffered text waits for a later partial that falls past the
                    // window.
                    if (currentTimeMillis - recognizer.lastFlushTime >= 1000) {
                        // The batch is copied and the buffer cleared before dispatch, so suffixes
                        // arriving during translation start a new batch.
                        String str = recognizer.pendingText;
                        recognizer.pendingText = "";
                        recognizer.lastFlushTime = currentTimeMillis;
                        if (recognizer.aiChatMode && recognizer.voiceType == 3) {
                            recognizer.aiChatText = com.realsil.sdk.bbpro.i6.a.p(new StringBuilder(), recognizer.aiChatText, "");
                            AiChatDepository.Companion.getInstance().handleAsrResult(str, 3, "", String.valueOf(recognizer.sessionId));
                            return;
                        } else {
                            // The batch text is also handed to the callback along with the
                            // recognizer.
                            TranslatorUtil.translate(str, recognizer.fromLanguage, recognizer.toLanguage, new QcAppSpeechRecognizer$1(recognizer, str));
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                QcAppSpeechRecognizer recognizer2 = this.recognizer;
                SpeechRecognitionEventArgs speechRecognitionEventArgs2 = (SpeechRecognitionEventArgs) obj2;
                XLog.e(g.p("最终识别结果: ", speechRecognitionEventArgs2.getResult().getText(), ",voiceType:")
                        .append(recognizer2.voiceType).append(",isStopped=false").toString());
                if (recognizer2.voiceType != 0) {
                    // A source code starting with "cn" is rewritten to "zh-Hans" on the recognizer
                    // itself, so the change persists for later events on both paths.
                    if (recognizer2.fromLanguage.startsWith("cn")) {
                        recognizer2.fromLanguage = "zh-Hans";
                    }
                    String text2 = speechRecognitionEventArgs2.getResult().getText();
                    if (text2 == null || text2.isEmpty()) {
                        return;
                    }
                    XLog.f("realText").c("===========>".concat(text2));
                    // Same prefix cut as for partials: lastFinalText "Hi." and text "Hi. Bye."
                    // give " Bye.". On a mismatch the whole text is used and aiChatText is left
                    // alone.
                    String substring2 = text2.startsWith(recognizer2.lastFinalText) ? text2.substring(recognizer2.lastFinalText.length()) : text2;
                    if (!substring2.isEmpty()) {
                        // lastFinalText only advances when something new was found.
                        recognizer2.lastFinalText = text2;
                        if (recognizer2.aiChatMode && recognizer2.voiceType == 3) {
                            AiChatDepository.Companion.getInstance().handleAsrResult(substring2, 2, "", String.valueOf(recognizer2.sessionId));
                        } else {
                            XLog.f("realText").c("from==：" + recognizer2.fromLanguage + "translateTo:" + recognizer2.toLanguage);
                            // The callback receives both the full final text and its new part.
                            TranslatorUtil.translate(substring2, recognizer2.fromLanguage, recognizer2.toLanguage, new QcAppSpeechRecognizer$2(recognizer2, text2, substring2));
                        }
                    }
                    // Runs even when the final text held nothing new, as long as it was non-empty.
                    if (recognizer2.voiceType == 2) {
                        recognizer2.handler.postDelayed(recognizer2.timeoutRunnable, 3000L);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
