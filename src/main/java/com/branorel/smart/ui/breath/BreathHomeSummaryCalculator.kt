/*
 * Declares an empty singleton object that has no members.
 */
package com.branorel.smart.ui.breath

object BreathHomeSummaryCalculator
