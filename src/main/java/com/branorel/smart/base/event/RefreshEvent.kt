/*
 * Carries a nullable Class<*> target as a public val; it may be null.
 */
package com.branorel.smart.base.event

open class RefreshEvent(val target: Class<*>?) : MessageEvent()
