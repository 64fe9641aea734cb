package com.branorel.smart.ui.mt.vm

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.mt.model.BitFileTranslateModel

/**
 * 文件翻译模型 token
 *
 */
class BitFileTranslateModelToken : TypeToken<BitFileTranslateModel>()
