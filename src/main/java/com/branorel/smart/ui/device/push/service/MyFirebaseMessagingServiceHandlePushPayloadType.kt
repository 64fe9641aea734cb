/*
 * Carries the PushMessageModel type used to build the Moshi adapter.
 */
package com.branorel.smart.ui.device.push.service

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.friends.model.PushMessageModel

class MyFirebaseMessagingServiceHandlePushPayloadType
    : TypeToken<PushMessageModel>()
