/*
 * Wraps three nullable strings and a nullable list of RightRecordItem entries, which serialize
 * together as one object.
 */
package com.rensarix.octopus_home.data.bean

import java.io.Serializable

data class RightRecordInfo(val totalAmount :String?,val cxsj:String?,val zys:String?,val dataList:List<RightRecordItem>?) :Serializable{
    companion object{
        private const val serialVersionUID = -939433155L
    }
}
