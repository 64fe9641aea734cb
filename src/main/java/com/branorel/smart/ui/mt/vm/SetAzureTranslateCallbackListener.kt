package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.base.repository.AiChatDepository

/**
 * 设置 Azure 翻译回调监听
 *
 */
class SetAzureTranslateCallbackListener() : AiChatDepository.TranslateCallback {
}
