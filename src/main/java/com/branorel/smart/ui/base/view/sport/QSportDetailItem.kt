/*
 * A compound statistic tile showing a title, an icon, a value and a unit, configured partly from
 * XML attributes and partly from setters. Every constructor inflates the layout, reads the
 * QSportDetailView attributes for title, icon and unit, then hands the icon to a skin background
 * helper. Because the tile implements SkinCompatSupportable, a skin change calls applySkin, which
 * reapplies the icon's background from the current skin.
 */
package com.branorel.smart.ui.base.view.sport

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.branorel.smart.R

import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable

class QSportDetailItem : ConstraintLayout, SkinCompatSupportable {
    /**
     * Icon drawable taken from the detail_icon attribute; stays 0 when the attribute is absent.
     */
    private var iconResId: Int = 0
    private lateinit var titleText: TextView
    private lateinit var icon: ImageView
    private lateinit var valueText: TextView
    private lateinit var unitText: TextView
    private lateinit var mSkinCompatBackgroundHelper: SkinCompatBackgroundHelper

    constructor(context: Context) : super(context) {
        initViews(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs, defStyleAttr)
    }

    override fun applySkin() {
        mSkinCompatBackgroundHelper.applySkin()
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val view = inflate(context, R.layout.sport_detail_item, this)
        // The lateinit views are assigned here before anything else in initViews touches them, and
        // a layout missing one of these ids fails at this point.
        titleText = view.findViewById<TextView>(R.id.tv_item_title)!!
        icon = view.findViewById<ImageView>(R.id.image_item)!!
        valueText = view.findViewById<TextView>(R.id.tv_item_value)!!
        unitText = view.findViewById<TextView>(R.id.tv_item_value_unit)!!
        titleText.apply {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            setSelected(true)
            isFocusable = true
            isFocusableInTouchMode = true
        }
        unitText.apply {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            setSelected(true)
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // Only attributes actually present in the XML are visited, so an unset title or unit
        // leaves the layout's own text in place.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.QSportDetailView)
        val n = typedArray.indexCount
        for (i in 0 until n) {
            val attr = typedArray.getIndex(i)
            run {
                if (attr == R.styleable.QSportDetailView_detail_title) {
                    val title = "${typedArray.getString(attr)}"
                    titleText.text = title
                } else if (attr == R.styleable.QSportDetailView_detail_icon) {
                    // Reads by the styleable constant rather than attr; the two are equal inside
                    // this branch.
                    iconResId = typedArray.getResourceId(
                        R.styleable.QSportDetailView_detail_icon,
                        0
                    )
                } else if (attr == R.styleable.QSportDetailView_detail_unit) {
                    val unit = "${typedArray.getString(attr)}"
                    unitText.text = unit
                }
            }
        }
        typedArray.recycle()
        // The helper wraps the icon, not this layout, so skinning restyles only the icon
        // background, which starts as iconResId.
        mSkinCompatBackgroundHelper = SkinCompatBackgroundHelper(icon)
        mSkinCompatBackgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        mSkinCompatBackgroundHelper.onSetBackgroundResource(iconResId)
    }

    fun setUnit(text: String) {
        unitText.text = text
    }

    fun setValue(text: String) {
        valueText.text = text
    }
}
