/*
 * Draws an ECG-style waveform from float samples passed to setDataPointList. The newest samples,
 * up to maxDataPoints, are kept in a fixed buffer. onDraw turns them into one Path spread across
 * the width, with an optional dashed grid, an optional dot on the last sample and fixed time
 * labels in a strip at the bottom. Look and capacity come from XML attributes read once in the
 * constructor, and a few setters can change them later. Grid lines and the path are cached.
 * Setters and size changes clear gridValid and pathDirty before invalidate, so the next draw
 * rebuilds them. A min/max decimation into a second buffer is recomputed whenever the data, size
 * or capacity changes.
 */
package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.branorel.smart.R

class ECGView : View {
    //数据部分
    private var dataValues = FloatArray(0) // 大小将根据 maxDataSize 动态设置
    /**
     * Number of leading entries of dataValues that hold samples; entries past this count are stale
     * and are never drawn.
     */
    private var dataCount = 0
    private var hasData = false
    /**
     * Read-only view of the current capacity, which is set from XML or by setMaxDataPoints.
     */
    val maxDataSize: Int
        get() = maxDataPoints

    //绘制部分
    private val linePaint: Paint
    private val gridPaint: Paint
    private val timeLabelPaint: Paint
    private val dotPaint: Paint
    private val dotCenterPaint: Paint
    private val linePath = Path()
    private val gridYLines = ArrayList<Float>()
    private val gridXLines = ArrayList<Float>()
    /**
     * buildGrid sets this flag, and it is cleared whenever width, height or chartHeight can
     * change, so the next onDraw recomputes the grid lines.
     */
    private var gridValid = false
    private var cachedWidth = 0
    private var cachedHeight = 0
    /**
     * False means the waveform path must be rebuilt on the next draw, and true means linePath is
     * current.
     */
    private var pathDirty = false
    /**
     * Window length used by decimateData, where 1 means no decimation.
     */
    private var sampleStep = 1
    /**
     * Number of valid entries that the last decimation pass wrote into decimatedValues.
     */
    private var decimatedCount = 0
    private var decimatedValues = FloatArray(0) // 初始为空，大小与 dataValues 一致

    //常量参数
    //线条颜色
    private var lineColor = 0xFF00FF00.toInt() // 绿色

    //线宽
    private var lineWidth = 4f // 线条宽度

    //网格线颜色
    private var gridColor = Color.argb(50, 0, 255, 0) // 半透明绿色

    //网格线宽
    private var gridWidth = 1f // 网格线宽度

    //网格虚线参数
    private var dashLength = 10f // 虚线长度
    private var gapLength = 5f // 间隔长度

    //文本文字上边距参数
    private var textMarginTop = 10f // 可配置的top边距
    private val valueRange = 8f // 可显示数值范围 ±4

    //实时点半径参数
    private var dotRadius = 10f // 实时点半径

    //是否显示横坐标
    private var showTimeMarkers = true // 是否显示时间刻度

    //是否显示网格线
    private var showGrid = true // 是否显示网格，默认为true

    //横坐标文字颜色
    private var timeMarkerColor = Color.parseColor("#666666") // 时间刻度颜色

    //最大数据点数
    private var maxDataPoints = 1000

    //是否显示实时点
    private var showLastDot = false // 是否显示实时点，默认为false

    // 显示区域：固定显示12秒
    private val timeLabels = listOf("0s", "2.5s", "5s", "7.5s", "10s", "12s")
    /**
     * Distance from the bottom of the view to the label baseline; chartHeight also subtracts it.
     */
    private val labelOffset = 15f // 标签距离底部的偏移量
    /**
     * Space kept for the label text while time markers are shown.
     */
    private val timeLabelHeight = 30f // 时间刻度区域高度

    // 绘图区域高度（减去时间刻度部分）
    private val chartHeight: Float
        get() = if (showTimeMarkers) {
            (height - timeLabelHeight - labelOffset - textMarginTop)
        } else {
            // With markers, a 300 px tall view with the default spacing gives 300 − 30 − 15 − 10 =
            // 245 px of chart; without markers the whole height is used.
            height.toFloat()
        }

