/*
 * Fold step that merges one element into an accumulated coroutine context, using a shared
 * reference that holds the overriding elements not yet merged. Elements that are not copyable
 * thread context elements are added unchanged. A copyable element with no override is added as is,
 * or copied for a child when preserveCopies is set.
 */
package com.realsil.sdk.bbpro.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

class CopyableContextFolder(
    @JvmField val elementRef: Ref.ObjectRef<CoroutineContext>,
    @JvmField val preserveCopies: Boolean,
) : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(
        context: CoroutineContext,
        element: CoroutineContext.Element,
    ): CoroutineContext {
        if (element !is CopyableThreadContextElement<*>) return context + element
        val key = element.key
        return if (elementRef.element[key] == null) {
            context + if (preserveCopies) element.copyForChild() else element
        } else {
            // Merge with the overriding element and drop it from the leftover context.
            elementRef.element = elementRef.element.minusKey(key)
            context + element.b0()
        }
    }
}
