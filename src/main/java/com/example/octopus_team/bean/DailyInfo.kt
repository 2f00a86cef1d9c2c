/*
 * Holds one day's figures as mutable, nullable strings, plus a nullable list of DailyOrganBean
 * rows. Those rows are Serializable too, so they can travel with this object.
 */
package com.example.octopus_team.bean

import java.io.Serializable

/**
 * 当日收益
            jrjhs：今日激活数
            jrxjhs：今日新激活数
            jryxwhs：今日有效位户数
            wbjrjhs：五部及以上激活数
            zrjhs：昨日激活数
            zrxjhs：昨日新激活数
            zryxwhs：昨日有效位户数
 */
data class DailyInfo(var jrjhs:String?,var jrxjhs:String?,var jryxwhs:String?,var wbjrjhs:String?,var zrjhs:String?,
                var zrxjhs:String?,var zryxwhs:String?,var dataList:List<DailyOrganBean>?):Serializable{
    companion object {
        private const val serialVersionUID = -122L
    }
}
