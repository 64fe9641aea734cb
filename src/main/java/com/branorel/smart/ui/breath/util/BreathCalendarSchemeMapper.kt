/*
 * Declares an internal class with no members, state or behavior.
 */
package com.branorel.smart.ui.breath.util

internal class BreathCalendarSchemeMapper
