/*
 * Declares a class that has no members, state or behavior.
 */
package com.branorel.smart.ui.base

class BaseWindowInsetsPolicy {
}
