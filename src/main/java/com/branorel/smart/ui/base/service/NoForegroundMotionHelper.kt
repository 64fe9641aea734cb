/*
 * Declares NoForegroundMotionHelper, a class with no members or behavior.
 */
package com.branorel.smart.ui.base.service

class NoForegroundMotionHelper
