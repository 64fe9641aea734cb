/*
 * Reacts to a MeasureBean whose type is 8 by opening a sport screen from HealthyFragment:
 * SportRunningActivity with the fragment's sportType and sportStatus when sportPending is set,
 * otherwise SportGoActivity; other types are ignored.
 */
package com.branorel.smart.ui.home.healthy

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.home.healthy.bean.MeasureBean
import com.branorel.smart.ui.home.sport.SportGoActivity
import com.branorel.smart.ui.home.sport.SportRunningActivity
import com.realsil.sdk.bbpro.dialoglisteners.g

internal class LoadDataOnceSportLambda(private val fragment: HealthyFragment) : (MeasureBean) -> Unit {
    override fun invoke(it: MeasureBean) {
        val t = it.start
        if (it.type == 8) {
            if (fragment.sportPending){
                val bundle = Bundle()
                bundle.putInt("sportType", fragment.sportType)
                bundle.putInt("sportStatus", fragment.sportStatus)
                bundle.putInt("running", -1)
                // The flag is cleared before the launch, and also when activity is null and
                // nothing starts, so a repeated type 8 bean opens SportGoActivity instead.
                fragment.sportPending = false
                fragment.activity?.let { activity ->
                    fragment.startActivity(g.d(activity, SportRunningActivity::class.java, 1, bundle))
                }
            }else{
                fragment.sportPending = false
                fragment.activity?.let { activity ->
                    fragment.startActivity(Intent(activity, SportGoActivity::class.java))
                }
            }

        }
    }
}
