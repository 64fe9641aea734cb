package com.branorel.smart.ui.breath.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.breath.model.BreathHomeSummary
import com.branorel.smart.ui.breath.repository.BreathTrainingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The breathing home's recent-data card: the summary of the last day with training of the bound
 * ring, published only when there is one.
 */
class BreathHomeViewModel(
    private val repository: BreathTrainingRepository
) : BaseViewModel() {
    private val summary = MutableLiveData<BreathHomeSummary>()
    val summaryDataView: LiveData<BreathHomeSummary> = summary

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = BreathTrainingRepository.queryHomeSummary(repository)
            if (result.hasData) {
                summary.postValue(result)
            }
        }
    }
}
