/*
 * Runs one of eleven actions chosen by kind, casting target, first and second to the types that
 * branch needs. The actions are: connecting an SPP peripheral, choosing between two Runnables by a
 * processor flag, forwarding a surface edge, placing a RingSleepLineView between two views,
 * swapping a Recorder surface request, registering a capture callback, handling an intent for an
 * EnhancedIntentService, scheduling a transport event, firing a long-press span, and finishing a
 * WorkManager Processor job. Kinds 0 to 9 have their own branches, and any other value reaches the
 * Processor branch. Only the secondary constructor sets callback, so a kind 8 task built through
 * the primary constructor reports no outcome.
 */
package com.realsil.sdk.bbpro.tasks2

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.TextView

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.Recorder
import androidx.core.util.Preconditions
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.futures.SettableFuture

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.branorel.smart.ui.base.view.RingSleepLineView
import com.branorel.smart.ui.newy.link_builder.TouchableBaseSpan
import com.branorel.smart.ui.newy.link_builder.TouchableMovementMethod
import com.realsil.sdk.bbpro.core.peripheral.BluetoothSppPeripheral
import com.realsil.sdk.bbpro.core.spp.SppTransportConnParams
import com.realsil.sdk.bbpro.callbacks4.MultiRoleCallback
import com.realsil.sdk.bbpro.listeners4.CompositeCallback

import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger

class ConnectTask(val target: Any?, val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /** Told the outcome of a kind 8 task's scheduling: null when scheduled, else the failure. */
    private var callback: CompositeCallback? = null

    /**
     * Builds a kind 8 task with the scheduler as target, the context as first, the event as
     * second and the callback told of the outcome.
     */
    constructor(scheduler: DefaultScheduler, context: TransportContext, callback: CompositeCallback, event: EventInternal) :
            this(scheduler, 8, context, event) {
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val device = first as BluetoothDevice
                val params = second as SppTransportConnParams
                (target as BluetoothSppPeripheral).connect(device, params)
            }
            1 -> {
                // Runs first when j is set and second otherwise, so exactly one of the two runs.
                // Kind 3 does the same with DualSurfaceProcessor.f.
                if ((target as DefaultSurfaceProcessor).j) { val c = first as Runnable; c.run() }
                else                                      { val d = second as Runnable; d.run() }
            }
            2 -> (target as SurfaceProcessorNode).a(
                first as SurfaceEdge, second as Map.Entry<SurfaceProcessorNode.OutConfig, SurfaceEdge>
            )
            3 -> {
                if ((target as DualSurfaceProcessor).f) { val c = first as Runnable; c.run() }
                else                                   { val d = second as Runnable; d.run() }
            }
            4 -> {
                val line = target as RingSleepLineView
                val start = first as View
                val end = second as View
                val lineLocation = IntArray(2)
                val startLocation = IntArray(2)
                val endLocation = IntArray(2)
                line.getLocationOnScreen(lineLocation)
                start.getLocationOnScreen(startLocation)
                end.getLocationOnScreen(endLocation)
                // horizontal centers of both views, relative to the line view
                val startX = (start.width / 2 + startLocation[0] - lineLocation[0]).toFloat()
                // For example, with the line at screen x 100 and start at x 140 with width 40,
                // startX is 40/2 + 140 - 100 = 60.
                val endX = (end.width / 2 + endLocation[0] - lineLocation[0]).toFloat()
                line.startX = startX
                line.endX = endX
                // postInvalidate lets this redraw request be made from any thread.
                line.postInvalidate()
            }
            5 -> {
                val recorder = target as Recorder
                val pending = recorder.n
                // A previous request whose g future is not yet done gets c() called on it before
                // first replaces it.
                if (pending != null && !pending.g.isDone) {
                    recorder.n.c()
                }
                recorder.n = first as SurfaceRequest
                recorder.o = second as Timebase
                recorder.h(recorder.n, recorder.o, true)
            }
            6 -> {
                // The check is given Threads.b() and a message requiring the main thread. The flag
                // is set only after the check passes, and before the callback goes to the
                // builder's n.
                Preconditions.f("Surface update cancellation should only occur on main thread.", Threads.b())
                (target as AtomicBoolean).set(true)
                val callback = second as CameraCaptureCallback
                (first as SessionConfig.Builder).n(callback)
            }
            7 -> {
                val intent = first as Intent
                val completion = second as TaskCompletionSource<Void?>
                val service = target as EnhancedIntentService
                try {
                    service.c(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            8 -> {
                val context = first as TransportContext
                val event = second as EventInternal
                val scheduler = target as DefaultScheduler
                val logger: Logger = DefaultScheduler.f
                try {
                    // The backend is looked up by the name from context.b(). An unregistered name
                    // logs a warning and is reported to the callback; the event is not scheduled.
                    val backend: TransportBackend? = scheduler.c.a(context.b())
                    if (backend == null) {
                        val msg = "Transport backend '" + context.b() + "' is not registered"
                        logger.warning(msg)
                        callback?.onSchedule(IllegalArgumentException(msg))
                    } else {
                        val decorated = backend.b(event)
                        // The decorated event goes to scheduler.e.c wrapped in MultiRoleCallback
                        // kind 5. onSchedule(null) follows as soon as that call returns, whatever
                        // it does with the work.
                        scheduler.e.c(MultiRoleCallback(scheduler, 5, context, decorated))
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Every failure is logged and handed to the callback, not thrown to the
                    // calling thread.
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }
            9 -> {
                val method = target as TouchableMovementMethod
                val tv: View = first as TextView
                val s = second as Spannable
                // Acts only during a long press with a span pressed. pressedSpan is cleared after
                // onLongClick, so later runs skip until a span is pressed again.
                if (TouchableMovementMethod.isLongPressed && method.pressedSpan != null) {
                    if (tv.isHapticFeedbackEnabled) tv.isHapticFeedbackEnabled = true
                    // 0 is HapticFeedbackConstants.LONG_PRESS.
                    tv.performHapticFeedback(0)
                    val span: TouchableBaseSpan = method.pressedSpan!!
                    span.onLongClick(tv)
                    method.pressedSpan = null
                    // The selection on s is removed after the span has handled the long click.
                    Selection.removeSelection(s)
                }
            }
            else -> {
                val processor = target as Processor
                val future = first as SettableFuture<*>
                val wrapper = second as WorkerWrapper
                // get() blocks until the future completes. reschedule stays true when get() is
                // interrupted or the future failed.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }

                // processor.k guards both the lookup and the listener calls.
                synchronized(processor.k) {
                    val id: WorkGenerationalId = wrapper.c.generationalId()
                    val workSpecId = id.workSpecId
                    // b is called only when c returns this exact wrapper by identity, so a
                    // different wrapper for the same workSpecId is left in place.
                    if (processor.c(workSpecId) === wrapper) processor.b(workSpecId)
                    androidx.work.Logger.e().a(
                        Processor.l,
                        processor.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Every listener in j gets the generational id and the reschedule flag while
                    // the lock is still held.
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
        }
    }
}
