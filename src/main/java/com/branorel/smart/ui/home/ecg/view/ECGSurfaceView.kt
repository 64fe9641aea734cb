/*
 * Plots float samples on a SurfaceView, left to right at a fixed spacing set by maxDataPoints,
 * over an optional dashed grid and above optional time labels. Callers change data or settings on
 * any thread; the shared state is updated under lock, the cached path or grid is marked for
 * rebuilding, and requestRedraw wakes a RenderThread. That thread, started in surfaceCreated and
 * joined in surfaceDestroyed, locks the holder's canvas and calls drawFrame, which rebuilds stale
 * caches before drawing. The pathDirty and gridDirty flags read inverted: false means a rebuild is
 * needed, true means the cache is current.
 */
package com.branorel.smart.ui.home.ecg.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.os.Process
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.branorel.smart.R

class ECGSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private val tag = "ECGSurfaceView"

    // ---------------- Configurable properties ----------------
    private var lineColor = Color.GREEN
    private var lineWidth = 4f
    private var gridColor = Color.argb(50, 0, 255, 0)
    private var gridWidth = 1f
    private var dashLength = 10f
    private var gapLength = 5f
    /**
     * Part of the plot height while time markers show, so setting it forces buildPath on the next
     * frame.
     */
    var textMarginTop = 10f
        set(value) {
            field = value
            pathDirty = false
            renderThread?.requestRedraw()
        }

    /**
     * The white centre is drawn with radius dotRadius - 3, leaving a coloured ring of 3 px.
     */
    var dotRadius = 10f
        set(value) {
            field = value
            renderThread?.requestRedraw()
        }

    /**
     * Sample units spanning the full plot height around a mid-plot baseline, so values from -4 to
     * 4 stay inside the plot.
     */
    private val amplitudeScale = 8f

    /**
     * Toggling changes getPlotHeight, hence the path rebuild.
     */
    var showTimeMarkers = true
        set(value) {
            field = value
            pathDirty = false
            renderThread?.requestRedraw()
        }

    var showGrid = true
        set(value) {
            field = value
            renderThread?.requestRedraw()
        }

    var timeMarkerColor = Color.parseColor("#666666")
        set(value) {
            field = value
            labelPaint.color = value
            renderThread?.requestRedraw()
        }

    var showLastDot = false
        set(value) {
            field = value
            renderThread?.requestRedraw()
        }

    /**
     * Non-positive values are ignored. Shrinking below the stored count keeps the newest samples:
     * with 1200 stored and value 1000, samples 200..1199 move to 0..999. Growing past the array
     * size reallocates both buffers and copies their contents; arrays never shrink.
     */
    var maxDataPoints = 1000
        set(value) {
            if (value <= 0) return
            synchronized(lock) {
                if (value < field && sampleCount > value) {
                    System.arraycopy(samples, sampleCount - value, samples, 0, value)
                    sampleCount = value
                }
                if (value > samples.size) {
                    val newSamples = FloatArray(value)
                    System.arraycopy(samples, 0, newSamples, 0, sampleCount)
                    samples = newSamples
                    val newDown = FloatArray(value)
                    System.arraycopy(downsampled, 0, newDown, 0, downsampledCount)
                    downsampled = newDown
                }
                field = value
                // Width is 0 before layout; surfaceChanged computes the step then.
                if (width > 0) updateDownsampleStep(width)
                pathDirty = false
            }
            renderThread?.requestRedraw()
        }

    private var backgroundColor = Color.BLACK
    /**
     * Spread evenly from x = 0 to the full width, every 200 px on a 1000 px canvas.
     */
    private val timeLabels = listOf("0s", "5s", "10s", "15s", "20s", "25s")
    private val labelBaselineOffset = 15f
    private val bottomPadding = 30f

    // ---------------- Paints ----------------
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
        pathEffect = CornerPathEffect(10f)
    }
    private val gridPaint = Paint().apply {
        color = gridColor
        strokeWidth = gridWidth
        pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    }
    private val labelPaint = Paint().apply {
        color = timeMarkerColor
        textSize = 30f
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.FILL
    }
    private val lastDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    // ---------------- Caching & State ----------------
    private var linePath = Path()
    /**
     * False means linePath must be rebuilt on the next draw; buildPath sets it true once the path
     * matches the samples and canvas size.
     */
    private var pathDirty = false
    private val horizontalGridLines = mutableListOf<Float>()
    private val verticalGridLines = mutableListOf<Float>()
    private var downsampleStep = 1
    private var gridDirty = false
    private var downsampled = FloatArray(0)
    private var downsampledCount = 0

    // ---------------- Render Thread ----------------
    private var renderThread: RenderThread? = null
    /**
     * Cleared in surfaceDestroyed before join, so the loop exits after its current frame or 16 ms
     * wait.
     */
    private var running = false
    private var samples = FloatArray(0)
    private var sampleCount = 0
    private var hasData = false

    /**
     * Guards samples, counts, the path and grid lists across threads; JVM monitors are reentrant,
     * so nested calls such as drawData into buildPath do not deadlock.
     */
    private val lock = Any()

    /**
     * Draws only on request; between passes it waits on its own monitor for at most 16 ms unless
     * redraw is already set.
     */
    inner class RenderThread : Thread() {
        var redraw = true

        // The notify cuts short a pending wait so the frame starts without the 16 ms delay.
        fun requestRedraw() {
            redraw = true
            synchronized(this) {
                (this as Object).notify()
            }
        }

        override fun run() {
            Log.d(tag, "Render thread started")
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
            var frameCount = 0
            var lastTime = System.currentTimeMillis()

            while (running) {
                if (redraw) {
                    // Cleared before drawing so a request arriving mid-frame causes one more pass.
                    redraw = false
                    var canvas: Canvas? = null
                    try {
                        // Returns null while the surface is unavailable; that frame is skipped
                        // until another request.
                        canvas = holder.lockCanvas()
                        if (canvas != null) {
                            drawFrame(canvas)
                            frameCount++
                            val now = System.currentTimeMillis()
                            if (now - lastTime >= 1000) {
                                Log.d(tag, "FPS: $frameCount")
                                frameCount = 0
                                lastTime = now
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(tag, "Error in render thread", e)
                    } finally {
                        try {
                            // Released in finally so the canvas is posted even when drawing
                            // throws.
                            canvas?.let { holder.unlockCanvasAndPost(it) }
                        } catch (e: Exception) {
                            Log.e(tag, "Error posting canvas", e)
                        }
                    }
                }
                synchronized(this) {
                    // Checked inside the monitor so a request that arrived meanwhile skips the
                    // wait.
                    if (!redraw) try {
                        (this as Object).wait(16)
                    } catch (e: InterruptedException) {
                    }
                }
            }
            Log.d(tag, "Render thread stopped")
        }
    }

    init {
        Log.d(tag, "Initializing ECGSurfaceView")
        attrs?.let {
            // Several attributes go through property setters; renderThread is still null, so their
            // redraw requests do nothing.
            val a = context.obtainStyledAttributes(it, R.styleable.ECGView, defStyleAttr, 0)
            lineColor = a.getColor(R.styleable.ECGView_lineColor, Color.GREEN)
            lineWidth = a.getDimension(R.styleable.ECGView_lineWidth, 4f)
            gridColor = a.getColor(R.styleable.ECGView_gridColor, Color.GRAY)
            gridWidth = a.getDimension(R.styleable.ECGView_gridWidth, 1f)
            dashLength = a.getDimension(R.styleable.ECGView_dashLength, 10f)
            gapLength = a.getDimension(R.styleable.ECGView_gapLength, 5f)
            textMarginTop = a.getDimension(R.styleable.ECGView_textMarginTop, 10f)
            dotRadius = a.getDimension(R.styleable.ECGView_dotRadius, 10f)
            showLastDot = a.getBoolean(R.styleable.ECGView_showLastDot, false)
            showTimeMarkers = a.getBoolean(R.styleable.ECGView_showTimeMarkers, true)
            showGrid = a.getBoolean(R.styleable.ECGView_showGrid, true)
            timeMarkerColor = a.getColor(
                R.styleable.ECGView_timeMarkerColor, Color.parseColor("#666666")
            )
            maxDataPoints = a.getInteger(R.styleable.ECGView_maxDataPoints, 1000)
            a.recycle()
        }

        // Sized to the final capacity; sampleCount is still 0, so nothing is lost.
        samples = FloatArray(maxDataPoints)
        downsampled = FloatArray(maxDataPoints)

        // The paints were built from default fields before attributes were read, so they are
        // refreshed here.
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth
        gridPaint.color = gridColor
        gridPaint.strokeWidth = gridWidth
        gridPaint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
        labelPaint.color = timeMarkerColor
        dotPaint.color = lineColor

        holder.addCallback(this)
        setZOrderOnTop(false)
        holder.setFormat(PixelFormat.RGBA_8888)

        // Sample dummy data
        for (i in 0 until minOf(100, maxDataPoints)) {
            samples[i] = kotlin.math.sin(i * 0.1).toFloat() * 2
            sampleCount = i + 1
        }
        hasData = true
    }

    /**
     * Example: 1000 samples on a 400 px view gives 1000 > 800, so step = 1000 / 400 + 1 = 3; with
     * 700 samples the step stays 1 and downsample is skipped.
     */
    private fun updateDownsampleStep(viewWidth: Int) {
        if (viewWidth <= 0) return
        synchronized(lock) {
            downsampleStep =
                if (sampleCount > viewWidth * 2) sampleCount / viewWidth + 1 else 1
            if (downsampleStep > 1) downsample()
        }
    }

    /**
     * Vertical lines start at x = 0 every tenth of the width while below it; seven horizontal
     * lines cut the plot height into six bands from 0 to plotHeight inclusive.
     */
    private fun buildGrid(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        horizontalGridLines.clear()
        verticalGridLines.clear()
        val plotHeight = getPlotHeight(height)
        val verticalSpacing = width / 10f
        var x = 0f
        while (x < width) {
            verticalGridLines.add(x)
            x += verticalSpacing
        }
        val horizontalSpacing = plotHeight / 6
        for (i in 0..6) horizontalGridLines.add(i * horizontalSpacing)
        gridDirty = true
    }

    /**
     * Point i sits at x = i · width / (maxDataPoints - 1), so the trace reaches the right edge
     * only when the buffer is full. With plotHeight 345 the scale is about 43.1 px per unit and
     * the baseline 172.5, so a sample of 2 lands near y = 86.3.
     */
    private fun buildPath(canvas: Canvas) {
        synchronized(lock) {
            // An empty buffer counts as rebuilt with an empty path.
            if (sampleCount == 0) {
                linePath.reset()
                pathDirty = true
                return
            }
            linePath.reset()
            val width = canvas.width.toFloat()
            val plotHeight = getPlotHeight(canvas.height)
            val verticalScale = plotHeight / amplitudeScale
            val baseLine = plotHeight / 2

            // Always assume fixed sampling rate and fill the full width
            val stepX = width / (maxDataPoints - 1).toFloat()

            val initialY = baseLine - samples[0] * verticalScale
            linePath.moveTo(0f, initialY)

            for (i in 1 until sampleCount) {
                val y = baseLine - samples[i] * verticalScale
                linePath.lineTo(i * stepX, y)
            }

            pathDirty = true
        }
    }

    /**
     * Caller holds lock. Each bucket of downsampleStep samples yields its minimum then maximum; a
     * one-sample bucket yields that sample. With 1000 samples and step 3, 333 full buckets give
     * 666 values plus one for the lone last sample, so downsampledCount = 667.
     */
    private fun downsample() {
        if (sampleCount == 0) {
            downsampledCount = 0
            return
        }
        var idx = 0
        var i = 0
        while (i < sampleCount) {
            val end = minOf(i + downsampleStep, sampleCount)
            if (end - i > 1) {
                var mn = samples[i]
                var mx = samples[i]
                for (j in i until end) {
                    val v = samples[j]
                    if (v < mn) mn = v
                    if (v > mx) mx = v
                }
                downsampled[idx++] = mn
                // Keeps the max write inside the array when output would exceed capacity.
                if (idx < downsampled.size) downsampled[idx++] = mx
            } else {
                downsampled[idx++] = samples[i]
            }
            i += downsampleStep
        }
        downsampledCount = idx
    }

    private fun drawData(canvas: Canvas) {
        synchronized(lock) {
            if (sampleCount == 0 || !hasData) return
            if (!pathDirty) buildPath(canvas)
            canvas.drawPath(linePath, linePaint)

            // Position uses the same formulas as buildPath, so the dot sits on the trace's last
            // point.
            if (showLastDot && sampleCount > 0) {
                val w = canvas.width.toFloat()
                val plotHeight = getPlotHeight(canvas.height)
                val verticalScale = plotHeight / amplitudeScale
                val baseLine = plotHeight / 2
                val i = sampleCount - 1
                val amplitude = samples[i]
                val x = i * (w / (maxDataPoints - 1).toFloat())
                val y = baseLine - amplitude * verticalScale
                canvas.drawCircle(x, y, dotRadius, dotPaint)
                canvas.drawCircle(x, y, dotRadius - 3, lastDotPaint)
            }
        }
    }

    /**
     * Returns the canvas on success and null on null input or an exception, so surfaceCreated
     * posts only a drawn frame. Layers paint background, grid, trace, then labels on top.
     */
    private fun drawFrame(canvas: Canvas?): Canvas? {
        if (canvas == null) return null
        try {
            canvas.drawColor(backgroundColor)
            if (showGrid) drawGrid(canvas)
            if (hasData) drawData(canvas)

            if (showTimeMarkers) {
                val width = canvas.width.toFloat()
                val labelY = canvas.height - labelBaselineOffset
                // size - 1 gaps centre the first label at x = 0 and the last at the full width.
                val spacing = width / (timeLabels.size - 1)
                timeLabels.forEachIndexed { i, label ->
                    canvas.drawText(label, i * spacing, labelY, labelPaint)
                }
            }
            return canvas
        } catch (e: Exception) {
            Log.e(tag, "Error drawing frame", e)
        }
        return null
    }

    private fun drawGrid(canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height
        synchronized(lock) {
            // The grid lists persist across frames and are rebuilt only after invalidation.
            if (!gridDirty) buildGrid(width, height)
            val plotHeight = getPlotHeight(height)
            verticalGridLines.forEach { x ->
                canvas.drawLine(x, 0f, x, plotHeight, gridPaint)
            }
            horizontalGridLines.forEach { y ->
                canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
            }
        }
    }

    /**
     * With markers on and the default 10 px margin, a 400 px canvas gives 400 - 30 - 15 - 10 =
     * 345.
     */
    private fun getPlotHeight(canvasHeight: Int): Float {
        // Returns the usable height for the plot area (excluding text at bottom)
        return if (showTimeMarkers) canvasHeight - bottomPadding - labelBaselineOffset - textMarginTop
        else canvasHeight.toFloat()
    }

    // ---------------- Background ----------------
    fun setBackgroundColorBg(color: Int) {
        backgroundColor = color
        renderThread?.requestRedraw()
    }

    // ---------------- Data population ----------------
    fun setDataPointList(list: List<Float>) {
        // Keeps the newest maxDataPoints values: 1500 items with capacity 1000 give start = 500
        // and copy list[500..1499]; an empty list sets hasData false, so no trace is drawn.
        synchronized(lock) {
            sampleCount = 0

            val start = (list.size - maxDataPoints).coerceAtLeast(0)
            val count = minOf(list.size - start, maxDataPoints)

            for (i in 0 until count) samples[i] = list[start + i]
            sampleCount = count
            hasData = count > 0

            if (width > 0) updateDownsampleStep(width)
            pathDirty = false
        }
        renderThread?.requestRedraw()
    }

    /**
     * Invalidates both caches, rebuilds the grid at once for the new size, then requests a
     * repaint.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d(tag, "surfaceChanged: width=$width, height=$height")
        synchronized(lock) {
            pathDirty = false
            gridDirty = false
            updateDownsampleStep(width)
            buildGrid(width, height)
        }
        renderThread?.requestRedraw()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(tag, "surfaceCreated")
        // One frame is drawn on the calling thread before the render thread exists; a null canvas
        // or failed draw posts nothing.
        drawFrame(holder.lockCanvas())?.let { holder.unlockCanvasAndPost(it) }
        Log.d(tag, "Starting render thread")
        // Prevents a second thread if this callback repeats without a destroy.
        if (renderThread == null) {
            running = true
            renderThread = RenderThread()
            renderThread?.start()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d(tag, "surfaceDestroyed")
        Log.d(tag, "Stopping render thread")
        // join blocks the caller until run returns, at most one 16 ms wait plus a frame, so no
        // drawing continues after this callback.
        running = false
        renderThread?.join()
        renderThread = null
    }
}
