/*
 * Reads all locally stored sleep records, groups them by device address and sends one upload
 * request per group, marking a group's records uploaded only after its request succeeds.
 * Collectors first get the start state -10002, then one result per group: state 0 or the failure
 * code.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.onFail
import com.branorel.smart.ui.base.api.onSuccess
import com.branorel.smart.ui.base.bean.request.healthy.CommitSleepNewProtocolParam
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * 保存详细睡眠数据，新协议模式
 */
fun SleepDetailRepository.updateSleepDetailToServerNewProtocol(): Flow<NetState<Int>> = flow {
    val datass = SleepDetailRepository.toSleepNewProtocols(sleepNewProtocolDao.queryAll())

    val size = datass.size

    XLog.d(size)

    // With no stored records the flow ends here, so collectors see only the start state.
    if (datass.isEmpty()) return@flow

    // 按设备地址分组，逐设备上传
    for ((deviceAddress, samples) in datass.groupBy { it.deviceAddress }) {
        val param = CommitSleepNewProtocolParam()
        // If UserConfig.instance is null this throws, and catch below turns it into the -11111
        // state.
        param.uid = UserConfig.instance!!.userId
        param.deviceAddress = deviceAddress
        param.deviceName = UserConfig.instance!!.deviceNameNoClear
        param.data = samples.map {
            CommitSleepNewProtocolParam.SleepList().apply {
                date = it.dateStr
                st = it.st
                et = it.et
                detail = SleepNewProtocol.parseCommitDetailBeansCompat(it.detail)
            }
        }.toMutableList()

        // 上传数据
        QcRetrofitClient.getService(false).commitSleepNewProtocol(param)
            .onSuccess {
                // 上传成功后更新本地数据的上传状态
                sleepNewProtocolDao.markUploaded(samples)
                // Three records from two addresses give two requests and two emissions here or in
                // onFail.
                emit(NetState<Int>(state = 0))
            }
            .onFail { code ->
                emit(NetState<Int>(state = code, error = true))
            }
    }
}.onStart {
    emit(NetState<Int>(isSuccess = true, state = -10002))
}.catch { e ->
    e.printStackTrace()
    // An exception also stops any groups not yet uploaded.
    emit(NetState<Int>(state = -11111, error = true))
}
