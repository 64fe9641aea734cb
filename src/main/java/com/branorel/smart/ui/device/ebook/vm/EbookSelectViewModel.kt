/*
 * Backs the ebook select screen, running each job inside a ktxRunOnBgSingle block: selecting a
 * book posts a FinishEbookAddFirstEvent with its name and path on the default EventBus, removing
 * deletes by name through the repository, and loading reads all books, sorts them with
 * EbookSortComparator and posts them to uiLiveData wrapped in EbookUi.
 */
package com.branorel.smart.ui.device.ebook.vm

import androidx.lifecycle.MutableLiveData
import com.elvishew.xlog.XLog
import com.branorel.smart.base.event.FinishEbookAddFirstEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.EbookRepository
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.branorel.smart.ui.device.ebook.bean.EbookSortComparator
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class EbookSelectViewModel(private val repository: EbookRepository) : BaseViewModel() {
    val ebookList = arrayListOf<Any>()
    val selectedList = arrayListOf<Any>()

    val bookList = arrayListOf<Any>()
    /**
     * Starts at 0, so observers first receive an Int and must check for EbookUi before reading the
     * books.
     */
    val uiLiveData = MutableLiveData<Any>(0)
    fun selectEbook(bean: Ebook) {
        ktxRunOnBgSingle(block = {
            XLog.d(bean)
            val finishEbookAddOneEvent = FinishEbookAddFirstEvent(bookName = bean.bookName,filePath = bean.filePath)
            EventBus.getDefault().post(finishEbookAddOneEvent)

        })

    }

    fun removeEbook(name:String){
        ktxRunOnBgSingle(block = {
            repository.deleteBookByName(name)
        })

    }

    fun loadEbooks(){
        try {
            ktxRunOnBgSingle(block = {
                val ebookList: ArrayList<Ebook> = repository.getAllBooks()
                Collections.sort(ebookList, EbookSortComparator())
                XLog.d(ebookList.size)
                val ebookUi = EbookUi()
                ebookUi.ebooks = arrayListOf()
                ebookUi.ebooks = ebookList
                uiLiveData.postValue(ebookUi)
            })
        }catch (e:Exception){

        }
    }
    inner class EbookUi {
        lateinit var ebooks: List<Any>
    }
}
