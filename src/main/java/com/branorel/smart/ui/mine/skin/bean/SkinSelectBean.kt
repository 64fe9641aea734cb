package com.branorel.smart.ui.mine.skin.bean

/**
 * One skin of the skin screen: [skinType] as kept in UserConfig.currentSkin (0 the default, 3 the
 * pink skin package), [background] its sample, [selected] whether it is the one in use.
 */
data class SkinSelectBean(val skinType: Int, val background: Int, var selected: Boolean = false)
