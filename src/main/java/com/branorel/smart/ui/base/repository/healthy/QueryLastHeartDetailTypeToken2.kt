/*
 * A second TypeToken over a list of ManualHeartRate.DetailBean, matching
 * QueryLastHeartDetailTypeToken1's type argument.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.branorel.smart.base.utils.TypeToken

class QueryLastHeartDetailTypeToken2 : TypeToken<List<ManualHeartRate.DetailBean>>()
