package com.branorel.smart.ui.friends.event

import com.branorel.smart.base.event.MessageEvent

/** A push message came (MyFirebaseMessagingService): [message] is its PushMessageModel JSON as sent. */
class PushMessageEvent(val message: String) : MessageEvent()

/** The push host gave this phone a new push id [token] (kept as UserConfig.pushCid). */
class PushCidEvent(val token: String) : MessageEvent()
