/*
 * Returns a fixed string resource with no value, the third builder passed to format.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.R

internal class HrvActivitySetupViews4Lambda3(
    private val activity: HrvActivity
) : () -> String
{
    override fun invoke(): String
    {
       return activity.getString(R.string.qc_text_8102)
    }
}
