/*
 * Extension helpers that run a block with its receiver on a chosen thread: shared executor pools,
 * one BLE thread, the main looper, or a new single-thread executor per call. The ktxRunOnBgSingle
 * variants launch a coroutine on that new executor, block the caller with runBlocking until it
 * ends, then shut the executor down. ktxRunOnSparkSingle suspends instead of blocking.
 */
package com.branorel.smart.base.ktx

import android.content.ComponentCallbacks
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Bound to the main looper, so posts from any thread run on the UI thread; both runOnMain helpers
 * share it.
 */
val mainHandler = Handler(Looper.getMainLooper())

/**
 * 核心线程数量规则：cpu核心数+1
 */
private val poolSize = Runtime.getRuntime().availableProcessors() + 1
/**
 * With 8 processors, poolSize is 9, so at most 9 tasks run at once and the rest queue.
 */
val fixedThreadPool: ExecutorService = Executors.newFixedThreadPool(poolSize)

val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()

val singleThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

val secondSingleThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

val scheduledThreadPool: ScheduledExecutorService = Executors.newScheduledThreadPool(poolSize)

/** The ring's notifications are handled on this one thread, in the order they arrive. */
private val bleSingleThreadPool: ExecutorService = Executors.newSingleThreadExecutor()

/**
 * Runs block on the BLE thread without waiting for it, so the Bluetooth callback returns at once
 * while the data it handed over is processed in arrival order.
 */
fun <T> T.ktxRunOnBgSingleBle(block: T.() -> Unit) {
    val x = this
    bleSingleThreadPool.execute { block(x) }
}

/**
 * 在后台执行
 */
fun <T> T.runOnBgPool(block: T.() -> Unit) = fixedThreadPool.execute { block(this) }

/**
 *  在协程里执行
 */
fun <T> T.ktxRunOnBgSingle(block: T.() -> Unit) {
    val x = this
    val executor = Executors.newSingleThreadExecutor()
    val job = CoroutineScope(executor.asCoroutineDispatcher()).launch {
        // On timeout a TimeoutCancellationException ends the job as cancelled; join below returns
        // normally and does not rethrow it.
        withTimeout(2000){
            block( x)
        }
    }
    // Makes the call synchronous: the caller's thread waits until the job finishes or is
    // cancelled.
    runBlocking {
        job.join()
    }
    // Runs only after join, releasing this call's thread; the executor takes no further tasks.
    executor.shutdown()
}

fun <T> T.ktxRunOnBgSingleAnother(block: T.() -> Unit) {
    val x = this
    val executor = Executors.newSingleThreadExecutor()
    val job = CoroutineScope(executor.asCoroutineDispatcher()).launch {
        withTimeout(2000){
            block( x)
        }
    }
    runBlocking {
        job.join()
    }
    executor.shutdown()
}
/**
 * 在协程里执行
 */
fun <T : ComponentCallbacks?> T.ktxRunOnBgSingleNetWork(block: T.() -> Unit) {
    val x = this
    val executor =  Executors.newSingleThreadExecutor()
    val job = CoroutineScope(executor.asCoroutineDispatcher()).launch {
        // The limit here is 3000 ms, not 2000 ms.
        withTimeout(3000){
            block( x)
        }
    }
    runBlocking {
        job.join()
    }
    executor.shutdown()
}
/**
 * 在协程里执行
 */
suspend fun <T> T.ktxRunOnSparkSingle(block: suspend T.() -> Unit) {
    val x = this
    val executor = Executors.newSingleThreadExecutor()
    try {
        // Suspends the caller until the block ends; its exceptions, timeout included, reach the
        // caller after finally shuts the executor down.
        withContext(executor.asCoroutineDispatcher()) {
            withTimeout(2000){
                this@withContext.let {
                    block( x)
                }
            }
        }
    } finally {
        executor.shutdown()
    }
}
/**
 * 协程的简单使用
 */
fun <T> T.ktxLaunch(block: T.() -> Unit) {
    val x = this
    CoroutineScope(Dispatchers.IO).launch {
        try {
            block( x)
        } catch (e: TimeoutCancellationException) {
            println("任务超时: ${e.message}")
        } catch (e: Exception) {
            println("任务执行失败: ${e.message}")
        }
    }
}


/**
 * 在主线程中执行，即Android刷新UI所在的线程
 */
fun <T> T.runOnMain(block: T.() -> Unit) {
    val x = this
    mainHandler.post {
        block( x)
    }
}


fun <T> T.runOnMainDelayed(delay: Long, block: T.() -> Unit) {
    val x = this
    // The delay is in milliseconds, counted from when the post is made.
    mainHandler.postDelayed({
        block( x)
    }, delay)
}
