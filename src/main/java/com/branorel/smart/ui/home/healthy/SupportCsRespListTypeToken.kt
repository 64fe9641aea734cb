/*
 * TypeToken subclass capturing List<SupportCsResp>, which keeps the element type in its superclass
 * signature.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp

class SupportCsRespListTypeToken : TypeToken<List<SupportCsResp>>() {}
