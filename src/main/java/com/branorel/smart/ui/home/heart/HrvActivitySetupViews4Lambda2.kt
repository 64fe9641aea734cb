/*
 * Formats the given interval value into another string resource, a second builder for format.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.R

internal class HrvActivitySetupViews4Lambda2(
    private val activity: HrvActivity
) : (Int) -> String
{
    override fun invoke(value: Int): String
    {
       return activity.getString(R.string.qc_text_8101, value)
    }
}
