/*
 * Draws a pill-shaped segmented switch on a canvas: a rounded background, a rounded thumb behind
 * the selected tab and centered tab titles. Titles arrive through setTitle, and onMeasure derives
 * cornerRadius, paddingSide and tabWidth from the measured size. onDraw places the thumb between
 * previousIndex and currentIndex according to the animator's progress. onTouchEvent turns a tap
 * that lifts on the same tab it pressed into a new currentIndex and starts the animator, whose end
 * reports the tab to the listener. Tabs after the first can require a login, and applySkinColors
 * repaints the thumb, text and background when the skin changes.
 */
package com.branorel.smart.ui.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mine.login.LoginActivity
import kotlin.math.abs
import skin.support.widget.SkinCompatHelper
import skin.support.widget.SkinCompatSupportable

class QSwitchButtonView : View, SkinCompatSupportable {

    private var paddingSide = 0f
    /**
     * Animation length in milliseconds, read from qwv_duration with 250 as the default.
     */
    private var duration = 0
    private var animator: ValueAnimator? = null
    /**
     * Fraction of the thumb's move from previousIndex to currentIndex, from 0 to 1. Touches are
     * ignored while it is strictly between those values.
     */
    private var progress = 0f
    private var listener: OnTabSelectedListener? = null

    private var mainColorResId = 0 // 主色资源id
    private var secondaryColorResId = 0 // 副色资源id

    var activity: BaseActivity? = null
        /**
         * Renamed on the JVM so the generated setter does not clash with the explicit setActivity
         * method below.
         */
        @JvmName("assignActivity") set

    /** The screen that opens the login when a gated tab is tapped while logged out. */
    fun setActivity(activity: BaseActivity?) {
        this.activity = activity
    }
    /**
     * Measured size in pixels, written by onMeasure and zero until the first measure.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var tempRect: Rect? = null
    private var tempRectF: RectF? = null
    private var thumbPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var primaryTextPaint: Paint? = null // 主字体色
    private var secondaryTextPaint: Paint? = null // 副字体色
    private var tabCount = 0
    /**
     * Width of one tab in pixels: the width left between the two side paddings divided by the tab
     * count, with a count of zero treated as one.
     */
    private var tabWidth = 0f

    // safari-like action here retain original state if user moved his finger out of the view
    private var downX = 0f
    private var downY = 0f
    /**
     * previousIndex is the tab the thumb starts from and currentIndex the tab it moves to or rests
     * on. pendingIndex is the tab pressed on ACTION_DOWN, which ACTION_UP must match before
     * currentIndex changes.
     */
    private var previousIndex = 0
    private var currentIndex = 0
    private var pendingIndex = 0
    /**
     * Distance in pixels a finger may drift before the gesture counts as moved and no longer as a
     * tap.
     */
    private var touchSlop = 0
    private var moved = false

    // attributes
    private var cornerRadius = 0f
    private var titles: Array<String>? = null
    private var textSize = 0
    private var primaryColor = 0
    private var subColor = 0
    private var mainColor = 0 // 主字体颜色
    private var textColor = 0
    private var subTextColor = 0 // 副字体颜色
    /**
     * Inset in pixels of the background rectangle from every edge, while paddingSide instead
     * widens the thumb and offsets the tabs horizontally.
     */
    private var padding = 0f

    /**
     * 是否要求登陆才能操作
     *
     * **/
    var requireLoginForSecondaryTabs = true
        /**
         * Renamed on the JVM so the generated setter does not clash with
         * setRequireLoginForSecondaryTabs below.
         */
        @JvmName("assignRequireLoginForSecondaryTabs") set

    fun setRequireLoginForSecondaryTabs(require: Boolean) {
        requireLoginForSecondaryTabs = require
    }
    constructor(context: Context) : super(context) {
        // Attributes are parsed before init because init copies the parsed size, colors and
        // duration into the paints and the animator.
        parseAttributes(context, null)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(context, attrs)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        parseAttributes(context, attrs)
        init(context)
    }

