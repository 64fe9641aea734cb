/*
 * Boolean callback that removes the adapter item at its position, whatever the result.
 */
package com.branorel.smart.ui.home.muslim

internal class MuslimGoalCustomerRemoveItem(private val activity: MuslimGoalCustomerActivity, private val position: Int) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.mAdapter.removeAt(position)
    }
}
