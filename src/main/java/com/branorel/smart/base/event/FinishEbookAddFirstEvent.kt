package com.branorel.smart.base.event

/**
 * 完成首次电子书添加：the book chosen on the phone, to be sent to the ring.
 */
class FinishEbookAddFirstEvent(val bookName: String, val filePath: String) : MessageEvent()
