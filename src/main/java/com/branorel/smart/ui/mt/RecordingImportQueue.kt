package com.branorel.smart.ui.mt

/**
 * The record screens' imports, one at a time: the active import holds a [Ticket] that moves
 * through the [Stage]s, later files wait their turn. Every callback checks its own ticket and
 * stage against the queue, so a late callback of an import that was cancelled or replaced
 * changes nothing. Callers hold their screen's lock around it.
 */
class RecordingImportQueue {

    enum class Stage {
        BATTERY_CHECKING,
        TRANSFERRING,
        POST_PROCESSING,
    }

    /** One import of [fileName]; [generation] tells a retry of the same file apart. */
    data class Ticket(val fileName: String, val generation: Int)

    sealed class EnqueueResult {
        data class Start(val ticket: Ticket) : EnqueueResult()
        object Queued : EnqueueResult()
        object Duplicate : EnqueueResult()
    }

    private var generation = 0
    private var active: Ticket? = null
    private var stage: Stage? = null
    private val waiting = ArrayDeque<String>()

    /** An active import holds the queue. */
    val isBusy: Boolean
        get() = active != null

    val isEmpty: Boolean
        get() = active == null && waiting.isEmpty()

    fun isIdle(): Boolean = isEmpty

    /** Starts [fileName] at the battery check when nothing runs, else lets it wait. */
    fun enqueue(fileName: String): EnqueueResult {
        if (active?.fileName == fileName || fileName in waiting) return EnqueueResult.Duplicate
        if (active != null) {
            waiting.addLast(fileName)
            return EnqueueResult.Queued
        }
        return EnqueueResult.Start(start(fileName))
    }

    fun isInStage(ticket: Ticket, stage: Stage): Boolean = active == ticket && this.stage == stage

    /** Moves the active [ticket] from [from] to [to]; false when it is not there (late or repeated). */
    fun moveToStage(ticket: Ticket, from: Stage, to: Stage): Boolean {
        if (!isInStage(ticket, from)) return false
        stage = to
        return true
    }

    /** Ends the active [ticket] and starts the next waiting file, whose ticket it returns. */
    fun finish(ticket: Ticket): Ticket? {
        if (active != ticket) return null
        active = null
        stage = null
        val next = waiting.removeFirstOrNull() ?: return null
        return start(next)
    }

    /** Cancels the active [ticket] and the files waiting behind it; false when it is not active. */
    fun cancel(ticket: Ticket): Boolean {
        if (active != ticket) return false
        clear()
        return true
    }

    fun clear() {
        active = null
        stage = null
        waiting.clear()
    }

    private fun start(fileName: String): Ticket {
        val ticket = Ticket(fileName, ++generation)
        active = ticket
        stage = Stage.BATTERY_CHECKING
        return ticket
    }
}
