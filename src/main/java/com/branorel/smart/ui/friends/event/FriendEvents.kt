package com.branorel.smart.ui.friends.event

import com.branorel.smart.base.event.MessageEvent

/** The friend list changed (an invitation answered, a friend deleted): reload the ranking. */
class RefreshFriendEvent : MessageEvent()

/** The user with [uid] has a new ranking background at [bgUrl]. */
class RefreshFriendBgEvent(val uid: String?, val bgUrl: String?) : MessageEvent()

/** A like of [uid] was set ([isLike]) or taken back on another screen. */
class RefreshLikeEvent(val uid: String, val isLike: Boolean) : MessageEvent()

/** Another account signed in: its push id must be sent to the server again. */
class ChangeAccountUpCidEvent : MessageEvent()

/** The couple changed (an invitation answered, a lover deleted): reload the lover space. */
class RefreshLoverSpaceEvent : MessageEvent()

/** A memorial day was added, changed or deleted: reload the list. */
class RefreshMemorialEvent : MessageEvent()

/** The home card read a new friends ranking: the ranking screen may show it while its own request runs. */
class RefreshFriendRankingCacheEvent : MessageEvent()
