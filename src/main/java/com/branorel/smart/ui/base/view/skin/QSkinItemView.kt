/*
 * A compound row for choosing a skin: it inflates a layout with a name label, a background swatch
 * and a check mark, and callers use its setters to fill the row and mark it chosen. All three
 * constructors funnel into the same inflation, so the child views exist before any setter runs.
 */
package com.branorel.smart.ui.base.view.skin

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.branorel.smart.R

class QSkinItemView : ConstraintLayout {
    private var skinNameText: TextView? = null
    private var skinBgText: TextView? = null
    private var checkImage: ImageView? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val view = inflate(context, R.layout.view_skin_item, this)
        skinNameText = view.findViewById(R.id.tv_skin_name)
        skinBgText = view.findViewById(R.id.tv_skin_bg)
        checkImage = view.findViewById(R.id.image_skin_check)

        // The name scrolls as a single-line marquee, which needs the label to be selected and
        // focusable to run.
        skinNameText!!.apply {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            setSelected(true)
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }


    /**
     * The check state is shown by swapping the image's background between two drawables.
     */
    fun setCheckStatus(check:Boolean) {
        if (check) {
            checkImage!!.setBackgroundResource(R.mipmap.qc_check_on)
        }else{
            checkImage!!.setBackgroundResource(R.mipmap.qc_check_off)
        }
    }

    fun setSkinBg(drawableId:Int){
        skinBgText!!.setBackgroundResource(drawableId)
    }

    fun setSkinName(name:String){
        skinNameText!!.text=name
    }
}
