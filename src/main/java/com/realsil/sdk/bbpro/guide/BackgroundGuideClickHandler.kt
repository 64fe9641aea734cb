/*
 * Click listener for the two buttons of a guide dialog about background running. The secondary
 * constructors choose the mode by argument order: (step, ref, activity) sets action 1, and (ref,
 * step, activity) sets action 0. Action 1 sets the UserConfig flag for step 2, 3 or 4 to true,
 * saves, dismisses the dialog and refreshes the activity. Action 0 dismisses first, then sets that
 * flag to false, saves and refreshes.
 */
package com.realsil.sdk.bbpro.guide

import android.view.View

import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.guide.BackgroundRunningGuideTwoActivity

import kotlin.jvm.internal.Ref

/**
 * The dialog is read from dialogRef only at click time, so the ref can be filled after the
 * listener is built, but it must hold a BottomDialog by then or the cast throws.
 */
class BackgroundGuideClickHandler private constructor(
    private val action: Int,
    private val step: Int,
    private val dialogRef: Ref.ObjectRef<*>,
    private val activity: BackgroundRunningGuideTwoActivity,
) : View.OnClickListener {

    constructor(step1: Int, ref: Ref.ObjectRef<*>, activity1: BackgroundRunningGuideTwoActivity)
            : this(1, step1, ref, activity1)

    constructor(ref: Ref.ObjectRef<*>, step2: Int, activity2: BackgroundRunningGuideTwoActivity)
            : this(0, step2, ref, activity2)


    /**
     * 处理点击事件
     */
    override fun onClick(v: View) {
        when (action) {
            1 -> {
                // A step other than 2, 3 or 4 changes no flag, yet the config is still saved and
                // the view refreshed.
                when (step) {
                    2 -> {
                        UserConfig.instance!!.bgGuideStep2 = true
                    }

                    3 -> {
                        UserConfig.instance!!.bgGuideStep3 = true
                    }

                    4 -> {
                        UserConfig.instance!!.bgGuideStep4 = true
                    }
                }
                // UserConfig.instance is forced with !!, so a click before the config exists
                // throws.
                UserConfig.instance!!.save()
                (dialogRef.element as BottomDialog).dismiss()
                activity.refreshView()
            }

            else -> {
                (dialogRef.element as BottomDialog).dismiss()

                when (step) {
                    2 -> {
                        UserConfig.instance!!.bgGuideStep2 = false
                    }

                    3 -> {
                        UserConfig.instance!!.bgGuideStep3 = false
                    }

                    4 -> {
                        UserConfig.instance!!.bgGuideStep4 = false
                    }
                }
                UserConfig.instance!!.save()
                activity.refreshView()
            }
        }
    }
}
