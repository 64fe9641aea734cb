package com.branorel.smart.base.view

import android.view.View

/** Hides [view] (gone), as the screens' hide(binding.x) calls ask. */
fun hide(view: View?) = view.gone()
