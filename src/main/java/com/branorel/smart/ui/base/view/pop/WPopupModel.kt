package com.branorel.smart.ui.base.view.pop

/** One entry of a [WPopup] menu. */
class WPopupModel {
    var text: String? = null
}
