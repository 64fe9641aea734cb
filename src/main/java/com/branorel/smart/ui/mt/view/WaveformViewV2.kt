package com.branorel.smart.ui.mt.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.branorel.smart.R
import com.branorel.smart.ui.base.view.SkinCompatPreviewResources
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.random.Random
import skin.support.widget.SkinCompatSupportable

/**
 * Draws evenly spaced rounded bars centred vertically; heights are animated either by a staggered
 * random loop or by an audio level in 0..1.
 */
class WaveformViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SkinCompatSupportable {

    /**
     * Rebuilt only in onSizeChanged, so it stays empty until the view has a non-zero size.
     */
    private val bars = mutableListOf<WaveformBar>()
    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = getSkinBarColor()
        style = Paint.Style.FILL
    }

    // --- State ---
    private var animatingRunnable: Runnable? = null
    private var animating = false
    private var lastWidth = 0

    var barWidth = 4f
        set(value) {
            field = value
            requestLayout()
        }
    var barSpacing = 9f
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Starts from the skin colour, matching the paint, until applySkin or a caller replaces it.
     */
    var barColor: Int = getSkinBarColor()
        set(value) {
            field = value
            barPaint.color = value // Update paint directly
            invalidate()
        }
    var barCornerRadius = 3f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Fractions of the view height; bars move between 10% and 80% of it.
     */
    private val minHeightRatio = 0.1f
    private val maxHeightRatio = 0.8f

    private var randomUpdateRunnable: Runnable? = null
    private val updateDelay = 100L // Update bar heights every 100 ms

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * use the color from the skin res.
     */
    private fun getSkinBarColor(): Int =
        SkinCompatPreviewResources.a(R.color.heart_common_1, getContext(), isInEditMode)

    /**
     * Animates the height of a specific bar.
     */
    fun animateBarHeight(bar: WaveformBar, targetHeight: Float, duration: Long) {
        bar.animator?.cancel() // Cancel previous animation for this bar if it exists

        // Zero duration sets the height at once and recentres the bar without an animator.
        if (duration == 0L) {
            bar.height = targetHeight
            // Keeps the bar vertically centred, e.g. height 100 and target 20 gives y = 40.
            bar.y = (height - targetHeight) / 2
            invalidate()
            return
        }

        val barAnimator = ValueAnimator.ofFloat(bar.height, targetHeight).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(BarUpdateListener(bar, this@WaveformViewV2))
        }
        barAnimator.start()
        // Stored so the next call or a size change can cancel it before it writes to the bar
        // again.
        bar.animator = barAnimator // Store the new animator
    }

    fun resetBarHeights() {
        // Uses the current height, so a view with zero height animates bars to zero.
        val minHeight = height * minHeightRatio
        bars.forEach { bar ->
            animateBarHeight(bar, minHeight, 300) // Animate to min height on stop
        }
    }

    /** The recording is paused: the bars stand still until startAnimating. */
    private var paused = false

    fun isPaused() = paused

    fun pause() {
        paused = true
        stopAnimating()
    }

    /** A microphone level in 0..1 moves the bars while not paused. */
    fun addAmplitude(level: Float) {
        if (!paused) animateToLevel(level)
    }

    fun startAnimating() {
        paused = false
        if (animating) return
        // requestLayout is asynchronous, so bars are usually still empty on the next line and the
        // call returns; a later call can start once sizing has happened.
        if (bars.isEmpty()) requestLayout() // Ensure bars are created if view wasn't measured yet
        if (bars.isEmpty()) return // Can't animate if no bars

        animating = true
        animatingRunnable = object : Runnable {
            override fun run() {
                // Guards against a run already posted before stopAnimating removed the callbacks.
                if (!animating) return

                if (bars.isNotEmpty()) {
                    val minHeight = height * minHeightRatio
                    val maxHeight = height * maxHeightRatio

                    bars.forEachIndexed { index, bar ->
                        // Add some randomness to animation
                        val randomFactor = Random.nextFloat() // 0.0 to 1.0
                        // Each bar gets a random target within the min to max band.
                        val targetHeight = CommonUtils.scaleValue(maxHeight, minHeight, randomFactor, minHeight)
                        // Each bar starts 10 ms after the previous one, e.g. bar 5 starts 50 ms
                        // into the cycle; these posts are not removed by stopAnimating.
                        postDelayed(
                            BarHeightRunnable(this@WaveformViewV2, bar, targetHeight),
                            (index * 10).toLong()
                        ) // Stagger start
                    }
                }
                // Reposts itself every 100 ms until animating is false or the callback is removed.
                postDelayed(this, updateDelay) // Loop animation
            }
        }
        post(animatingRunnable!!)
    }


    override fun applySkin() {
        this.barColor = getSkinBarColor()
    }

    fun stopAnimating() {
        if (!animating) return
        animating = false
        animatingRunnable?.let { removeCallbacks(it) }
        animatingRunnable = null
        resetBarHeights() // Reset heights when stopping
    }

    fun stopRandomUpdates() {
        randomUpdateRunnable?.let { removeCallbacks(it) }
        randomUpdateRunnable = null
        resetBarHeights() // Reset heights when stopping
    }

    fun startRandomUpdates() {
        // Removes any pending loop so two loops never run at once.
        this.stopRandomUpdates() // Ensure clean state
        randomUpdateRunnable = object : Runnable {
            override fun run() {
                if (bars.isNotEmpty()) {
                    // Generate a random audio level (0.0 to 1.0)
                    val randomFactor = Random.nextFloat()
                    // Adds up to 0.3 extra so levels skew higher, then clamps to 1.
                    val targetLevel = (randomFactor + (Random.nextFloat() * 0.3f)).coerceIn(0f, 1f)
                    this@WaveformViewV2.animateToLevel(targetLevel)
                }
                postDelayed(this, 200)
            }
        }
        post(randomUpdateRunnable!!)
    }

    /**
     * Animates the bars to a level between 0 and 1.
     */
    fun animateToLevel(level: Float) {
        if (bars.isEmpty()) return

        val clampedLevel = level.coerceIn(0f, 1f) // Ensure level is between 0 and 1
        val minHeight = height * minHeightRatio
        val maxHeight = height * maxHeightRatio
        // A 4 px floor keeps bars visible on short views, e.g. height 20 gives min 2, raised to 4.
        val safeMinHeight = max(minHeight, 4f) // Ensure bars are always visible

        // Scale the audio level to the desired height range
        val targetBaseHeight = CommonUtils.scaleValue(
            maxHeight, safeMinHeight, min(sqrt(clampedLevel.toDouble())
                .toFloat() * 1.5f, 1.0f),
            safeMinHeight
        )

        bars.forEach { bar ->
            // Add slight variance to the target height for each bar
            val randomVariance =
                Random.nextFloat() // Random factor to make bars move differently
            // Each bar lands randomly between the floor and the shared base height.
            val finalTargetHeight = CommonUtils.scaleValue(
                targetBaseHeight,
                safeMinHeight,
                randomVariance,
                safeMinHeight
            ) // Vary between min and base target
            // Animate quickly to the new height
            animateBarHeight(bar, finalTargetHeight, 100) // Short duration for dynamic effect
        }
    }


    // --- View Lifecycle Methods ---

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimating() // Ensure animation stops
        // stopAnimating starts 300 ms reset animators, so these are cancelled right after.
        bars.forEach { it.animator?.cancel() } // Clean up individual animators
    }

    // --- Drawing ---

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bars.forEach { bar ->
            // Draw rounded rectangle for each bar
            tempRect.set(
                bar.x,
                bar.y,
                bar.x + bar.width,
                bar.y + bar.height
            )
            canvas.drawRoundRect(tempRect, barCornerRadius, barCornerRadius, barPaint)
        }
    }
    /**
     * Reused in onDraw to avoid allocating on every frame.
     */
    private val tempRect = RectF() // Reusable RectF for drawing

    // --- Measurement and Layout ---

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recreate bars only if width or height changed or bars are empty
        if (w != lastWidth || h != oldh || bars.isEmpty()) {
            lastWidth = w
            // Cancel existing animations before clearing
            bars.forEach { it.animator?.cancel() }
            bars.clear()

            if (width > 0 && height > 0) {
                // Fits as many bar and gap pairs as the width allows, e.g. width 130 with 4 + 9
                // gives 10 bars.
                val numBars = (width / (barWidth + barSpacing)).toInt()
                if (numBars > 0) {
                    val totalBarWidth = numBars * barWidth + (numBars - 1) * barSpacing
                    // Centres the row, e.g. 10 bars give 4*10 + 9*9 = 121, so the offset is 4.5.
                    val startOffset = (width - totalBarWidth) / 2f
                    val respondingHeight = height * minHeightRatio

                    for (i in 0 until numBars) {
                        bars.add(
                            WaveformBar(
                                x = startOffset + i * (barWidth + barSpacing),
                                y = (height - respondingHeight) / 2, // Start centered
                                width = barWidth,
                                height = respondingHeight,
                                targetHeight = respondingHeight
                            )
                        )
                    }
                    invalidate() // Redraw with new bars
                }
            }
        }
    }

    // --- Internal Data Class ---
    data class WaveformBar(
        var x: Float = 0f,
        var y: Float = 0f,
        var width: Float = 0f,
        var height: Float = 0f,
        var targetHeight: Float = 0f, // Target height for animation
        var animator: ValueAnimator? = null // Store animator per bar
    )
}
