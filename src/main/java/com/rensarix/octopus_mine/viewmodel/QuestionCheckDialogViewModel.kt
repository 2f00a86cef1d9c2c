/*
 * Fetches the product list and, for a given cplb, the question types, each in a viewModelScope
 * coroutine. It posts each response's dataList to LiveData for observers.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.kotlin.net.handleNetError
import com.rensarix.octopus_mine.bean.QuestionProductNameInfo
import com.rensarix.octopus_mine.bean.QuestionQuestionTypeInfo
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class QuestionCheckDialogViewModel : ViewModel(){
    var productNamesLiveData = MutableLiveData<List<QuestionProductNameInfo?>?>()
    var questionTypesLiveData = MutableLiveData<List<QuestionQuestionTypeInfo?>?>()
    var loadingLiveData = MutableLiveData<Boolean>()
    var errorLiveData = MutableLiveData<Boolean>()

    /**
     * On success loadingLiveData becomes false; on any exception it becomes true, the error goes
     * to handleNetError, and productNamesLiveData is left unchanged.
     */
    fun queryQusProduct(){
        viewModelScope.launch {
            try {
                val data = MineModel.queryQusProductList()
                productNamesLiveData.value = data?.dataList
                loadingLiveData.value = false
            }catch (e : Exception){
                loadingLiveData.value = true
                e.printStackTrace()
                handleNetError(e)
            }
        }
    }

    /**
     * errorLiveData reflects the last type query: false after success, true after an exception.
     */
    fun queryQusType(cplb : String?){
        viewModelScope.launch {
            try {
                val data = MineModel.queryQusType(cplb)
                questionTypesLiveData.value = data?.dataList
                errorLiveData.value = false
            }catch (e : Exception){
                errorLiveData.value = true
                e.printStackTrace()
                handleNetError(e)
            }
        }
    }
}
