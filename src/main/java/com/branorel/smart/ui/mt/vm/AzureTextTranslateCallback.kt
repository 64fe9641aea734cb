/*
 * Forwards Azure text translation results to the view model by posting them to introductionText; a
 * failure only prints its stack trace.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.audio.speech.TranslatorUtil

/**
 * Azure 文字翻译回调
 *
 */
class AzureTextTranslateCallback(private val vm: AiMeetingVM) : TranslatorUtil.AzureTranslateCallback {
    override fun onFailure(e: Exception?) {
        e?.printStackTrace()
    }

    override fun onSuccess(translatedText: String?) {
        // 翻译结果回调
        vm.introductionText.postValue(translatedText)
    }
}
