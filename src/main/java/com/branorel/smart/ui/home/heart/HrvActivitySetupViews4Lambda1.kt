/*
 * Formats the given interval value into a string resource, one builder passed to format.
 */
package com.branorel.smart.ui.home.heart

import com.branorel.smart.R

internal class HrvActivitySetupViews4Lambda1(
    private val activity: HrvActivity
) : (Int) -> String
{
    override fun invoke(value: Int): String
    {
       return activity.getString(R.string.qc_text_8100, value)
    }
}
