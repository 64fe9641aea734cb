/*
 * Loads, inserts and deletes ECG records for a device, publishing read results through LiveData.
 * Each operation runs off the main thread, either in viewModelScope on the IO dispatcher or via
 * ktxRunOnBgSingle, so results are delivered with postValue. List queries and deletes go straight
 * to the dao, while insert, lookup by time and latest-record queries go through the repository.
 * Most methods read the device address from UserConfig at call time, so switching device changes
 * what later calls touch.
 */
package com.branorel.smart.ui.home.ecg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcEcgDao
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity
import com.branorel.smart.ui.base.repository.entity.QcEcgModel
import com.branorel.smart.ui.base.repository.healthy.EcgRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EcgViewModel constructor(ecgRepository: EcgRepository) : BaseViewModel() {

    private val repository: EcgRepository = ecgRepository
    /**
     * Taken from the database singleton at construction, separate from the injected repository.
     */
    private val ecgDao: QcEcgDao = QcDatabase.getDatabase(QCApplication.getApplication()).qcEcgDao()

    var models: MutableLiveData<ArrayList<QcEcgModel>> = MutableLiveData()
    /**
     * Posted only when a record is found; a miss leaves the previous value in place.
     */
    val entity: MutableLiveData<QcEcgEntity> = MutableLiveData()
    var mDatas: ArrayList<QcEcgModel> = arrayListOf()
    var queryDatas: ArrayList<QcEcgModel> = arrayListOf()
    var ecgUi: MutableLiveData<EcgUI> = MutableLiveData()

    var refreshing: MutableLiveData<Boolean> = MutableLiveData()

    fun queryEcgDataByType(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list: java.util.ArrayList<QcEcgModel> = arrayListOf()
            // A type of -1 means every type for the device; any other value filters to that type.
            val firstList: List<QcEcgEntity> = if (type == -1) {
                ecgDao.queryAllByDevice(UserConfig.getInstance().deviceAddressNoClear)
            } else {
                ecgDao.queryByType(type, UserConfig.getInstance().deviceAddressNoClear)
            }
            // An empty result still reaches the post below, so observers receive an empty list.
            if (!firstList.isNullOrEmpty()) {
                for (bean in firstList) {
                    val model = QcEcgModel(bean.deviceAddress, bean.dateStr, bean.type, bean.dataList, bean.unixTime, bean.avgHeart)
                    list.add(model)
                }
            }
            models.postValue(list)
        }
    }

    // Deletes the record of the currently bound device
    fun deleteByDeviceAndDate(unixTime: Long) {
        // models is not refreshed here; query again to see the removal.
        viewModelScope.launch(Dispatchers.IO) {
            ecgDao.deleteByDeviceAndDate(unixTime, UserConfig.getInstance().deviceAddressNoClear)
        }
    }

    /**
     * Same delete, but for an explicit device rather than the current one.
     */
    fun deleteByDeviceAndDate(deviceAddress: String, unixTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            ecgDao.deleteByDeviceAndDate(unixTime, deviceAddress)
        }
    }

    fun deleteModels(models: List<QcEcgModel>) {
        // Deletes run one at a time in a single coroutine; the parameter shadows the models
        // LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            models.forEach {
                ecgDao.deleteByDeviceAndDate(it.unixTime, it.deviceAddress)
            }
        }
    }

    fun insertEcgModel(entity: QcEcgEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insert(entity)
        }
    }

    fun queryEcgByUnixTime(time: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val ecgDetail = repository.queryByUnixTime(UserConfig.getInstance().deviceAddressNoClear, time)
            if (ecgDetail != null) {
                entity.postValue(ecgDetail)
            }
        }
    }

    fun queryEcgData() {
        ktxRunOnBgSingle {
            val query = repository
            val address = UserConfig.getInstance().deviceAddressNoClear
            val entity = query.queryLast(address)
            // Always posts an EcgUI, with hasData false and a null model when no last record
            // exists.
            if (entity == null) {
                ecgUi.postValue(EcgUI(false, null))
            } else {
                ecgUi.postValue(EcgUI(true, entity))
            }
        }
    }

    data class EcgUI(val hasData: Boolean, val model: QcEcgEntity?)

    companion object {
        /**
         * Types 1 to 4 get their own strings; anything else, including -1, falls back to
         * ecg_text_5.
         */
        fun getTypeText(type: Int): String {
            return when (type) {
                1 -> {
                    getStringRes(R.string.ecg_text_1)
                }

                2 -> {
                    getStringRes(R.string.ecg_text_2)
                }

                3 -> {
                    getStringRes(R.string.ecg_text_3)
                }

                4 -> {
                    getStringRes(R.string.ecg_text_4)
                }

                else -> {
                    getStringRes(R.string.ecg_text_5)
                }
            }
        }
    }
}
