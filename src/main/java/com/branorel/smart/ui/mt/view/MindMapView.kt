/*
 * Lays out and draws a horizontal tree from a view model's root node, and lets the user pan,
 * pinch-zoom, tap and double-tap it. Once the view has a size, onLayout runs computeLayout. That
 * gives every node a position and level through layoutNode, measures the visible extent with
 * expandBounds, and fits it to the view with fitContent. onDraw applies scale and offset to the
 * canvas, then draws the root lead-in line, the curved connections and the dots with their wrapped
 * titles. Layout spacing, bounds and drawing all measure text with the one textPaint and the same
 * wrapping. Taps are mapped back into content coordinates and hit-tested against node positions,
 * and data changes trigger a relayout that restores the current zoom and pan.
 */
package com.branorel.smart.ui.mt.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

import com.branorel.smart.ui.mt.model.MindMapNodeModel
import com.branorel.smart.ui.mt.model.MindMapViewModel

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class MindMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setViewModel; while null, no map is laid out or drawn and taps are ignored.
     */
    private var viewModel: MindMapViewModel? = null

    // 配置参数
    private val MIN_SCALE_RATIO = 0.5f
    /**
     * Upper zoom bound; the lower bound is derived from initialScale in onScale and in the
     * data-change callback.
     */
    private val MAX_SCALE = 3.0f
    /**
     * Dot radius in pixels; it also pads the content bounds around each node.
     */
    private val NODE_RADIUS = 4.dpToPx()
    /**
     * Hit-test radius in content coordinates, so the touch area on screen is this radius times
     * scale.
     */
    private val TOUCH_RADIUS = 10.dpToPx()
    private val TEXT_SIZE = 9.dpToPx()
    /**
     * Wrap width for titles; a line exceeds it only when the line holds a single character.
     */
    private val MAX_TEXT_WIDTH = 70.dpToPx()
    /**
     * Raw pixel gap between the dot and its title block; unlike the dpToPx values it does not
     * follow screen density.
     */
    private val TITLE_OFFSET = 20f
    private val LINE_SPACING = 4.dpToPx()
    /**
     * Like PADDING this is a plain pixel value; together they put the root at x = 200 in content
     * coordinates.
     */
    private val MARGIN_LEFT = 120f
    /**
     * Fraction of the horizontal span between the two connector points by which the Bézier control
     * points are pushed out.
     */
    private val TRIANGLE_CURVE_RATIO = 0.6f
    private val LEVEL_GAP = 40.dpToPx()
    /**
     * Space added after the parent's title width when stepping right to the child column.
     */
    private val TEXT_PADDING = 60.dpToPx()

    /**
     * Start stub = child title width × 0.3 clamped to [20dp, 100dp]; the end stub below uses 0.5
     * and [30dp, 100dp].
     */
    private val START_CONNECTOR_MIN = 20.dpToPx()
    private val START_CONNECTOR_MAX = 100.dpToPx()
    private val START_CONNECTOR_RATIO = 0.3f

    private val END_CONNECTOR_MIN = 30.dpToPx()
    private val END_CONNECTOR_MAX = 100.dpToPx()
    private val END_CONNECTOR_RATIO = 0.5f

    /**
     * Vertical space per leaf; each sibling pair is spaced by its larger leaf count times this.
     */
    private val SIBLING_VERTICAL_GAP = 40.dpToPx()
    /**
     * Margin added around the content bounds, and also the x where the root lead-in line begins.
     */
    private val PADDING = 80f

    // 缩放和偏移
    // 内容边界信息
    private var contentWidth = 0f
    private var contentHeight = 0f
    /**
     * Pan offset in content units, applied before scaling, so a content point p lands on screen at
     * (p + offset) × scale.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    /**
     * Set by computeLayout; while false onDraw draws no map and onLayout tries the layout again.
     */
    private var layoutComputed = false
    /**
     * Current zoom; initialScale holds the fitted value from fitContent and anchors the lower zoom
     * bound.
     */
    private var scale = 1f
    private var initialScale = 1f
    /**
     * Share of each view dimension that the fitted content may fill.
     */
    private val FIT_RATIO = 0.9f

    /**
     * Property initialisers that call this run after the FrameLayout constructor, so resources is
     * already available.
     */
    private fun Int.dpToPx(): Float = this * resources.displayMetrics.density

    // 画笔
    private val linePaint = Paint().apply {
        // Shared by every connection; its colour is set per child just before drawing.
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Used both to measure and to draw titles, so textSize must be TEXT_SIZE whenever measureTitle
     * runs or spacing and drawn text disagree.
     */
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = TEXT_SIZE
        typeface = Typeface.DEFAULT_BOLD
    }

    private val nodePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    // 内容边界
    private var contentBounds = RectF()

    /**
     * A background drawable, here fully transparent, makes this ViewGroup draw itself, so onDraw
     * gets called.
     */
    init {
        setBackgroundColor(0)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun computeLayout() {
        if (viewModel == null) return

        println("🚀 开始初始化思维导图内容...")

        // 从根节点开始布局
        val rootX = MARGIN_LEFT + PADDING
        // Root starts at (200, 580) in content pixels; fitContent re-centres the bounds
        // afterwards, so only relative positions matter.
        val rootY = (500f) + PADDING

        // Positions every node, including those under collapsed parents, before bounds are
        // measured.
        layoutNode(viewModel!!.rootNode, rootX, rootY, 0)

        // 计算整体边界
        val bounds = calculateContentBounds(viewModel!!.rootNode)
        // Bounds cover only expanded branches, so collapsed subtrees do not affect the fit.
        contentBounds = bounds

        // 添加边距
        contentBounds.left -= PADDING
        contentBounds.top -= PADDING
        contentBounds.right += PADDING
        contentBounds.bottom += PADDING

        // 计算内容实际宽高
        contentWidth = contentBounds.width()
        contentHeight = contentBounds.height()

        println("📏 内容边界: $contentBounds")
        println("📏 内容尺寸: ${contentWidth}x${contentHeight}")

        // 计算适合的缩放比例
        fitContent()

        // Also set when fitContent returned early for a zero-size view, in which case scale and
        // offsets keep their old values.
        layoutComputed = true
        println("✅ 布局计算完成")
        invalidate()
    }

    /**
     * Puts the node at (x, y), then places all its children in one column to the right, spread
     * vertically around y, and recurses depth-first. Sibling gaps come from countLeaves, so a
     * subtree with more leaves gets more room.
     */
    private fun layoutNode(node: MindMapNodeModel, x: Float, y: Float, level: Int) {
        node.position = PointF(x, y)
        node.level = level

        // Leaves keep only their position and level.
        if (node.children.isEmpty()) return

        // 计算子节点位置
        val childCount = node.children.size

        // The starting value is replaced below, because a node reaching this point has at least
        // one child.
        var textOffset = LEVEL_GAP
        if (childCount > 0) {
            // 计算当前层级的基础偏移，确保所有节点的连接线都有足够空间
            val currentLevelEndDistance = END_CONNECTOR_MAX

            // 计算子节点的文本宽度，并考虑它们的结束连接线距离
            var maxChildEndConnectorExtra = 0f
            for (child in node.children) {
                val childTextSize = measureTitle(child.title)
                val childEndDistance = childTextSize.width * END_CONNECTOR_RATIO
                val childEndExtra = if (childEndDistance > END_CONNECTOR_MAX) {
                    childEndDistance - END_CONNECTOR_MAX
                } else 0f
                // Keeps the largest amount by which a child's half-width end stub exceeds
                // END_CONNECTOR_MAX; the column moves right by that much.
                maxChildEndConnectorExtra = max(maxChildEndConnectorExtra, childEndExtra)
            }

            // 计算当前节点的文本宽度
            val textSize = measureTitle(node.title)

            // 总偏移 = 文本宽度 + 基础间距 + 当前层连接线 + 子节点最大额外空间
            textOffset = max(
                textSize.width + TEXT_PADDING + currentLevelEndDistance + maxChildEndConnectorExtra,
                LEVEL_GAP + currentLevelEndDistance + maxChildEndConnectorExtra
            )
        }
        // Example: a 50dp parent title with no extra gives 50 + 60 + 100 = 210dp to the right of
        // the parent.
        val childX = x + textOffset

        val count = node.children.size
        // Leaf counts per child subtree, counted whether or not branches are expanded.
        val leafCounts = node.children.map { countLeaves(it) }

        // 完全按照树状图方式：叶子节点均匀分布，非叶节点在上下子节点的v字中心
        when (count % 2) {
            // Example with leaf counts [1, 2, 1]: the middle child stays at y; for the pair, gap =
            // 40dp and midExtra = (2 − 1) × 40dp / 2 = 20dp, so the outer children sit at y ∓
            // 60dp. With one child the loop never runs, so the midIndex ± 1 lookups only happen
            // when there are at least three.
            1 -> {
                // 奇数：中间一个保持中心，其他从中心向外扩散，间距基于叶子数量
                val midIndex = count / 2
                layoutNode(node.children[midIndex], childX, y, level + 1)

                var offset = 0f
                for (pairNum in 0 until midIndex) {
                    val upperIdx = midIndex - 1 - pairNum
                    val lowerIdx = midIndex + 1 + pairNum

                    // 基于叶子数量的最大值计算间距
                    val gap =
                        kotlin.math.max(leafCounts[upperIdx], leafCounts[lowerIdx]) * SIBLING_VERTICAL_GAP

                    // 累积偏移确保均匀分布，考虑节点高度
                    var totalHeight = 0f
                    // Adds up the gaps of the pairs already placed nearer the middle, so each pair
                    // starts beyond the previous one.
                    for (i in 0 until pairNum) {
                        val prevUpper = midIndex - 1 - i
                        val prevLower = midIndex + 1 + i
                        totalHeight += kotlin.math.max(leafCounts[prevUpper], leafCounts[prevLower]) * SIBLING_VERTICAL_GAP
                    }

                    // 中间子树高于相邻子树时，额外留出其多占的半高
                    val midExtra = kotlin.math.max(
                        0f,
                        (leafCounts[midIndex] - kotlin.math.max(leafCounts[midIndex - 1], leafCounts[midIndex + 1])) * SIBLING_VERTICAL_GAP / 2
                    )

                    // midExtra is the same for every pair, so it shifts all outer pairs by the
                    // same amount.
                    offset = totalHeight + gap + midExtra

                    layoutNode(node.children[upperIdx], childX, y - offset, level + 1)
                    layoutNode(node.children[lowerIdx], childX, y + offset, level + 1)
                }
            }

            // Example with leaf counts [1, 1, 2, 1]: pair (1, 2) has gap 80dp and sits at y ∓
            // 40dp; pair (0, 3) has gap 40dp and prevGap 80dp, giving 40 + 40 + 20 = 100dp. No
            // child sits at y itself.
            0 -> {
                // 偶数：从中间向两边扩散，间距基于叶子数量，非叶节点v字中心
                val halfCount = count / 2
                // Carries the distance from y across pairs; each step adds half the previous
                // pair's gap and half its own.
                var accumulatedHeight = 0f

                for (pairNum in 0 until halfCount) {
                    val upperIdx = halfCount - 1 - pairNum
                    val lowerIdx = halfCount + pairNum

                    // 基于叶子数量的最大值计算间距
                    val gap =
                        kotlin.math.max(leafCounts[upperIdx], leafCounts[lowerIdx]) * SIBLING_VERTICAL_GAP

                    // 累积偏移确保均匀分布，考虑节点高度，确保分层、不交叉
                    if (pairNum == 0) {
                        // 第一对：从中点开始，半个间距
                        accumulatedHeight = gap / 2
                    } else {
                        // 后续对：计算前一层的总高度，确保不重叠

                        val prevGap =
                            kotlin.math.max(
                                leafCounts[halfCount - pairNum],
                                leafCounts[halfCount + pairNum - 1]
                            ) * SIBLING_VERTICAL_GAP

                        // 确保足够间距避免交叉
                        accumulatedHeight += prevGap / 2 + gap / 2
                    }

                    layoutNode(
                        node.children[upperIdx], childX, y - accumulatedHeight, level + 1
                    )
                    layoutNode(
                        node.children[lowerIdx], childX, y + accumulatedHeight, level + 1
                    )
                }
            }
        }
    }

    // 叶子节点数量，无子节点时计为1
    private fun countLeaves(node: MindMapNodeModel): Float {
        // A leaf counts as 1, so every subtree counts at least 1 and no sibling gap is zero.
        if (node.children.isEmpty()) return 1f
        var leaves = 0f
        for (child in node.children) {
            leaves += countLeaves(child)
        }
        return leaves
    }

    /**
     * Pixel size of a wrapped title block, as returned by measureTitle.
     */
    data class SizeF(
        val width: Float, val height: Float
    )

    /**
     * Picks a zoom that fits the padded content into 90% of each view dimension, never above 1,
     * and offsets that put the content centre at the view centre. Example: view 1000px wide, scale
     * 0.5, content centre x 600 gives offsetX = 1000 − 600 = 400, and (600 + 400) × 0.5 = 500 on
     * screen.
     */
    private fun fitContent() {
        /**
         * Before measuring there is no size to fit, so scale and offsets stay as they are.
         */
        if (width == 0 || height == 0) return

        // 计算缩放比例，适合可用空间
        val availableWidth = width.toFloat()
        val availableHeight = height * FIT_RATIO

        val scaleX = (availableWidth * FIT_RATIO) / contentWidth
        val scaleY = availableHeight / contentHeight

        /**
         * The cap at 1 keeps small maps from being enlarged beyond their natural size.
         */
        initialScale = min(min(scaleX, scaleY), 1f)
        scale = initialScale

        // 计算内容中心
        val contentCenterX = contentBounds.centerX()
        val contentCenterY = contentBounds.centerY()

        // 让内容在视图中居中
        val viewCenterX = width / (2 * scale)
        /**
         * Offsets apply before scaling, so half the view is turned into content units by dividing
         * by scale.
         */
        val viewCenterY = height / (2 * scale)

        offsetX = viewCenterX - contentCenterX
        offsetY = viewCenterY - contentCenterY

        println("🎯 初始缩放: $initialScale")
        println("🎯 内容中心: ($contentCenterX, $contentCenterY)")
        println("🎯 目标中心: ($viewCenterX, $viewCenterY)")
        println("🎯 内容偏移: ($offsetX, $offsetY)")
    }

    /**
     * Starts as the root's point and grows over each visible node's dot and title.
     */
    private fun calculateContentBounds(node: MindMapNodeModel): RectF {
        val bounds = RectF()
        bounds.set(
            node.position.x, node.position.y, node.position.x, node.position.y
        )
        expandBounds(node, bounds)
        return bounds
    }

    private fun expandBounds(node: MindMapNodeModel, bounds: RectF) {
        bounds.left = min(bounds.left, node.position.x - NODE_RADIUS)
        bounds.top = min(bounds.top, node.position.y - NODE_RADIUS)
        bounds.right = max(bounds.right, node.position.x + NODE_RADIUS)
        bounds.bottom = max(bounds.bottom, node.position.y + NODE_RADIUS)

        // 考虑文字占用的空间
        val textSize = measureTitle(node.title)
        // The title block lies left of the node and above it, with its right edge at the dot's x,
        // as drawTitle places it.
        bounds.left = min(bounds.left, node.position.x - textSize.width)
        bounds.top = min(bounds.top, node.position.y - textSize.height - TITLE_OFFSET)  // 文字位于节点上方
        bounds.right = max(bounds.right, node.position.x)
        bounds.bottom = max(bounds.bottom, node.position.y)  // 节点下方不占用空间

        // A collapsed node's children are skipped together with their subtrees.
        if (node.isExpanded) {
            for (child in node.children) {
                expandBounds(child, bounds)
            }
        }
    }

    /**
     * For each child of an expanded node, draws in the child's colour a straight stub right from
     * the parent, a cubic curve, and a straight stub into the child. Example: a 60dp child title
     * gives a start stub of max(18, 20) = 20dp and an end stub of 30dp.
     */
    private fun drawConnections(canvas: Canvas, node: MindMapNodeModel) {
        if (!node.isExpanded) return

        for (child in node.children) {
            linePaint.color = child.color

            val start = PointF(node.position.x, node.position.y)
            val end = PointF(child.position.x, child.position.y)

            // 计算开始连接线距离（基于子节点文字宽度）
            val startTextSize = measureTitle(child.title)
            val startConnectorDistance = min(
                max(startTextSize.width * START_CONNECTOR_RATIO, START_CONNECTOR_MIN),
                START_CONNECTOR_MAX
            )

            // 计算结束连接线距离（基于子节点文字宽度）
            val endTextSize = measureTitle(child.title)
            val endConnectorDistance =
                min(max(endTextSize.width * END_CONNECTOR_RATIO, END_CONNECTOR_MIN), END_CONNECTOR_MAX)

            // 计算连接点：起点向右，终点向左退缩
            val startConnectPoint = PointF(start.x + startConnectorDistance, start.y)
            val endConnectPoint = PointF(end.x - endConnectorDistance, end.y)

            // 绘制起点到退缩点的直线
            canvas.drawLine(start.x, start.y, startConnectPoint.x, startConnectPoint.y, linePaint)

            // 绘制贝塞尔曲线，控制弯曲度
            val path = Path()
            path.moveTo(startConnectPoint.x, startConnectPoint.y)

            // 使用单一贝塞尔曲线，调整控制点以获得v型过渡
            val controlDistance = (endConnectPoint.x - startConnectPoint.x) * TRIANGLE_CURVE_RATIO
            // Each control point lies on the horizontal through its end, so the curve meets the
            // stubs without a kink. At 0.6 the controls pass each other, which sharpens the middle
            // into a V.
            val singleControlPoint1 = PointF(startConnectPoint.x + controlDistance, startConnectPoint.y)
            val singleControlPoint2 = PointF(endConnectPoint.x - controlDistance, endConnectPoint.y)

            path.cubicTo(
                singleControlPoint1.x,
                singleControlPoint1.y,
                singleControlPoint2.x,
                singleControlPoint2.y,
                endConnectPoint.x,
                endConnectPoint.y
            )
            canvas.drawPath(path, linePaint)

            // 绘制退缩点到终点的直线
            canvas.drawLine(endConnectPoint.x, endConnectPoint.y, end.x, end.y, linePaint)

            // Returns at once for a collapsed child.
            drawConnections(canvas, child)
        }
    }

    /**
     * A node whose parent is collapsed returns before recursing, so its whole subtree stays
     * hidden; the root is passed true.
     */
    private fun drawNodes(canvas: Canvas, node: MindMapNodeModel, isParentExpanded: Boolean) {
        if (!isParentExpanded) return

        // 绘制节点圆点（实心填充）
        nodePaint.color = node.color
        canvas.drawCircle(node.position.x, node.position.y, NODE_RADIUS, nodePaint)

        // 在节点左上方绘制文字（处理换行）
        drawTitle(canvas, node.title, node.position.x, (node.position.y))

        for (child in node.children) {
            drawNodes(canvas, child, node.isExpanded)
        }
    }

    /**
     * Draws the lines as a left-aligned block whose widest line ends at x; the last line's
     * baseline sits TITLE_OFFSET above y.
     */
    private fun drawTitle(canvas: Canvas, title: String, x: Float, y: Float) {
        val lines = wrapText(title, MAX_TEXT_WIDTH)
        val textSize = measureTitle(title)

        val lineBounds = Rect()
        textPaint.getTextBounds("A", 0, 1, lineBounds)
        // Line height is the bound height of "A", as in measureTitle, so measured and drawn
        // heights agree.
        val lineHeight = lineBounds.height().toFloat()

        // 文字右边缘对齐圆点，位于圆点上方
        val textY = y - TITLE_OFFSET - textSize.height + lineHeight

        // Example: two lines, lineHeight 20px, spacing 8px, height 48, so the baselines fall at y
        // − 48 and y − 20.
        var currentY = textY
        lines.forEach { line ->
            textPaint.color = Color.WHITE
            canvas.drawText(line, x - textSize.width, currentY, textPaint)
            currentY += lineHeight + LINE_SPACING
        }
    }

    /**
     * Width is the widest wrapped line; height is lines × lineHeight plus the gaps between them,
     * e.g. 3 × 20 + 2 × 8 = 76px.
     */
    private fun measureTitle(title: String): SizeF {
        val lines = wrapText(title, MAX_TEXT_WIDTH)
        var maxWidth = 0f

        lines.forEach {
            val lineWidth = textPaint.measureText(it)
            maxWidth = max(maxWidth, lineWidth)
        }

        val lineBounds = Rect()
        textPaint.getTextBounds("A", 0, 1, lineBounds)
        var totalHeight = lineBounds.height().toFloat() * lines.size

        totalHeight += (lines.size - 1) * LINE_SPACING
        return SizeF(maxWidth, totalHeight)
    }

    /**
     * Wraps greedily one character at a time: when the next character would exceed maxWidth, the
     * current line is closed and the character starts a new one. A line is only closed when it is
     * non-empty, so an over-wide character still gets a line of its own.
     */
    private fun wrapText(text: String, maxWidth: Float): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        text.split("")
        text.forEach { char ->
            val testLine = line + char
            val width = textPaint.measureText(testLine)

            if (width > maxWidth && line.isNotEmpty()) {
                lines.add(line)
                line = char.toString()
            } else {
                line = testLine
            }
        }

        if (line.isNotEmpty()) lines.add(line)
        return lines.ifEmpty { listOf(text) }
    }

    /**
     * The map is drawn only after the view model is set and the layout computed. Connections go
     * first so dots and titles sit on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // In both early branches textPaint is left with left alignment and TEXT_SIZE, which
        // measureTitle relies on.
        if (viewModel == null) {
            textPaint.apply {
                color = Color.WHITE
                textSize = 18f
                textAlign = Paint.Align.CENTER
            }
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.textSize = TEXT_SIZE
            return
        }

        if (!layoutComputed) {
            textPaint.apply {
                color = Color.LTGRAY
                textSize = 16f
                textAlign = Paint.Align.CENTER
            }
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.textSize = TEXT_SIZE
            return
        }

        // Scaling then translating maps a content point p to (p + offset) × scale, the mapping
        // that onSingleTapConfirmed reverses.
        canvas.save()
        canvas.scale(scale, scale)
        canvas.translate(offsetX, offsetY)

        val rootNode = viewModel!!.rootNode

        // 绘制从padding位置到根节点的连接线
        val paddingStart = PADDING
        val rootNodeX = rootNode.position.x
        // The lead-in from the left padding edge to the root uses a fixed blue rather than a node
        // colour.
        linePaint.color = Color.argb(255, 51, 143, 255)
        canvas.drawLine(
            paddingStart,
            rootNode.position.y,
            rootNodeX,
            rootNode.position.y,
            linePaint
        )

        drawConnections(canvas, viewModel!!.rootNode)
        drawNodes(canvas, viewModel!!.rootNode, true)

        canvas.restore()
    }

    /**
     * Computes the layout lazily, on the first pass that has both a model and a non-zero size;
     * setViewModel and data changes clear layoutComputed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!layoutComputed && viewModel != null && width > 0 && height > 0) {
            computeLayout()
        }
    }

    /**
     * Each event goes to both detectors; returning true keeps the rest of the gesture coming to
     * this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * Depth-first hit test in content coordinates: the node first, then the children of expanded
     * nodes in order, and the first hit wins. A leaf that is hit gets selected; any other node
     * that is hit gets toggled.
     */
    private fun handleTap(node: MindMapNodeModel, x: Float, y: Float): Boolean {
        val distance = sqrt(
            (x - node.position.x).pow(2) + (y - node.position.y).pow(2)
        )

        if (distance <= TOUCH_RADIUS) {
            if (node.children.isEmpty()) {
                viewModel?.selectNode(node)
            } else {
                viewModel?.toggleNode(node)
            }
            return true
        }

        if (node.isExpanded) {
            for (child in node.children) {
                if (handleTap(child, x, y)) return true
            }
        }

        return false
    }

    private val scaleGestureDetector =
        ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                scale *= detector.scaleFactor

                // 限制缩放范围 - 最小以初始缩放为基准
                val minScale = initialScale * MIN_SCALE_RATIO
                // The floor is the smaller of half the initial scale and 0.3. For initialScale 0.8
                // the floor is min(0.4, 0.3) = 0.3, so zoom stays within [0.3, 3].
                scale = scale.coerceAtLeast(minScale.coerceAtMost(0.3f))
                    .coerceAtMost(MAX_SCALE)

                invalidate()
                return true
            }
        })

    private val gestureDetector = GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Offsets are in content units, so the drag is divided by scale: 100px at scale 2
                // moves the content 50 units, which is 100 screen pixels.
                offsetX -= distanceX / scale
                offsetY -= distanceY / scale
                invalidate()
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val touchX = e.x
                val touchY = e.y
                if (viewModel != null) {
                    // Reverses onDraw's transform so the tap can be compared with node positions.
                    val adjustedX = touchX / scale - offsetX
                    val adjustedY = touchY / scale - offsetY
                    handleTap(viewModel!!.rootNode, adjustedX, adjustedY)
                }
                return true
            }

            // fitContent recomputes both scale and offsets whenever the view has a size.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                scale = initialScale
                fitContent()
                invalidate()
                return true
            }
        })

    /**
     * Registers a callback that relayouts while keeping zoom and pan, then clears layoutComputed
     * and requests a layout so onLayout computes the first one.
     */
    fun setViewModel(viewModel: MindMapViewModel) {
        this.viewModel = viewModel
        // 设置数据变化回调，确保布局重算
        viewModel.onDataChanged = {
            // 保存当前状态
            val currentScale = scale
            val currentOffsetX = offsetX
            val currentOffsetY = offsetY

            // 标记需要重新计算布局
            layoutComputed = false

            // 只有当ViewModel准备好且View已经有尺寸时才重新计算布局
            if (this@MindMapView.viewModel != null && width > 0 && height > 0) {
                // computeLayout runs fitContent, which overwrites scale and offsets; the saved
                // values are put back afterwards so the view stays where the user left it.
                computeLayout()
                // 恢复之前的缩放和偏移状态
                scale = currentScale
                offsetX = currentOffsetX
                offsetY = currentOffsetY

                // 确保缩放值在合理范围内
                val minScale = initialScale * MIN_SCALE_RATIO
                // Clamped again using the initialScale from the new fit.
                scale = scale.coerceAtLeast(minScale.coerceAtMost(0.3f)).coerceAtMost(MAX_SCALE)

                invalidate()
            } else {
                // With no size yet only a redraw is requested; layoutComputed stays false, so
                // onLayout computes the layout later.
                invalidate()
            }
        }

        // 触发重新布局
        layoutComputed = false
        requestLayout()  // 通知Android重新测量和布局

    }
}
