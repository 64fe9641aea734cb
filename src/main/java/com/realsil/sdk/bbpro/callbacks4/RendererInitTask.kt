/*
 * Runnable that holds four loosely typed slots and a type code that chooses what run does with
 * them. Types 0 and 2, created by the two secondary constructors, initialize a camera surface
 * processor with an input dynamic range. They then complete a future completer with null, or with
 * the RuntimeException that was thrown. Type 1 sends a blocking translation request and posts the
 * outcome to the main handler. Type 3 cancels a work id on each scheduler and then schedules
 * again. Any other type applies an update to a named unique periodic work request and reports
 * success or failure through an operation.
 */
package com.realsil.sdk.bbpro.callbacks4

import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Configuration
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.model.WorkGenerationalId
import com.branorel.smart.base.audio.speech.TranslatorUtil
import com.realsil.sdk.bbpro.dispatch4.TimeoutTask
import com.realsil.sdk.bbpro.utils.IntentStringUtils
import java.util.Collections
import java.util.Locale
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The slot names fit only types 0 and 2. The other branches reuse the slots for languages and
 * text, schedulers and ids, or WorkManager objects, and cast each slot when it is used.
 */
class RendererInitTask(
    @JvmField val surfaceProcessor: Any?,
    @JvmField val inputDynamicRange: Any?,
    @JvmField val expectedStreamSpecs: Any?,
    @JvmField val completer: Any?,
    @JvmField val type: Int,
) : Runnable {

    /**
     * Fills the unused stream-spec slot with an empty map and selects type 0.
     */
    constructor(
        processor: DefaultSurfaceProcessor,
        inputDynamicRange: DynamicRange,
        completer: CallbackToFutureAdapter.Completer<*>,
    ) : this(processor, inputDynamicRange, Collections.EMPTY_MAP, completer, 0)

    /**
     * Same slot layout as the constructor above, but selects type 2 for the dual processor.
     */
    constructor(
        processor: DualSurfaceProcessor,
        inputDynamicRange: DynamicRange,
        completer: CallbackToFutureAdapter.Completer<*>,
    ) : this(processor, inputDynamicRange, Collections.EMPTY_MAP, completer, 2)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                // Initializes the renderer of the default processor with the input range.
                val range = inputDynamicRange as DynamicRange
                val futureCompleter = this.completer as CallbackToFutureAdapter.Completer<Any?>
                val processor = surfaceProcessor as DefaultSurfaceProcessor
                try {
                    // A RuntimeException from initialization is passed to the completer instead of
                    // propagating, so the future fails rather than the running thread.
                    processor.a.e(range)
                    futureCompleter.set(null)
                } catch (e: RuntimeException) {
                    futureCompleter.setException(e)
                }
            }

            1 -> {
                // Translates the text with the Azure translator and reports the result on the handler.
                val fromLanguage = surfaceProcessor as String
                val toLanguage = inputDynamicRange as String
                val text = expectedStreamSpecs as String
                val callback = this.completer as TranslatorUtil.AzureTranslateCallback
                val handler = TranslatorUtil.mainHandler
                // execute() blocks until the response arrives, so every outcome is handed to the
                // main thread through handler posts.
                try {
                    val baseUrl: String
                    // A default locale whose language starts with zh selects the regional
                    // endpoint; every other language uses the global one.
                    val isChinaRegion = Locale.getDefault().language.startsWith("zh")
                    baseUrl = if (isChinaRegion) {
                        "https://api-apc.cognitive.microsofttranslator.com/translate?api-version=3.0"
                    } else {
                        "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0"
                    }
                    // The language codes are appended without encoding; for example, from en to de
                    // adds &from=en&to=de to the base URL.
                    val url = "$baseUrl&from=$fromLanguage&to=$toLanguage"

                    // A new client is created on every run.
                    val client = OkHttpClient()

                    // The request body is a JSON array with one object, for example
                    // [{"Text":"hello"}].
                    val requestBody = JSONArray()
                    val item = JSONObject()
                    item.put("Text", text)
                    requestBody.put(item)

                    val builder = Request.Builder()
                    builder.url(url)
                    builder.a("Ocp-Apim-Subscription-Key", TranslatorUtil.subscriptionKey)
                    builder.a("Ocp-Apim-Subscription-Region", TranslatorUtil.subscriptionRegion)
                    builder.a("Content-Type", "application/json")
                    val json = requestBody.toString()
                    builder.g(json.toRequestBody(MediaType.Companion.b("application/json")))

                    val response = client.newCall(builder.build()).execute()

                    // When response.f() is false or the body is null, control falls through and
                    // the whole response is posted with code 25.
                    if (response.f()) {
                        val body = response.body
                        if (body != null) {
                            // Reads the text of the first translation of the first item. A
                            // response with a different shape throws JSONException, which lands in
                            // the catch below with code 26.
                            val translatedText = JSONArray(body.string())
                                .getJSONObject(0)
                                .getJSONArray("translations")
                                .getJSONObject(0)
                                .getString("text")
                            // Code 24 carries the translated text; the early return stops the
                            // code-25 post below from also running.
                            handler.post(TimeoutTask(callback, 24, translatedText))
                            return
                        }
                    }
                    handler.post(TimeoutTask(callback, 25, response))
                } catch (e: Exception) {
                    // Any exception, including network and parse errors, is posted with code 26
                    // instead of propagating.
                    handler.post(TimeoutTask(callback, 26, e))
                }
            }

            2 -> {
                // Initializes the renderer of the dual processor with the input range.
                val range = inputDynamicRange as DynamicRange
                val futureCompleter = this.completer as CallbackToFutureAdapter.Completer<Any?>
                val processor = surfaceProcessor as DualSurfaceProcessor
                try {
                    processor.a.e(range)
                    futureCompleter.set(null)
                } catch (e: RuntimeException) {
                    futureCompleter.setException(e)
                }
            }

            3 -> {
                // Cancels the work on every scheduler, then schedules again.
                val schedulers = surfaceProcessor as List<Scheduler>
                for (scheduler in schedulers) {
                    // Every scheduler cancels the same work spec id before Schedulers.schedule
                    // runs with the configuration and database held in the last two slots.
                    scheduler.cancel((inputDynamicRange as WorkGenerationalId).workSpecId)
                }
                Schedulers.schedule(
                    expectedStreamSpecs as Configuration,
                    this.completer as WorkDatabase,
                    schedulers,
                )
            }

            else -> {
                // Updates the existing unique periodic work or enqueues it anew.
                val impl = surfaceProcessor as WorkManagerImpl
                val operation = inputDynamicRange as OperationImpl
                // A function supplied by the caller that enqueues the request as new work; it is
                // invoked only when there is nothing to update.
                val enqueueNew = expectedStreamSpecs as Function0<*>
                val request: WorkRequest = this.completer as PeriodicWorkRequest
                val database = impl.workDatabase
                val dao = database.workSpecDao()
                // Looks up every work spec stored under the unique name. More than one entry means
                // a chain, which fails the operation.
                val idAndStates = dao.getWorkSpecIdAndStatesForName("friends_health_upload_work")
                if (idAndStates.size > 1) {
                    operation.markState(
                        Operation.State.FAILURE(
                            UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                        )
                    )
                } else {
                    val current = idAndStates.firstOrNull()
                    if (current == null) {
                        // No work exists under the name yet, so the request is enqueued fresh
                        // instead of updated.
                        enqueueNew.invoke()
                    } else {
                        val id = current.id
                        val oldWorkSpec = dao.getWorkSpec(id)
                        if (oldWorkSpec == null) {
                            // An id listed for the name that has no stored spec fails the
                            // operation, with a message that includes the id.
                            operation.markState(
                                Operation.State.FAILURE(
                                    IllegalStateException(
                                        IntentStringUtils.concat(
                                            "WorkSpec with ",
                                            id,
                                            ", that matches a name \"friends_health_upload_work\", wasn't found",
                                        )
                                    )
                                )
                            )
                        } else if (!oldWorkSpec.d()) {
                            // Reached when d() on the stored spec returns false; the update is
                            // refused instead of changing the worker type.
                            operation.markState(
                                Operation.State.FAILURE(
                                    UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                                )
                            )
                        } else if (current.state == WorkInfo.State.CANCELLED) {
                            // Cancelled work is not updated in place: dao.a runs on the old id,
                            // and then the request is enqueued fresh.
                            dao.a(id)
                            enqueueNew.invoke()
                        } else {
                            // The new spec keeps the existing id, so the update applies to the
                            // stored work rather than creating a second entry.
                            val newWorkSpec = request.workSpec.copy(id = current.id)
                            try {
                                // Any Throwable from the update becomes a failed operation state;
                                // SUCCESS is marked only after the call returns.
                                WorkerUpdater.a(
                                    impl.processor,
                                    database,
                                    impl.configuration,
                                    impl.schedulers,
                                    newWorkSpec,
                                    request.tags,
                                )
                                operation.markState(Operation.SUCCESS)
                            } catch (e: Throwable) {
                                operation.markState(Operation.State.FAILURE(e))
                            }
                        }
                    }
                }
            }
        }
    }
}
