package com.branorel.smart.ui.activity

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.friends.model.PushMessageModel

/**
 * A subclass is needed so the generic argument PushMessageModel is kept and can be read at
 * runtime.
 */
class PushMessageTypeToken : TypeToken<PushMessageModel>()
