package com.branorel.smart.ui.mine.skin

import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.mine.skin.bean.SkinSelectBean

/** The skins offered, the one in UserConfig.currentSkin marked selected. */
class SkinSelectViewModel : BaseViewModel() {

    val skins: MutableList<SkinSelectBean> = mutableListOf(
        SkinSelectBean(0, R.drawable.bg_gradient_skin_defalut),
        SkinSelectBean(1, R.drawable.bg_gradient_skin_black),
        SkinSelectBean(2, R.drawable.bg_gradient_skin_blue),
        SkinSelectBean(3, R.drawable.bg_gradient_skin_pink),
    )

    init {
        refreshSkins()
    }

    /** Marks the skin in use after a pick. */
    fun refreshSkins() {
        val current = UserConfig.instance!!.currentSkin
        skins.forEach { it.selected = it.skinType == current }
    }
}
