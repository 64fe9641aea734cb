/*
 * Subclasses TypeToken with OneKeySupport as its fixed type argument.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.device.OneKeySupport

class RefreshUiOneKeySupportToken : TypeToken<OneKeySupport>()
