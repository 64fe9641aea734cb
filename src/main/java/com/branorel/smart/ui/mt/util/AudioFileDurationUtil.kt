/*
 * Declares the AudioFileDurationUtil class, which has no members or body.
 */
package com.branorel.smart.ui.mt.util

class AudioFileDurationUtil
