package com.branorel.smart.ui.friends

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.friends.bean.FriendsViewBean

/**
 * 朋友排行榜实体类型
 */
class RestoreEntryRankingType : TypeToken<FriendsViewBean>()
