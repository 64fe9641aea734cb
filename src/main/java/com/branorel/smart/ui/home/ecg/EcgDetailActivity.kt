package com.branorel.smart.ui.home.ecg

import android.graphics.Canvas
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityEcgDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.lanriren.qc_utils.date.DateUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One ECG record, as the list or the ECG screen opens it (EcgDetailPayload's extras): its result,
 * when it was taken and the average heart rate; the record is read again from the database when
 * only its time is given.
 */
class EcgDetailActivity : BaseActivity() {

    lateinit var binding: ActivityEcgDetailBinding

    private val viewModel: EcgViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEcgDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ecg_text_13)
        val unixTime = intent.getLongExtra(EcgDetailPayload.KEY_UNIX_TIME, 0L)
        if (intent.hasExtra(EcgDetailPayload.KEY_TYPE)) {
            show(
                intent.getIntExtra(EcgDetailPayload.KEY_TYPE, 0), unixTime,
                intent.getIntExtra(EcgDetailPayload.KEY_AVG_HEART, 0)
            )
        } else {
            viewModel.entity.observe(this) { show(it.type, it.unixTime, it.avgHeart) }
            viewModel.queryEcgByUnixTime(unixTime)
        }
    }

    private fun show(type: Int, unixTime: Long, avgHeart: Int) {
        binding.tvType.text = EcgViewModel.getTypeText(type)
        binding.tvTime.text = DisplayDateFormatter.formatDate(DateUtil(unixTime, true))
        binding.tvAvgHeart.text =
            getString(R.string.qc_text_379) + " $avgHeart " + getString(R.string.qc_text_89)
        binding.tvAvg.text = binding.tvAvgHeart.text
    }

    /**
     * A copy of [source] (text, size, colour, face) measured and laid out at most [width] wide, to
     * be drawn on the picture that is shared.
     */
    fun cloneTextView(source: TextView, width: Int): TextView {
        val copy = TextView(this)
        copy.text = source.text
        copy.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.textSize)
        copy.setTextColor(source.currentTextColor)
        copy.typeface = source.typeface
        copy.gravity = Gravity.CENTER_HORIZONTAL
        copy.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        copy.layout(0, 0, copy.measuredWidth, copy.measuredHeight)
        return copy
    }

    companion object {
        /** Draws the laid-out [view] on [canvas] with its top at [top], centred on [centerX]. */
        fun drawCentered(canvas: Canvas, view: TextView, centerX: Float, top: Int) {
            canvas.save()
            canvas.translate(centerX - view.measuredWidth / 2f, top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
    }
}
