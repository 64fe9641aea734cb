package com.branorel.smart.base.event

/**
 * The ring pushed today's totals (steps, distance in metres, calories) on its own; screens that
 * show today's steps redraw from it.
 */
class RingStepUpdateEvent(val step: Int, val distance: Int, val calorie: Int) : MessageEvent()