    fun applySkinColors() {
        // A result of 0 skips this block and leaves these paints with the colors init gave them.
        val mainColorId = SkinCompatHelper.checkResourceId(mainColorResId)
        if (mainColorId != 0) {
            val mainColor =
                SkinCompatPreviewResources.getColor(mainColorId, context, isInEditMode)
            primaryTextPaint!!.color = mainColor
            thumbPaint!!.color = mainColor // thumb「已选中小块」
        }
        val secondColorId = SkinCompatHelper.checkResourceId(secondaryColorResId)
        if (secondColorId != 0) {
            // The secondary text paint takes the ring_main color rather than this color, and only
            // the background uses the skinned secondary color.
            val subColor =
                SkinCompatPreviewResources.getColor(secondColorId, context, isInEditMode)
            // 副字体
            secondaryTextPaint!!.color =
                SkinCompatPreviewResources.getColor(R.color.ring_main, context, isInEditMode)
            // 背景
            backgroundPaint!!.color = subColor
        }
        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate()
    }

    private fun init(context: Context) {

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Titles are not read from attributes, so this stays 0 until setTitle supplies them. Until
        // then onDraw draws nothing and touches are ignored.
        tabCount = if (titles != null) titles!!.size else 0

        tempRect = Rect()
        tempRectF = RectF()

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        thumbPaint?.color = primaryColor
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint?.color = subColor

        primaryTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        primaryTextPaint?.textSize = textSize.toFloat()
        primaryTextPaint?.textAlign = Paint.Align.CENTER

        secondaryTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        secondaryTextPaint?.textSize = textSize.toFloat()
        secondaryTextPaint?.textAlign = Paint.Align.CENTER

        primaryTextPaint?.color = mainColor // 未选中的tab字体颜色
        secondaryTextPaint?.color = subTextColor // 带背景色选中状态下tab的字体颜色

        // Each run moves progress from 0 to 1, and onDraw interpolates the thumb position with it.
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.duration = duration.toLong()
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            invalidate()
        }
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Cancelling a running animator also ends it, and this check keeps a run that
                // stopped short of 1 from reporting a selection.
                if (progress == 1.0f) {
                    if (listener != null) {
                        listener!!.onTabSelected(currentIndex)
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
        })

