/*
 * Restores a saved personnel record, organization item and extra data from the MMKV user store,
 * queries an expand code through MineModel, and publishes the results as LiveData. The
 * ExpandContrl in contrl is a single mutable object whose flags are changed in place and then
 * reassigned so that observers fire. loadLocalData either fetches the code for a saved item or
 * sets showChoose. fetchCode sends the organization id and name, currentId, the extra bm value and
 * the personnel ywryid, reading each at call time. clearWbPersonnel drops the personnel record and
 * the in-memory extra.
 */
package com.rensarix.octopus_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.net.handleError
import com.quaravel.libs.common.utils.MmkvStore
import com.rensarix.octopus_mine.bean.ExpandCodeInfo
import com.rensarix.octopus_mine.bean.ExpandContrl
import com.rensarix.octopus_mine.bean.ExpandExtraBean
import com.rensarix.octopus_mine.bean.ExpandOrganInfo
import com.rensarix.octopus_mine.bean.ExpandOrganItem
import com.rensarix.octopus_mine.bean.WbExpansionInfo
import com.rensarix.octopus_mine.repository.MineModel
import kotlinx.coroutines.launch

class WbExpandCodeViewModel : ViewModel() {

    val organInfo = MutableLiveData<ExpandOrganInfo>()

    val organItem = MutableLiveData<ExpandOrganItem>()

    val extra = MutableLiveData<ExpandExtraBean>()

    val contrl = MutableLiveData<ExpandContrl>().apply { value = ExpandContrl() }

    val code = MutableLiveData<ExpandCodeInfo>()

    private val organKey = "localOrgan1"

    private val extraKey = "localExtra"

    var currentId: String = ""

    /**
     * When this is null, fetchCode sends an empty ywryid.
     */
    var wbPersonnel: WbExpansionInfo.WbPersonnelBean? = null

    private val myInfoData = MutableLiveData<MyInfo>()

    fun loadLocalData() {

        // A parse exception is swallowed and leaves wbPersonnel at its previous value, which is
        // null on the first load.
        try {
            wbPersonnel = JsonUtils.fromJson(
                MmkvStore.getUserStore().decodeString("wb_save_key"),
                WbExpansionInfo.WbPersonnelBean::class.java
            )
        } catch (e: Exception) { }

        val organStr = MmkvStore.getUserStore().decodeString(organKey)
        val extraStr = MmkvStore.getUserStore().decodeString(extraKey)

        // A parse exception becomes null and leads to the choose branch below.
        val organItem = try {
            JsonUtils.fromJson(organStr, ExpandOrganItem::class.java)
        } catch (e: Exception) {
            null
        }

        val extraBean = try {
            JsonUtils.fromJson(extraStr, ExpandExtraBean::class.java)
        } catch (e: Exception) {
            null
        }

        // Set before fetchCode runs so the query can use its bm value.
        extra.value = extraBean

        val control = contrl.value

        // A saved item turns on showCode, sets showExtra from isExtra() and starts a fetch with
        // loading shown. Otherwise only showChoose is set.
        if (organItem != null) {
            this.organItem.value = organItem
            control?.showCode = true
            control?.showExtra = organItem.isExtra()
            fetchCode(true)
        } else {
            control?.showChoose = true
        }

        // Because viewModelScope dispatches on Main.immediate, fetchCode has already published
        // loading on this same object. This write publishes it again with the display flags.
        contrl.value = control
    }


    fun saveOrganItem(item: ExpandOrganItem?) {
        // A null item is ignored, leaving both the LiveData and the stored value unchanged.
        if (item == null) return
        organItem.value = item
        MmkvStore.getUserStore().encode(organKey, JsonUtils.toJson(item))
    }

    fun saveExtra(bean: ExpandExtraBean?) {
        extra.value = bean
        // Clearing stores an empty string under the key rather than removing it.
        if (bean == null) {
            MmkvStore.getUserStore().encode(extraKey, "")
        } else {
            MmkvStore.getUserStore().encode(extraKey, JsonUtils.toJson(bean))
        }
    }

    /**
     * Only wb_save_key is overwritten in storage. The extra saved under extraKey is left alone, so
     * a later loadLocalData restores it.
     */
    fun clearWbPersonnel() {
        extra.value = null
        wbPersonnel = null
        MmkvStore.getUserStore().encode("wb_save_key", "")
    }

    /**
     * The fail and showChoose flags are reset first. When showLoading is false, those resets reach
     * observers only with the final result.
     */
    fun fetchCode(showLoading: Boolean) {
        viewModelScope.launch {
            val cl = contrl.value
            try {
                cl?.fail = false
                cl?.showChoose = false
                if (showLoading) {
                    cl?.loading = true
                    contrl.value = cl
                }
                val sfzh =
                    extra.value?.bm ?: ""
                // Missing values are sent as empty strings, so the request is always made.
                val result = MineModel.queryExpandCode(
                    organItem.value?.tzjgid ?: "",
                    organItem.value?.tzjgmc ?: "",
                    this@WbExpandCodeViewModel.currentId,
                    sfzh,
                    wbPersonnel?.ywryid ?: ""
                )
                code.value = result
                cl?.loading = false
                contrl.value = cl
            } catch (e: Exception) {
                e.handleError()
                cl?.loading = false
                cl?.fail = true
                contrl.value = cl
            }
        }
    }

    /**
     * Shows the code and sets showExtra from the current item, or false if there is none.
     */
    fun updateContrl() {
        val cl = contrl.value
        cl?.showCode = true
        cl?.showExtra = organItem.value?.isExtra() ?: false
        val noChild = (organInfo.value?.dataList?.size ?: 0) <= 1
                && organInfo.value?.dataList?.getOrNull(0)?.isNonChild() ?: false
        contrl.value = cl
    }

}
