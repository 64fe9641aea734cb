/*
 * Declares an empty singleton object with no members in this package.
 */
package com.branorel.smart.ui.mt.util

object RecordingWifiConnectionErrorPolicy
