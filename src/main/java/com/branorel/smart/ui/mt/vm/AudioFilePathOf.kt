package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.base.repository.entity.AudioFileEntity

/**
 * 提取文件路径，用作 removeMissingAudioFiles 中 joinToString 的 transform。
 */
internal val audioFilePathOf: (AudioFileEntity) -> CharSequence = { it.filePath }
