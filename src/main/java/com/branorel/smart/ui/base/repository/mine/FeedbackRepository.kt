/*
 * Fetches the feedback topics for a language and submits feedback with attached files. Each call
 * is a one-shot flow whose body runs on the IO dispatcher and ends in a finished NetState: the
 * server's payload, the server's error code, or -11111 when the body throws. Topics saved by the
 * screens stay in memory only, guarded by the map's own lock.
 */
package com.branorel.smart.ui.base.repository.mine

import com.branorel.smart.ui.base.api.BaseRepository
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.request.user.FeedbackRequest
import com.branorel.smart.ui.base.bean.response.mine.feedback.FeedbackResp
import com.branorel.smart.ui.base.repository.entity.FeedbackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The feedback screens' server calls: the topic list (kept here once downloaded, one row per
 * topic id) and the submit with its pictures.
 */
class FeedbackRepository : BaseRepository() {

    /**
     * Insertion-ordered: saving an id already present replaces its entity but keeps its first
     * position.
     */
    private val topics = LinkedHashMap<Int, FeedbackEntity>()

    fun downFeedbackFromServer(language: String): Flow<NetState<List<FeedbackResp>>> =
        flow<NetState<List<FeedbackResp>>> {
            // Because catch sits after flowOn, the -11111 fallback is emitted in the collector's
            // context, not on the IO thread.
            QcRetrofitClient.getService(false).getFeedback(language)
                .handleSuccess { emit(NetState(false, data = it)) }
                .handleError { emit(NetState(false, null, it, true)) }
        }.flowOn(Dispatchers.IO).catch { emit(NetState(false, null, -11111, true)) }

    fun saveEntity(entity: FeedbackEntity) {
        synchronized(topics) { topics[entity.feedbackId] = entity }
    }

    /**
     * A copied snapshot, so callers can iterate while another thread saves. Never null here, and
     * empty until a topic is saved.
     */
    fun queryAllFeedbackList(): List<FeedbackEntity>? = synchronized(topics) { topics.values.toList() }

    /** Sends the feedback with each file as a "files" part; the state's data is the server code. */
    fun upFeedbackImages(params: FeedbackRequest, files: List<File>): Flow<NetState<Int>> =
        flow<NetState<Int>> {
            // Files that no longer exist are skipped silently. With none left, the submit still
            // goes out with an empty parts list.
            val parts = files.filter { it.exists() }.map {
                // Each part takes the file's own name and a generic binary content type, whatever
                // the picture format.
                MultipartBody.Part.createFormData("files", it.name, it.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
            QcRetrofitClient.getService(false)
                .submitFeedback(params.typeId, params.feedbackId, params.email, params.content, parts)
                .handleSuccess { emit(NetState(false, data = it)) }
                .handleError { emit(NetState(false, null, it, true)) }
        }.flowOn(Dispatchers.IO).catch { emit(NetState(false, null, -11111, true)) }
}
