/*
 * Fetches list data for one id over a 29-day window ending today and publishes it through a
 * LiveData, posting null when the request does not succeed.
 */
package com.rensarix.octopus_street.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.octopus_street.data.bean.StreetTbDataListInfo
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import java.util.Calendar
import kotlinx.coroutines.launch

class LanzhiStreetPullResultViewModel: ViewModel() {
    private val touchData = MutableLiveData<StreetTbDataListInfo>()

    fun getTouchData(): MutableLiveData<StreetTbDataListInfo> = touchData

    fun queryTouchData(dataId:String?){
        val c1 = Calendar.getInstance()
        val cDate2 = DateUtils.formatDate(c1.time)//结束时间

        // Runs 29 times, so the start date is 29 days before today; for example, on the 30th of a
        // month the window starts on the 1st.
        for (i in 0..28) {
            c1.add(Calendar.DAY_OF_YEAR, -1)
        }
        val cDate1 = DateUtils.formatDate(c1.time)


        viewModelScope.launch {
            try{
                val result = LanzhiStreetNetWork.getInstance().getTbDataList(dataId?:"",cDate1?:"",cDate2?:"")
                Log.e("main","-------111:"+result)
                // Success needs both state "0" and a non-null result; any other state, a null
                // result or a thrown exception posts null, so observers must handle null.
                if (result.state=="0"&&result.result!=null){
                    touchData.postValue(result.result)
                }else{
                    touchData.postValue(null)
                }
            }catch (e:Exception){
                touchData.postValue(null)
            }
        }
    }
}
