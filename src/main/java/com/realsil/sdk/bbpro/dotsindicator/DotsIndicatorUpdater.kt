/*
 * Runs on demand to refresh a dots indicator. Mode 1 first matches the size of a to g's count,
 * then calls f and applies ExtensionsKt.a with d to each entry, while every other mode only calls
 * e.
 */
package com.realsil.sdk.bbpro.dotsindicator

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.ExtensionsKt

class DotsIndicatorUpdater(val indicator: BaseDotsIndicator, val mode:Int):Runnable {
    override fun run() {
        when(mode){
            0->indicator.e()
            1-> with(indicator){
                val viewCount = a.size
                if (viewCount < g!!.count) {
                    // The range end is computed once, before the loop starts, so with 2 entries
                    // and a count of 5, a(i) runs for i = 0, 1, 2.
                    for (i in 0 until g!!.count - a.size)
                        a(i)
                } else if (a.size > g!!.count) {
                    for (i in 0 until a.size - g!!.count)
                        g()
                }

                f()

                a.forEach { ExtensionsKt.a(it, d.toInt()) }

                if (g!!.e()) {
                    g!!.c()
                    val onPageChangeListener = b()
                    g!!.d(onPageChangeListener)
                    onPageChangeListener.b(0f, g!!.a())
                }
            }
            2->indicator.e()
            else->indicator.e()
        }
    }
}
