/*
 * Backs the Muslim screens: it keeps the user's location, the ring's prayer-reminder setting and
 * LiveData holders that observers watch for query and save results. Most public methods just
 * launch a coroutine and hand off to a same-named top-level task imported under an alias.
 * calculateWorshipTime is the entry point for prayer times: when a reload is needed, it refills
 * timerQueue with indices 0 to 5 and starts readTimerFromCmd with the first.
 * getMuslimRemindSetting merges the stored DeviceSetting with the reminder read through
 * CommandHandle.
 */
package com.branorel.smart.ui.home.muslim.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import android.content.Context
import com.branorel.smart.ui.home.muslim.bean.TimerCmdBean
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.rsp.MuslimRemindRsp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.ConcurrentLinkedQueue
import com.branorel.smart.ui.home.muslim.vm.insertAssetsAnlaNameToDb as insertAssetsAnlaNameToDbTask
import com.branorel.smart.ui.home.muslim.vm.insertAssetsQuranToDb as insertAssetsQuranToDbTask
import com.branorel.smart.ui.home.muslim.vm.queryAllAnlaName as queryAllAnlaNameTask
import com.branorel.smart.ui.home.muslim.vm.queryAllAnlaNameCollection as queryAllAnlaNameCollectionTask
import com.branorel.smart.ui.home.muslim.vm.queryAllQuranByType as queryAllQuranByTypeTask
import com.branorel.smart.ui.home.muslim.vm.queryAllWorshipTimesAndInsert as queryAllWorshipTimesAndInsertTask
import com.branorel.smart.ui.home.muslim.vm.queryAllWorshipTimesHasData as queryAllWorshipTimesHasDataTask
import com.branorel.smart.ui.home.muslim.vm.queryQuranByUuid as queryQuranByUuidTask
import com.branorel.smart.ui.home.muslim.vm.queryTodayWorshipTimeByIndex as queryTodayWorshipTimeByIndexTask
import com.branorel.smart.ui.home.muslim.vm.saveMuslimRemind as saveMuslimRemindTask

/**
 * Both repositories are public, so top-level tasks in this package can reach their DAOs, as
 * queryAnlaNameResult does with anlaNameDao.
 */
