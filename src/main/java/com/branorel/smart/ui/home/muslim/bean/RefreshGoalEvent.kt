/*
 * A MessageEvent subclass carrying a goal type and value as integers.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.branorel.smart.base.event.MessageEvent

class RefreshGoalEvent(val goalType: Int,val goalValue: Int): MessageEvent()
