package com.branorel.smart.ui.friends.event

import com.branorel.smart.base.event.MessageEvent

/** The bound ring takes friends' messages: this phone's push id must reach the server. */
class SupportNeedPushCidEvent : MessageEvent()
