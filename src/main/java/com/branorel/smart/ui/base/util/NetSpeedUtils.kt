/*
 * Holder object for a network speed callback interface that declares no members.
 */
package com.branorel.smart.ui.base.util

object NetSpeedUtils {
    interface NetSpeedCallback {

    }
}
