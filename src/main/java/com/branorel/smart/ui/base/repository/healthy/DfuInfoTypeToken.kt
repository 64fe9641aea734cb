/*
 * TypeToken subclass supplying DFUInformationBean's type when building Moshi adapters.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.home.healthy.bean.DFUInformationBean

internal class DfuInfoTypeToken:TypeToken<DFUInformationBean>() {
}
