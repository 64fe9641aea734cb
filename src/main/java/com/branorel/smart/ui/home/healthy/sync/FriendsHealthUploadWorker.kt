/*
 * Runs a periodic background upload of friends' health data through WorkManager and keeps a
 * private preferences record of each run's outcome. schedule enqueues one unique 30-minute job
 * that needs a connected network when the uploader reports itself enabled; otherwise it cancels
 * that job. doWork calls the shared uploader. Any result other than Failed clears the failure
 * counter and stamps the success time, while Failed or a thrown exception bumps the counter and
 * requests a retry.
 */
package com.branorel.smart.ui.home.healthy.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvishew.xlog.XLog
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class FriendsHealthUploadWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("friends_health_upload_metrics", Context.MODE_PRIVATE)
        // The saved counters are read before the upload only so this log line shows the state left
        // by earlier runs.
        XLog.e("FriendsHealthUploadWorker start attempt=${runAttemptCount}, lastSuccessAt=${prefs.getLong("last_success_at", 0)}, failures=${prefs.getInt("consecutive_failures", 0)}")

        return try {
            val result = FriendsHealthDataUploader.uploader.value.upload()

            // Only Failed is treated as a failure; every other UploadResult value takes the
            // success branch.
            if (result == UploadResult.Failed) {
                applicationContext.getSharedPreferences("friends_health_upload_metrics", Context.MODE_PRIVATE)
                    .edit().apply {
                        // The counter goes up by one from the value read at the start, so a stored
                        // 2 becomes 3.
                        putInt("consecutive_failures", prefs.getInt("consecutive_failures", 0) + 1)
                        apply()
                    }
                XLog.g("FriendsHealthUploadWorker retry attempt=$runAttemptCount")
                Result.retry()
            } else {
                val now = System.currentTimeMillis()

                applicationContext.getSharedPreferences("friends_health_upload_metrics", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("last_success_at", now)
                    .putInt("consecutive_failures", 0)
                    .apply()

                XLog.e("FriendsHealthUploadWorker success at=$now")
                Result.success()
            }
        } catch (e: CancellationException) {
            XLog.g("FriendsHealthUploadWorker stopped reason=$stopReason attempt=$runAttemptCount")
            throw e
        } catch (e: Exception) {
            applicationContext.getSharedPreferences("friends_health_upload_metrics", Context.MODE_PRIVATE)
                .edit().apply {
                    putInt("consecutive_failures", prefs.getInt("consecutive_failures", 0) + 1)
                    apply()
                }

            XLog.c("FriendsHealthUploadWorker failed attempt=$runAttemptCount", e)
            Result.retry()
        }
    }

    companion object {
        fun schedule(context: Context) {
            if (FriendsHealthDataUploader.isEnabled()) {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // The same 30 is both the repeat period and the first backoff delay, so
                // exponential retries wait 30, then 60, then 120 minutes, and so on.
                val interval = 30L
                val request = PeriodicWorkRequestBuilder<FriendsHealthUploadWorker>(interval, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, interval, TimeUnit.MINUTES)
                    .build()

                // Using the class name as the unique name with the UPDATE policy means repeated
                // calls replace the job's spec instead of adding a second job.
                WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
                    FriendsHealthUploadWorker::class.java.name,
                    updatePolicy,
                    request
                )
            } else {
                cancelWork(context)
            }
        }

        /**
         * WorkManager tags each request with its worker class name, so this tag matches the job
         * enqueued above.
         */
        fun cancelWork(context: Context) {
            WorkManager.getInstance(context.applicationContext)
                .cancelAllWorkByTag(FriendsHealthUploadWorker::class.java.name)
        }

        @JvmField
        val updatePolicy: ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.UPDATE
    }
}
