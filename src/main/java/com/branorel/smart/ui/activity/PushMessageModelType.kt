/*
 * Subclasses TypeToken to capture the PushMessageModel type argument.
 */
package com.branorel.smart.ui.activity

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.friends.model.PushMessageModel

class PushMessageModelType : TypeToken<PushMessageModel>()
