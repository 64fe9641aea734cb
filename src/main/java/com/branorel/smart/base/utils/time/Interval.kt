package com.branorel.smart.base.utils.time

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/**
 * A ticking counter on the main thread: counts from [count] to [startTime] (the end), one step
 * every [interval] [mUnit], down when the end is below the start and up otherwise; an end of -1
 * never ends. Each value goes to the [subscribe] blocks, the last one to the [finish] blocks too.
 * E.g. Interval(0, 1, SECONDS, 30) gives 30, 29 ... 0 and then finishes.
 */
class Interval @JvmOverloads constructor(
    var startTime: Long,
    private val interval: Long,
    private val mUnit: TimeUnit,
    private val count: Long = 0,
    private val initialDelay: Long = 0,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<Interval.(Long) -> Unit>()
    private val finishers = ArrayList<Interval.(Long) -> Unit>()
    private var current = count
    private var running = false
    private var paused = false

    /** The value last reached. */
    val value: Long
        get() = current

    private val tick = object : Runnable {
        override fun run() {
            if (!running || paused) return
            val value = current
            subscribers.forEach { it(this@Interval, value) }
            if (startTime != -1L && value == startTime) {
                running = false
                finishers.forEach { it(this@Interval, value) }
                return
            }
            current = if (startTime != -1L && startTime < count) value - 1 else value + 1
            handler.postDelayed(this, mUnit.toMillis(interval))
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: Interval.(Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    /** Cancels the counter when [owner] is destroyed. */
    fun life(owner: LifecycleOwner): Interval {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
        return this
    }

    fun start(): Interval {
        if (running) return this
        running = true
        paused = false
        current = count
        handler.postDelayed(tick, mUnit.toMillis(initialDelay))
        return this
    }

    /** Stops without calling the finish blocks. */
    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }

    /** Stops and calls the finish blocks with the value reached. */
    fun stop() {
        if (!running) return
        cancel()
        finishers.forEach { it(this, current) }
    }

    fun pause() {
        paused = true
        handler.removeCallbacks(tick)
    }

    fun resume() {
        if (!running || !paused) return
        paused = false
        handler.postDelayed(tick, mUnit.toMillis(interval))
    }

    /** Starts again from the first value. */
    fun reset() {
        cancel()
        start()
    }
}
