package com.branorel.smart.ui.breath.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.breath.model.BreathRecordDetail
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** One stored breathing session with its texts, for the record's detail screen (null: no such record). */
class BreathRecordDetailViewModel(
    private val repository: BreathTrainingRepository
) : BaseViewModel() {
    private val recordData = MutableLiveData<BreathRecordDetail?>()
    val recordDataView: LiveData<BreathRecordDetail?> = recordData

    fun loadRecord(recordId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            recordData.postValue(repository.getRecordDetail(recordId))
        }
    }

    /** Stores [feeling] (0 relaxed, 1 normal, 2 none) on the record [recordId] (the DAO's updateStatus writes subjective_feeling). */
    fun updateFeeling(feeling: Int, recordId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.recordDao.updateStatus(feeling, recordId)
        }
    }
}