        // Applied last so that, when the attributes name color resources, the skinned colors
        // replace the raw colors set above.
        applySkinColors()
    }

    private fun parseAttributes(context: Context, attributes: AttributeSet?) {
        val a = context.obtainStyledAttributes(attributes, R.styleable.QWitchButton)
        textSize = a.getDimension(
            R.styleable.QWitchButton_qwv_textSize,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14f,
                this.resources.displayMetrics
            )
        ).toInt()
        mainColor = a.getColor(R.styleable.QWitchButton_qwv_colorMain, Color.BLACK)
        // Kept alongside the raw color so applySkinColors can resolve it again for the current
        // skin. It is 0 when the attribute is not a resource reference.
        mainColorResId = a.getResourceId(R.styleable.QWitchButton_qwv_colorMain, 0)
        textColor = a.getColor(R.styleable.QWitchButton_qwv_textColor, Color.BLACK)
        primaryColor = mainColor

        subTextColor = a.getColor(R.styleable.QWitchButton_qwv_colorSub, Color.WHITE)
        secondaryColorResId = a.getResourceId(R.styleable.QWitchButton_qwv_colorSub, 0)
        subColor = subTextColor

        padding = a.getDimension(R.styleable.QWitchButton_qwv_padding, 0f) // 内边距
        // A value of -1 means not set, and onMeasure then replaces it with 0.85 of the corner
        // radius.
        paddingSide = a.getDimension(R.styleable.QWitchButton_qwv_paddingSide, -1f) // 内边距
        duration = a.getInteger(R.styleable.QWitchButton_qwv_duration, 250) // 动画时长
        a.recycle()
    }

    fun updateSelection(animate: Boolean) {
        // Moves the thumb from the current tab back to tab 0. With animate false it jumps there by
        // setting progress to 1 at once, and only the animated path reaches the listener through
        // onAnimationEnd.
        previousIndex = currentIndex
        currentIndex = 0
        if (animate) {
            if (animator != null) {
                // Cancelling first stops a run in progress before the animator restarts from 0.
                animator?.cancel()
            }
            animator?.start()
        } else {
            progress = 1f
            invalidate()
        }
    }

    /**
     * Sets titles to draw, set it each time,
     * when one of the titles was changed
     *
     *
     * View don't copy titles.
     * Only links to array.
     * Don't change titles without calling of this method.
     *
     * @param title Array of titles
     */
    fun setTitle(title: Array<String>?) {
        // Null or empty input leaves the previous titles and tab count unchanged.
        if (title == null || title.size == 0) {

            return
        }

        titles = title
        tabCount = titles!!.size
        val count = if (tabCount > 0) tabCount else 1
        // Before the first measure viewWidth is 0, so this width is final only once onMeasure
        // recomputes it.
        tabWidth = (viewWidth - paddingSide * 2) / count

        postInvalidate()
    }

    // 换肤时调用这个方法
    override fun applySkin() {
        applySkinColors()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //最外层背景
        if (tabCount > 0) {
            tempRect!![0, 0, viewWidth] = viewHeight
            tempRectF!!.set(tempRect!!)
            tempRect!![padding.toInt(), padding.toInt(), (viewWidth - padding).toInt()] =
                (viewHeight - padding).toInt()
            tempRectF!!.set(tempRect!!)
            // The background is the view rectangle inset by padding on all sides, with its ends
            // rounded by cornerRadius.
            canvas.drawRoundRect(tempRectF!!, cornerRadius, cornerRadius, backgroundPaint!!)

            // 中间选中区块
            val previewLeft = (paddingSide + (previousIndex * tabWidth))
            val currentLeft = (paddingSide + (currentIndex * tabWidth))
            // Linear interpolation of the thumb's left edge. With tabWidth 88.5, paddingSide 17,
            // previousIndex 0, currentIndex 2 and progress 0.5, left = 17 + (194 − 17) × 0.5 =
            // 105.5.
            val left = previewLeft + ((currentLeft - previewLeft) * progress)
            // The thumb extends paddingSide beyond the tab on each side and spans the full height,
            // so on tab 0 it starts at x 0.
            tempRect!![(left - paddingSide).toInt(), 0, (left + tabWidth + paddingSide).toInt()] =
                viewHeight
            tempRectF!!.set(tempRect!!)
            canvas.drawRoundRect(tempRectF!!, cornerRadius, cornerRadius, thumbPaint!!)

            // 字
            val fm = primaryTextPaint!!.fontMetrics
            val fontHeight = Math.ceil((fm.descent - fm.top).toDouble()) + 2

            // Integer arithmetic: with height 40 and descent minus top of 19.3, fontHeight is 20 +
            // 2 = 22 and the baseline is (40 + 11) / 2 = 25.
            val textBaseY =
                (viewHeight + (fontHeight / 2).toFloat().toInt()) / 2

            for (index in 0 until tabCount) {
                val textCenterX =
                    paddingSide + index * tabWidth + tabWidth / 2
                val isSelectedItem =
                    (left + tabWidth / 2 - paddingSide).coerceAtLeast(0f) / tabWidth

                // Only the tab under the thumb's center gets the secondary paint, and only if it
                // is the start or target tab, so tabs passed over mid-animation keep the primary
                // paint.
                if (isSelectedItem.toInt() == index && (isSelectedItem.toInt() == currentIndex || isSelectedItem.toInt() == previousIndex)) {
                    canvas.drawText(
                        titles!![index],
                        textCenterX,
                        textBaseY.toFloat(),
                        secondaryTextPaint!!
                    )
                } else {
                    if (primaryTextPaint != null) {
                        // Every unselected title is drawn in textColor, which also replaces the
                        // color applySkinColors set on this paint.
                        primaryTextPaint!!.color = textColor
                    }
                    canvas.drawText(
                        titles!![index],
                        textCenterX,
                        textBaseY.toFloat(),
                        primaryTextPaint!!
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Half the height, so the rounded rectangles become pills, and a height of 40 gives 20.25.
        cornerRadius = (viewHeight + 0.5f) / 2
        var paddingSide = this.paddingSide
        if (paddingSide == -1f) {
            // Example: height 40 gives cornerRadius 20.25 and paddingSide about 17.21, and with
            // width 300 and three tabs tabWidth is (300 − 34.43) / 3 ≈ 88.52. The replaced value
            // is stored, so later measures keep it.
            paddingSide = cornerRadius * 0.85f
        }
        this.paddingSide = paddingSide
        val tabsCount = if (tabCount > 0) tabCount else 1
        tabWidth = (viewWidth - paddingSide * 2) / tabsCount
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var updateRequired = false
        // Touches are handled only when at least one tab exists and no animation is midway, and
        // otherwise false is returned.
        if (tabCount > 0 && (progress == 0f || progress == 1f)) {
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = x
                    downY = y
                    // Example: with paddingSide 17.21 and tabWidth 88.52, x 150 gives 1.5, which
                    // truncates to tab 1.
                    pendingIndex = ((downX - paddingSide) / tabWidth).toInt()
                    val index = pendingIndex
                    // A logged-out user pressing any tab after the first gets a toast and the
                    // login screen instead. Returning true keeps the rest of the gesture coming,
                    // with pendingIndex set to 0.
                    if (requireLoginForSecondaryTabs && index > 0) {
                        try {
                            if (!UserConfig.getInstance()!!.loginStatus) {
                                pendingIndex = 0
                                if (activity != null) {
                                    activity!!.getString(R.string.qc_text_245)?.let { showToast(it, 0) }
                                }
                                if (activity != null) {
                                    activity!!.startActivity(Intent(activity, LoginActivity::class.java))
                                }
                                return true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Clamps the pressed index to 0..tabCount-1, since presses inside paddingSide
                    // or past the last tab compute out of range.
                    if (pendingIndex < 0) {
                        pendingIndex = 0
                    }
                    if (pendingIndex > tabCount - 1) {
                        pendingIndex = tabCount - 1
                    }
                    moved = false
                    // Returning false for a press on the current tab means, under Android's touch
                    // dispatch, that this view receives no further events of that gesture, so
                    // tapping the selected tab does nothing.
                    if (pendingIndex != currentIndex) {
                        updateRequired = true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!moved) {
                        moved =
                            abs(x - downX) > touchSlop || abs(y - downY) > touchSlop
                    }
                    // Once the finger passes touchSlop, later events return false and the UP below
                    // ends without selecting.
                    updateRequired = !moved
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A moved or cancelled gesture, or a lift outside the view bounds, keeps the
                    // current selection.
                    if (moved || event.action == MotionEvent.ACTION_CANCEL) {
                        return updateRequired
                    }
                    if (x < 0 || x > viewWidth) {
                        return updateRequired
                    }
                    if (y < 0 || y > viewHeight) {
                        return updateRequired
                    }
                    var actualIndex = ((x - paddingSide) / tabWidth).toInt()
                    if (actualIndex < 0) {
                        actualIndex = 0
                    }
                    if (actualIndex > tabCount - 1) {
                        actualIndex = tabCount - 1
                    }
                    // The tap selects a tab only if it lifts on the same tab it pressed.
                    if (actualIndex != pendingIndex) {
                        return updateRequired
                    }
                    previousIndex = currentIndex
                    currentIndex = pendingIndex
                    if (animator != null) {
                        animator?.cancel()
                    }
                    // The listener hears currentIndex from onAnimationEnd once progress reaches 1.
                    animator?.start()
                    updateRequired = true
                }
                else -> {
                    return super.onTouchEvent(event)
                }
            }
        }
        return updateRequired
    }

    fun setOnTabSelectedListener(l: OnTabSelectedListener?) {
        this.listener = l
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can be passed to setOnTabSelectedListener.
     */
    fun interface OnTabSelectedListener {
        /**
         * Sent when the selected tab change.
         *
         * @param position which was selected
         */
        fun onTabSelected(position: Int)
    }

    companion object {


        const val UNSET = 0
    }
}
