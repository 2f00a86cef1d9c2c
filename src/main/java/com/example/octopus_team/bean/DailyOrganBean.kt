/*
 * Read-only, serializable record of eight nullable strings. It is used as the element type of
 * DailyInfo.dataList.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class DailyOrganBean(val ywjgmc:String?,val ywjgid:String?,val ywrytx:String?,val ryxm:String?, val ywryid:String?,
                          val jhs:String?,val xjhs:String?,val yxwhs:String?):Serializable{
    companion object {
        private const val serialVersionUID = -123L
    }
}
