package com.branorel.smart.ui.device.ebook.vm

import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.EbookRepository
import com.branorel.smart.ui.device.ebook.bean.Ebook

/**
 * Holds the ebook repository for the manager screen and the books on the ring (books), which the
 * screen fills from the ring's answer.
 */
class EbookManagerViewModel(private val ebookRepository: EbookRepository) : BaseViewModel() {

    val books = arrayListOf<Ebook>()

}
