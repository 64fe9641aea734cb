/*
 * Declares HomeCardVisibilityPolicy, a class with no members or behavior.
 */
package com.branorel.smart.ui.home.drag.helper

class HomeCardVisibilityPolicy
