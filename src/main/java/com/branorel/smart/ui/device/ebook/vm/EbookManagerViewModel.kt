package com.branorel.smart.ui.device.ebook.vm

import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.EbookRepository

/**
 * Holds the ebook repository for the manager screen. The list here is never filled.
 */
class EbookManagerViewModel(private val ebookRepository: EbookRepository) : BaseViewModel() {

    private val ebooks = arrayListOf<Any>()

}