    // 构造函数：支持属性设置
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two shorter constructors delegate here. Attributes are applied before the buffers and
     * paints are created, so the paints pick up the XML colors and widths.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //从XML或构造函数设置属性
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ECGView, defStyleAttr, 0)
            lineColor = a.getColor(R.styleable.ECGView_lineColor, 0xFF00FF00.toInt())
            lineWidth = a.getDimension(R.styleable.ECGView_lineWidth, 4f)
            // The XML fallback for gridColor is gray; the field's initial translucent green
            // applies only when no attributes are passed.
            gridColor = a.getColor(R.styleable.ECGView_gridColor, Color.GRAY)
            gridWidth = a.getDimension(R.styleable.ECGView_gridWidth, 1f)
            dashLength = a.getDimension(R.styleable.ECGView_dashLength, 10f)
            gapLength = a.getDimension(R.styleable.ECGView_gapLength, 5f)
            textMarginTop =
                a.getDimension(R.styleable.ECGView_textMarginTop, 10f)

            // 点半径
            dotRadius = a.getDimension(R.styleable.ECGView_dotRadius, 10f)
            // showLastDot 属性支持
            showLastDot = a.getBoolean(R.styleable.ECGView_showLastDot, false)

            showTimeMarkers =
                a.getBoolean(R.styleable.ECGView_showTimeMarkers, true)
            showGrid = a.getBoolean(R.styleable.ECGView_showGrid, true)
            timeMarkerColor =
                a.getColor(R.styleable.ECGView_timeMarkerColor, Color.parseColor("#666666"))

            // 读取 maxDataPoints 属性（如果没配置则默认 1000）
            maxDataPoints = a.getInteger(R.styleable.ECGView_maxDataPoints, 1000)
            // The TypedArray must be recycled once all reads are done, and it must not be read
            // after this line.
            a.recycle()
        }

        // 初始化 dataValues 和 decimatedValues
        dataValues = FloatArray(maxDataPoints)
        // Both buffers are allocated after any XML maxDataPoints has been read, so their length
        // equals the starting capacity.
        decimatedValues = FloatArray(maxDataPoints)

        // 初始化画笔
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
            // 启用抗锯齿和平滑
            pathEffect = CornerPathEffect(10f)
        }

        gridPaint = Paint().apply {
            color = gridColor
            strokeWidth = gridWidth
            // Dashes and gaps alternate along every grid line, starting with a dash at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
        }

        timeLabelPaint = Paint().apply {
            color = timeMarkerColor
            // Label size is a fixed 30 px that no attribute can change; center alignment puts the
            // middle of each label on its x position.
            textSize = 30f
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        // 点绘制画笔（实心 + 抗锯齿）
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.FILL
        }
        // Drawn inside the dotPaint circle with a radius 3 px smaller, which leaves a ring in the
        // line color.
        dotCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    //降采样：覆盖式写入到 decimatedValues，decimatedCount 记录写入长度（务必保证 step 小于 dataValues 长度）
    private fun decimateData() {
        val viewWidth = width
        if (viewWidth <= 0) return
        // Decimation starts only when there are more than two samples per pixel. For example,
        // width 400 and 1000 samples give a step of 1000 / 400 + 1 = 3, while 800 samples keep a
        // step of 1.
        sampleStep = if (dataCount > viewWidth * 2) (dataCount / viewWidth) + 1 else 1
        // With a step of 1 the method returns early and leaves decimatedCount and decimatedValues
        // from the previous pass unchanged.
        if (sampleStep <= 1) return
        if (dataCount == 0) {
            decimatedCount = 0
            return
        }
        var i = 0
        var writeIndex = 0
        while (i < dataCount) {
            // The last window is clipped to dataCount, so it can be shorter than sampleStep.
            val end = (i + sampleStep).coerceAtMost(dataCount)
            val winSize = end - i
            // A one-sample window adds one value, and wider windows add their min and then their
            // max, so peaks survive. For 1000 samples and step 3, this writes 333 pairs plus one
            // single value, 667 entries in all.
            if (winSize <= 1) {
                decimatedValues[writeIndex++] = dataValues[i]
            } else {
                var minVal = dataValues[i]
                var maxVal = minVal
                var k = i
                while (k < end) {
                    val v = dataValues[k]
                    if (v < minVal) minVal = v
                    if (v > maxVal) maxVal = v
                    k++
                }
                decimatedValues[writeIndex++] = minVal
                // Guards the second write so it never runs past the end of decimatedValues.
                if (writeIndex < decimatedValues.size) {
                    decimatedValues[writeIndex++] = maxVal
                }
            }
            i += sampleStep
        }
        decimatedCount = writeIndex
    }

    //构建表格
    private fun buildGrid() {
        // Before layout there is no size to divide, so gridValid stays false and onDraw tries
        // again.
        if (width <= 0 || height <= 0) return
        gridYLines.clear()
        gridXLines.clear()
        val w = width.toFloat()
        val h = chartHeight
        val hSpacing = w / 10f
        var x = 0f
        // Ten equal columns give 11 vertical lines from 0 to w; the 0.1 tolerance keeps the last
        // line at w despite float rounding in the repeated additions.
        while (x <= w + 0.1f) {
            gridXLines.add(x)
            x += hSpacing
        }
        // Six rows give seven horizontal lines from the top down to chartHeight, so none fall in
        // the label strip.
        val vSpacing = h / 6f
        for (i in 0..6) {
            gridYLines.add(i * vSpacing)
        }
        gridValid = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制网格（只在开关打开时绘制）
        if (showGrid) {
            // Grid lines are computed lazily here after any change that cleared gridValid.
            if (!gridValid) buildGrid()
            val h = chartHeight
            // 垂直虚线
            for (x in gridXLines) {
                canvas.drawLine(x, 0f, x, h, gridPaint)
            }
            // 水平虚线 - 使用绘图区域高度
            for (y in gridYLines) {
                canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
            }
        }

        // 绘制实时波形
        if (hasData) {
            // The path is rebuilt when a setter or a size change cleared pathDirty, or when the
            // size no longer matches the cached one; otherwise the previous linePath is drawn as
            // it is.
            if (!pathDirty || cachedWidth != width || cachedHeight != height) {
                if (dataCount == 0) {
                    linePath.reset()
                    pathDirty = true
                } else {
                    val viewW = width.toFloat()
                    val viewH = chartHeight
                    // The chart height covers valueRange units, so ±4 reaches the top and bottom.
                    // With a 245 px chart, yRange is 30.625, and a value of 2 lands at 122.5 −
                    // 61.25 = 61.25.
                    val yRange = viewH / valueRange
                    val centerY = viewH / 2
                    // X spacing comes from the capacity, not from dataCount. Fewer samples than
                    // maxDataPoints therefore fill only the left part of the view. For example,
                    // width 999 and capacity 1000 give 1 px per sample.
                    val step = viewW / (maxDataPoints - 1)

                    linePath.reset()
                    // Y grows downward, so positive values are drawn above centerY.
                    linePath.moveTo(0f, centerY - dataValues[0] * yRange)
                    for (i in 1 until dataCount) {
                        val x = i * step
                        linePath.lineTo(x, centerY - dataValues[i] * yRange)
                    }
                    pathDirty = true
                    cachedWidth = viewW.toInt()
                    cachedHeight = height
                }
            }
            canvas.drawPath(linePath, linePaint)

            // 绘制最后一个点
            if (showLastDot && dataCount > 0) {
                val viewW = width.toFloat()
                val viewH = chartHeight
                val yRange = viewH / valueRange
                val centerY = viewH / 2

                // 计算最后一个点的坐标
                val lastValue = dataValues[dataCount - 1]
                val stepX = viewW / (maxDataPoints - 1)
                val dotX = (dataCount - 1) * stepX
                val dotY = centerY - lastValue * yRange

                // 绘制点（实心，背景色 + 线色）
                canvas.drawCircle(dotX, dotY, dotRadius, dotPaint)
                // 绘制点中心（小白圆，可选，视觉更清晰）
                canvas.drawCircle(dotX, dotY, dotRadius - 3f, dotCenterPaint)
            }
        }


        // 绘制时间刻度文字（0s, 2.5s, 5s, ...）
        if (showTimeMarkers) {
            val w = width.toFloat()
            // Labels are placed from the full view height, so their baseline sits labelOffset
            // above the bottom, below the chart area.
            val h = height.toFloat()

            // 计算每个时间点的X坐标
            val totalPoints = timeLabels.size
            // Six labels give five equal intervals across the full width, for example 0, 200, …
            // 1000 for a 1000 px view, no matter how many samples are shown.
            val xStep = w / (totalPoints - 1)

            // 绘制每个时间标签
            timeLabels.forEachIndexed { index, text ->
                val x = index * xStep
                // 在时间刻度区域底部绘制文字
                canvas.drawText(text, x, h - labelOffset, timeLabelPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size invalidates both the cached path and the grid; decimation and the grid are
        // recomputed here for the new width and height.
        pathDirty = false
        gridValid = false
        cachedWidth = w
        cachedHeight = h
        decimateData()
        buildGrid()
    }

    /**
     * 设置数据点
     * 在调用 setDataPointList 时,如果数据量未超过 Max_Data_Points,就全部显示;
     * 如果超过,则只显示最后 Max_Data_Points 个点,
     * 并且这些显示的数据会填充在 dataValues 数组的前部
     * @param list
     */
    fun setDataPointList(list: List<Float>) {
        // First, capture the total number of points in the input list.
        val totalInputPoints = list.size

        // Reset the internal data count *before* processing.
        dataCount = 0

        // Determine the starting index in the input list to copy from.
        // This is the index of the first point we will actually process.
        // It should be the max of 0 and (totalInputPoints - maxDataPoints).
        val startIndex = (totalInputPoints - maxDataPoints).coerceAtLeast(0)

        // Now, copy points starting from startIndex, up to maxDataPoints.
        // The loop's upper bound is the minimum of the total input size or maxDataPoints.
        val copyLimit = minOf(totalInputPoints, maxDataPoints)

        // With 1200 input values and a capacity of 1000, startIndex is 200, and list[200..1199] is
        // copied into dataValues[0..999]. An empty list leaves dataCount at 0 and hasData false,
        // so no waveform is drawn.
        for (i in 0 until copyLimit) {
            dataValues[i] = list[startIndex + i] // Copy from the calculated startIndex
            dataCount++ // Increment internal count
        }

        hasData = dataCount > 0
        decimateData()
        // Clearing pathDirty makes onDraw rebuild linePath from the new samples.
        pathDirty = false
        invalidate()
    }

    // 公共方法：设置点半径
    fun setDotRadius(radius: Float) {
        dotRadius = radius
        invalidate()
    }

    // 修改最大点数
    fun setMaxDataPoints(max: Int) {
        // Capacities of zero or below are ignored.
        if (max <= 0) return

        val oldCount = dataCount

        // 当前数据量超过新上限时，把最新的点移到数组前部
        if (max < maxDataPoints && oldCount > max) {
            // Keeps the newest max samples: with 1000 stored and a max of 600, entries 400..999
            // move to 0..599. The array itself is not shrunk.
            val start = oldCount - max
            System.arraycopy(dataValues, start, dataValues, 0, max)
            dataCount = max
        }

        // 如果新容量变大了，直接扩大数组大小
        if (max > dataValues.size) {
            val newArray = FloatArray(max)
            System.arraycopy(dataValues, 0, newArray, 0, dataCount)
            dataValues = newArray

            // decimatedValues 也需要同步扩容！
            val newDecimatedArray = FloatArray(max)
            System.arraycopy(decimatedValues, 0, newDecimatedArray, 0, decimatedCount)
            decimatedValues = newDecimatedArray
        }

        maxDataPoints = max
        decimateData() // 重新降采样
        // The new capacity changes the x spacing in onDraw, so the path must be rebuilt.
        pathDirty = false
        invalidate()
    }


    // 设置是否显示时间刻度
    fun setShowTimeMarkers(show: Boolean) {
        showTimeMarkers = show
        // The time-marker setting changes chartHeight, so the path and the grid must be rebuilt.
        pathDirty = false
        gridValid = false
        invalidate()
    }

    // 设置时间刻度文字颜色
    fun setTimeMarkerColor(color: Int) {
        timeMarkerColor = color
        // The paint is updated directly because the constructor configured timeLabelPaint only
        // once.
        timeLabelPaint.color = color
        invalidate()
    }

    // 设置文字距离顶部的距离
    fun setTextMarginTop(margin: Float) {
        textMarginTop = margin
        // textMarginTop is part of chartHeight, so both the path and the grid are rebuilt.
        pathDirty = false
        gridValid = false
        invalidate()
    }

    fun setShowGrid(show: Boolean) {
        showGrid = show
        // Only toggles drawing; no cached geometry is reset.
        invalidate()
    }

    // 设置是否显示实时点
    fun setShowLastDot(show: Boolean) {
        showLastDot = show
        invalidate()
    }
}
