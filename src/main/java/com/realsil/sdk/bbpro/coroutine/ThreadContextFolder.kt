package com.realsil.sdk.bbpro.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement

// Fold steps over coroutine context elements; [type] selects the step.
class ThreadContextFolder(@JvmField val type: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            // Used with false as the start value, so the fold yields true if any element is
            // copyable.
            0 -> {
                // Whether any element seen so far is copyable.
                val hasCopyable = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                return hasCopyable || element is CopyableThreadContextElement<*>
            }

            1 -> {
                // Adds each element, copying the copyable ones.
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return if (element is CopyableThreadContextElement<*>) {
                    context.plus(element.copyForChild())
                } else {
                    context.plus(element)
                }
            }

            // Keeps the accumulator and ignores the element.
            2 -> return p1

            3 -> return p1 == p2

            4 -> {
                // Counts all elements.
                val count = p1 as Int
                return count + 1
            }

            5 -> {
                // Counts thread context elements, keeping a single one as is.
                val element = p2 as CoroutineContext.Element
                var result = p1
                if (element is ThreadContextElement<*>) {
                    val count = (p1 as? Int) ?: 1
                    // Starting from 0, the first thread element is returned as itself. The next
                    // call gets that element rather than an Int and counts from 1. So two elements
                    // give 2 and three give 3, while none leaves the start value.
                    result = if (count == 0) element else count + 1
                }
                return result
            }

            else -> {
                // Finds the first thread context element.
                val found = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element
                // Once a match is held, later elements are never looked at.
                return found ?: (element as? ThreadContextElement<*>)
            }
        }
    }
}