class MuslimViewModel (val deviceSettingRepository: DeviceSettingRepository, val muslimV2Repository: MuslimV2Repository):
    BaseViewModel() {
    //位置信息
    var latitude = 0.0
    var longitude = 0.0

    val worshipTimes = ArrayList<WorshipTimeEntity>()

    /** The seven weekdays of the prayer reminder, Sunday first, as the week list shows them. */
    val dates = ArrayList<WeekRepeat>()

    //读取提醒设置
    val remindSettingResult = MutableLiveData<Any?>(0)
    /**
     * Like remindSettingResult, each holder starts at 0, so an observer sees 0 until a result is
     * posted; being typed Any?, the observer must check what it receives.
     */
    val queryStatus = MutableLiveData<Any?>(0)
    val insertStatus = MutableLiveData<Any?>(0)
    val anlaNameList = MutableLiveData<Any?>(0)
    val collectionsByTimeDesc = MutableLiveData<Any?>(0)
    val collectionsByTimeAsc = MutableLiveData<Any?>(0)
    val quranByType =  MutableLiveData<Any?>(0)
    val worshipTimesInserted =  MutableLiveData<Any?>(0)
    val worshipTimesHasData =  MutableLiveData<Any?>(0)
    val quranByUuid =  MutableLiveData<Any?>(0)
    val todayWorshipTime =  MutableLiveData<Any?>(0)
    val muslimRemindStatus =  MutableLiveData<Any?>(0)
    val muslimRemindNoCmdStatus =  MutableLiveData<Any?>(0)

    /**
     * Coordinates are saved before the database check, so they update even when today's rows exist
     * and nothing else happens. The date key is taken on the calling thread, and a reload starts
     * only when today has no rows or isForceReset is true.
     */
    fun calculateWorshipTime(latitude :Double, longitude :Double , isForceReset:Boolean){
        this.latitude = latitude
        this.longitude = longitude
        //查询sql今天是否写入了祈礼时间
        val currentDay = DateUtil().getY_M_D()
        viewModelScope.launch(Dispatchers.IO) {
            val deferred = async {
                muslimV2Repository.worshipTimeDao.queryByDay(currentDay)
            }
            val worshipTimeList = deferred.await()
            //当天无数据或强制重置时，按序号0..5排队读取
            if (worshipTimeList.isEmpty() || isForceReset){
                //先清空所有的事务
                timerQueue.clear()
                quranCollectionList.clear()
                for (i:Int in 0.. 5 ){
                    timerQueue.add(i)
                }
                // Polls index 0 and reads it in its own IO coroutine, leaving 1 to 5 in the queue.
                var number = timerQueue.poll()
                number?.let {
                    viewModelScope.launch(Dispatchers.IO) {
                        readTimerFromCmd(number)
                    }
                }
            }
        }
    }
    /**
     * Thread-safe queue of worship-time indices still to read; each reload clears and refills it,
     * so a reset drops indices left from an earlier run.
     */
    val timerQueue = ConcurrentLinkedQueue<Int>()

    /**
     * Posts a copy of the DAO result made by toList, so the observer's list is separate from the
     * collection the DAO returned.
     */
    fun getCollectionsByTimeDesc() {
        viewModelScope.launch {
            collectionsByTimeDesc.postValue(muslimV2Repository.qcQuranDao.queryCollectionsByTimeDesc().toList())
        }
    }
    /**
     * Every value the setting flow emits for this MAC sends a new reminder request, and each reply
     * posts a fresh merge. Example: a reply with start 5:30 and end 21:00 stores prayStart 330 and
     * prayEnd 1260.
     */
    fun getMuslimRemindSetting(mac :String) {
        launchOnUI {
            deviceSettingRepository.getDeviceSettingFlow(mac).collect {
                CommandHandle.getInstance()
                    .executeReqCmd(
                        MuslimRemindReq(true),
                        // The ring's daily prayer reminder, laid over the stored setting, or over a
                        // fresh one when none is stored; start and end are minutes after midnight.
                        ICommandResponse<MuslimRemindRsp> { muslimRsp ->
                            val setting = it ?: DeviceSetting()
                            setting.setPrayRemindSwitch(muslimRsp.isSwitchOpen)
                            setting.setPrayStart(muslimRsp.startHour * 60 + muslimRsp.startMinute)
                            setting.setPrayEnd(muslimRsp.endHour * 60 + muslimRsp.endMinute)
                            setting.setPrayDuring(muslimRsp.cycleTime)
                            setting.setPrayWeek(muslimRsp.weekDay)
                            remindSettingResult.postValue(setting)
                        }
                    )
            }
        }
    }

    fun insertAssetsAnlaNameToDb (activity : Context){
        viewModelScope.launch {
            insertAssetsAnlaNameToDbTask(activity)
        }
    }
    fun insertAssetsQuranToDb (activity : Context){
        viewModelScope.launch {
            insertAssetsQuranToDbTask(activity)
        }
    }
    fun queryAllAnlaName (){
        viewModelScope.launch {
            queryAllAnlaNameTask()
        }
    }
    fun queryAllAnlaNameCollection (){
        viewModelScope.launch {
            queryAllAnlaNameCollectionTask()
        }
    }
    fun queryAllQuranByType (){
        viewModelScope.launch {
            queryAllQuranByTypeTask()
        }
    }
    /**
     * The task runs on the IO dispatcher and is also handed viewModelScope.
     */
    fun queryAllWorshipTimesAndInsert (){
        viewModelScope.launch(Dispatchers.IO){
            queryAllWorshipTimesAndInsertTask(viewModelScope)
        }
    }
    fun queryAllWorshipTimesHasData (){
        viewModelScope.launch(Dispatchers.IO){
            queryAllWorshipTimesHasDataTask(viewModelScope)
        }
    }
    fun queryQuranByUuid (uuid:String){
        viewModelScope.launch {
            queryQuranByUuidTask(uuid)
        }
    }
    fun queryTodayWorshipTimeByIndex(index:Int){
        var todayDay = DateUtil().getY_M_D()
        viewModelScope.launch {
            // Here this is the launched coroutine's scope, not the view model.
            queryTodayWorshipTimeByIndexTask(this, index)
        }
    }
    /**
     * Both save paths go through launchOnUI; saveMuslimRemindTask takes the MAC, while the NoCmd
     * variant passes only the setting.
     */
    fun saveMuslimRemind(mac :String,muslimRemindSetting: DeviceSetting){
        launchOnUI {
            saveMuslimRemindTask(mac, muslimRemindSetting)
        }
    }
    fun saveMuslimRemindNoCmd(mac :String,muslimRemindSetting: DeviceSetting){
        launchOnUI {
            saveMuslimRemindNoCmdBlock(muslimRemindSetting)
        }
    }
    //========================================传入毫秒返回时分===================================
    fun getHourAndMinute(timeMillis: Long): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val hour = calendar.get(Calendar.HOUR_OF_DAY) // 获取小时 (24小时制)
        val minute = calendar.get(Calendar.MINUTE) // 获取分钟

        return Pair(hour, minute) // 返回 Pair 对象
    }
    //==========================================收藏===========================================
    //收藏
    fun updateCollectionStatus(entity: AnlaNameEntity, isCollected : Boolean){
        viewModelScope.launch {
            updateCollectionStatusBlock(entity, isCollected)
        }
    }    //收藏
    fun updateQuranCollectionStatus(uuid:String, isCollected : Boolean){
        viewModelScope.launch {
            updateQuranCollectionStatusBlock(uuid, isCollected)
        }
    }
    //将祈礼时间返回到数据库
    fun updateWorshipTime(item : WorshipTimeEntity){
        viewModelScope.launch {
            updateWorshipTimeBlock(item)
        }
    }
    /**
     * Cleared together with timerQueue on each reload in calculateWorshipTime.
     */
    val quranCollectionList = ArrayList<TimerCmdBean>()
}
