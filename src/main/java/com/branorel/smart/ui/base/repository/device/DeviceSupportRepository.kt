/*
 * Keeps each device's home card layout, a map from card number to ItemEntity, as JSON in the
 * device setting table under the device address and one fixed setting name. Reads go through a
 * flow on the IO dispatcher that queries, decodes with Moshi and normalizes the order. If the read
 * throws, a four-card default is built, normalized, stored and then emitted. Both save paths
 * normalize with applyDefaultOrder before inserting under the current device address. The drag
 * path then posts HealthItemRefreshEvent.
 */
package com.branorel.smart.ui.base.repository.device

import com.elvishew.xlog.XLog
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.base.bean.device.toOneKeySupportOrNull
import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus

class DeviceSupportRepository {

    /**
     * Every read and write here goes through this one DAO, which comes from the database built on
     * the application context.
     */
    val deviceSettingDao =
        QcDatabase.getDatabase(QCApplication.appContext).deviceSettingDao()

    companion object {

        // The SYNCHRONIZED lazy gives one shared repository per process, created on the first
        // getInstance call.
        private val INSTANCE: DeviceSupportRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceSupportRepository()
        }

        fun getInstance() = INSTANCE

        // Changes the sortNumber and initialPositionApplied of the map's ItemEntity objects in
        // place, so callers holding the same entities see the new order.
        fun applyDefaultOrder(
            repo: DeviceSupportRepository,
            map: MutableMap<Int, ItemEntity>,
        ) {
            // If the stored one-key-support string does not parse, the null result is passed on as
            // no temperature support.
            val oneKeySupport = UserConfig.getInstance().oneKeySupport.toOneKeySupportOrNull()
            TemperatureFeatureSupport.resolveTemperatureEntry(
                map,
                oneKeySupport?.supportTemp == true,
                UserConfig.getInstance().supportTemperatureBoth,
                null,
            )
            val userConfig = UserConfig.getInstance()
            XLog.tag("HomeCardOrder").i(
                "normalize device=" + userConfig.deviceNameNoClear +
                    ",address=" + userConfig.deviceAddressNoClear +
                    ",isBindBand=" + userConfig.bindDeviceTypeIsBand +
                    ",bodyTag=" + userConfig.bodyTag +
                    ",bodyBatterySupport=" + userConfig.supportBodyBattery,
            )
            // 25：身体电量卡片
            val bodyBatteryItem = map[25]
            // This flag picks the branch, so card 25 moves each time ring detection changes
            // between calls.
            val ringDeviceActive = userConfig.isQcRingDeviceActive
            XLog.tag("HomeCardOrder").i(
                "defaultCheck ring=$ringDeviceActive bodyBattery=" +
                    "sort=${bodyBatteryItem?.sortNumber},checked=${bodyBatteryItem?.isChecked}," +
                    "initialApplied=${bodyBatteryItem?.initialPositionApplied}," +
                    "order=${map.values.sortedBy { it.sortNumber }.joinToString(",") { "${it.modelType}:${it.sortNumber}" }}",
            )
            if (ringDeviceActive) {
                // 戒指设备：首次把身体电量卡片放到 modelType 为 -1 的卡片后面，并重新编号排序。
                if (bodyBatteryItem == null || bodyBatteryItem.initialPositionApplied) return
                bodyBatteryItem.initialPositionApplied = true
                // Example: sorted cards -1:0, 1:1, 25:2, 2:3 lose card 25, giving [-1, 1, 2]. The
                // -1 card is at index 0, so card 25 goes in at 1, and renumbering gives -1:0,
                // 25:1, 1:2, 2:3.
                val insertable = map.values.sortedBy { it.sortNumber }.toMutableList()
                insertable.remove(bodyBatteryItem)
                val afterIndex = insertable.indexOfFirst { it.modelType == -1 }
                // If no card has modelType -1, card 25 goes to the front.
                val insertIndex = if (afterIndex >= 0) afterIndex + 1 else 0
                insertable.add(insertIndex, bodyBatteryItem)
                insertable.forEachIndexed { index, item -> item.sortNumber = index }
            } else {
                // 未识别到戒指设备：把已放置过的身体电量卡片移到末尾，并清除放置标记。
                if (bodyBatteryItem == null || !bodyBatteryItem.initialPositionApplied) return
                // The card goes one past the highest sortNumber of the other cards, for example 3
                // becomes 4. With no other cards it gets 0.
                bodyBatteryItem.sortNumber = (map.values
                    .filter { it.modelType != 25 }
                    .maxOfOrNull { it.sortNumber } ?: -1) + 1
                // Clearing the flag lets the ring branch place the card again later.
                bodyBatteryItem.initialPositionApplied = false
            }
            XLog.tag("HomeCardOrder").i(
                "defaultApplied order=" +
                    map.values.sortedBy { it.sortNumber }.joinToString(",") { "${it.modelType}:${it.sortNumber}" },
            )
        }
    }

    fun getDeviceSupport(mac: String): Flow<MutableMap<Int, ItemEntity>> {
        return flow {
            // The same setting name is used by every save below, so reads find what they wrote.
            val entity = deviceSettingDao.querySetting(mac, "com.qcwxkjvip.DeviceSupport")
            emit(entity)
        }.map {
            // The anonymous TypeToken subclass keeps the generic map type, which Moshi needs to
            // build the adapter.
            val type = object : TypeToken<MutableMap<Int, ItemEntity>>() {}.type
            // When no row exists, the !! throws, and the flow's catch below turns that into the
            // default layout. A decoding failure does the same.
            val deviceSupport =
                MoshiUtils.moshi.adapter<MutableMap<Int, ItemEntity>>(type).fromJson(it!!.content)
                    ?: mutableMapOf()
            applyDefaultOrder(this, deviceSupport)
            deviceSupport
        }.onStart {

        }.catch { e ->
            val deviceSupport = HashMap<Int, ItemEntity>()
            // The four default cards are all checked, and each one's third argument equals its
            // key.
            deviceSupport[-1] =
                ItemEntity(QCApplication.appContext.getString(R.string.qc_text_6666066), true, -1)
            deviceSupport[1] =
                ItemEntity(QCApplication.appContext.getString(R.string.qc_text_84), true, 1)
            deviceSupport[2] =
                ItemEntity(QCApplication.appContext.getString(R.string.qc_text_85), true, 2)
            deviceSupport[8] =
                ItemEntity(QCApplication.appContext.getString(R.string.qc_text_83), true, 8)
            applyDefaultOrder(this@DeviceSupportRepository, deviceSupport)
            // Defaults are stored before they are emitted, on the IO thread that read them, so a
            // caller that edits and saves them is not written over by them.
            deviceSettingDao.insert(
                DeviceSettingEntity(
                    mac,
                    "com.qcwxkjvip.DeviceSupport",
                    deviceSupport.toJson(),
                ),
            )
            emit(deviceSupport)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 异步保存设备支持
     */
    fun saveDeviceSupport(deviceSupport: Map<Int, ItemEntity>, callback: ((Boolean) -> Unit)?) {
        ktxRunOnBgSingleAnother {
            try {
                // The cast lets applyDefaultOrder reorder the caller's map. Any exception up to
                // the insert reports false through the callback.
                applyDefaultOrder(this, deviceSupport as MutableMap<Int, ItemEntity>)
                
                deviceSettingDao.insert(
                    DeviceSettingEntity(
                        UserConfig.getInstance().deviceAddressNoClear,
                        "com.qcwxkjvip.DeviceSupport",
                        deviceSupport.toJson(),
                    ),
                )
                // True is reported only after the insert call returns.
                callback?.invoke(true)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.invoke(false)
            }
        }
    }

    /** The cards in [deviceSupport]'s order, as the prayer card order refresh hands them. */
    fun saveDragSelectDeviceSupport(deviceSupport: Map<Int, ItemEntity>) = saveDragSelectDeviceSupport(LinkedHashMap(deviceSupport))

    /**
     * The Map overload copies into this LinkedHashMap. Only the map is new: the ItemEntity objects
     * are shared, so the caller's entities are reordered too.
     */
    fun saveDragSelectDeviceSupport(deviceSupport: LinkedHashMap<Int, ItemEntity>) {
        ktxRunOnBgSingle {
            applyDefaultOrder(this, deviceSupport)

            deviceSettingDao.insert(
                DeviceSettingEntity(
                    UserConfig.getInstance().deviceAddressNoClear,
                    "com.qcwxkjvip.DeviceSupport",
                    deviceSupport.toJson(),
                ),
            )
            // The refresh event is posted only after the insert call returns.
            EventBus.getDefault().post(HealthItemRefreshEvent())

        }
    }
}
