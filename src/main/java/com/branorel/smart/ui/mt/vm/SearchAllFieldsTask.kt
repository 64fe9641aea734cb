/*
 * Runs vm.searchAllFieldsList(keyword) in a child coroutine, waits for it, copies the result into
 * a list and posts it to vm.searchResult.
 */
package com.branorel.smart.ui.mt.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 搜索所有字段的方法
 *
 * @param keyword
 */
internal suspend fun CoroutineScope.searchAllFieldsTask(vm: AiMeetingVM, keyword: String) {
    val searchData = async {
        vm.searchAllFieldsList(keyword)
    }.await().toList()
    vm.searchResult.postValue(searchData)
}
