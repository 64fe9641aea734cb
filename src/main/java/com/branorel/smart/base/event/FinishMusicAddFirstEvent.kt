package com.branorel.smart.base.event

/**
 * 完成首次音乐添加
 */
class FinishMusicAddFirstEvent : MessageEvent()
