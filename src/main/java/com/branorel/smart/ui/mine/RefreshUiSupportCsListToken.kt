/*
 * Subclasses TypeToken with List<SupportCsResp> as its fixed type argument.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp

class RefreshUiSupportCsListToken : TypeToken<List<SupportCsResp>>()
