/*
 * Declares an internal class that has no members and holds no state.
 */
package com.branorel.smart.ui.mt

internal class RecordingFileCountNotifyParser
