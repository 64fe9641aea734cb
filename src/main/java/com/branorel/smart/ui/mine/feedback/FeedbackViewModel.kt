/*
 * Holds the feedback option lists and runs both feedback server calls. downloadListFromServer
 * collects the repository's download flow, saves each item of a successful response and then
 * starts queryAll. queryAll reads every stored entity, splits them by typeId and swaps them into
 * the three public lists on the main thread. submitFeedback uploads a request with its files on
 * GlobalScope. Both paths signal the UI through uiLiveData with a FeedBackUI whose success flag
 * carries the result.
 */
package com.branorel.smart.ui.mine.feedback

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.elvishew.xlog.XLog
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.request.user.FeedbackRequest
import com.branorel.smart.ui.base.repository.entity.FeedbackEntity
import com.branorel.smart.ui.base.repository.mine.FeedbackRepository
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FeedbackViewModel(
    private val feedbackRepository: FeedbackRepository
) : BaseViewModel() {


    /**
     * These three lists are cleared and refilled only inside queryAll's main-thread post.
     */
    val typeOneEntities=ArrayList<FeedbackEntity>()
    val typeTwoEntities=ArrayList<FeedbackEntity>()
    val typeThreeEntities=ArrayList<FeedbackEntity>()

    val entities=ArrayList<FeedbackEntity>()



    /**
     * This starts as the Int 0 and later receives FeedBackUI values, so observers must check the
     * type before reading success.
     */
    val uiLiveData = MutableLiveData<Any>(0)
    data class FeedBackUI (
        val success: Boolean,
    )


    suspend fun downloadListFromServer(language:String): Unit = coroutineScope {

        val retData = feedbackRepository.downFeedbackFromServer(language)

        retData.collect {
            XLog.d(it)
            // Each emission is handled on the background runner. A non-zero retCode saves nothing
            // and leaves the lists unchanged, and any exception is printed and dropped.
            ktxRunOnBgSingle {

                try {

                        if(it.retCode==0){

                            val datas = it.isSuccess()
                            datas?.forEach { item->
                                val entity=FeedbackEntity(item.typeId,item.id,item.content)
                                feedbackRepository.saveEntity(entity)
                            }
                            // After the server items are saved, queryAll clears and refills the
                            // lists from the repository on the main thread, so they hold the
                            // stored set, not only this response.
                            // queryAll runs in a separate coroutine, so this block returns before
                            // the lists are refilled.
                            GlobalScope.launch {
                                queryAll()
                            }


                        }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    private fun queryAll(): Unit {

        val one = ArrayList<FeedbackEntity>()
        val two = ArrayList<FeedbackEntity>()
        val three = ArrayList<FeedbackEntity>()
        // Entities whose typeId is not 1, 2 or 3 are read but put in no list. A null query result
        // leaves all three lists empty.
        feedbackRepository.queryAllFeedbackList()?.forEach {feedbackEntity->
            when(feedbackEntity.typeId){
                1->{
                    one.add(feedbackEntity)
                }
                2->{
                    two.add(feedbackEntity)
                }
                3->{
                    three.add(feedbackEntity)
                }
            }
        }
        // The lists are built off the main thread and only swapped in here, so observers see all
        // three change together with the FeedBackUI(true) update.
        Handler(Looper.getMainLooper()).post {
            typeOneEntities.clear()
            typeTwoEntities.clear()
            typeThreeEntities.clear()
            typeOneEntities.addAll(one)
            typeTwoEntities.addAll(two)
            typeThreeEntities.addAll(three)
            uiLiveData.value = FeedBackUI(true)
        }

    }

    fun submitFeedback(params: FeedbackRequest,files:List<File>) {

        GlobalScope.launch {
            val submitResultFlow = feedbackRepository.upFeedbackImages(params,files)
            submitResultFlow.collect {

                // Every emission of the upload flow posts a result: retCode 0 gives success true,
                // and any other code gives false.
                val result=it.retCode == 0

                uiLiveData.postValue(FeedBackUI(result))


            }
        }

    }

}
