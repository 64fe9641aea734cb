/*
 * Declares an internal class with no members, constructor parameters or behavior.
 */
package com.branorel.smart.ui.breath

internal class BreathTrainingDurationPolicy
