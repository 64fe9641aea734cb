/*
 * Declares an empty class with no fields or behaviour.
 */
package com.branorel.smart.ui.home.sleep

class SleepTargetProgressPolicy
