package com.rensarix.octopus_mine.bean

import java.io.Serializable

data class RightDistributeBean(
    val dpmc: String?,//!< 店铺名称
    val dzxx: String?,//!< 地址信息
    val jd: String?,//!< 经度
    val wd: String?,//!< 纬度
    val lxdh: String?,//!< 联系电话
    val ewm: String?,//!< 二维码
    val qymc: String?,//!< 企业名称
    val qyjs: String?,//!< 企业简介
    val tkms: String?//!< 条款描述
):Serializable{
    companion object{
        /**
         * A fixed serialVersionUID keeps serialized copies readable while the fields stay
         * compatible.
         */
        private const val serialVersionUID = -111L
    }
}
