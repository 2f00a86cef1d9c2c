package com.rensarix.octopus_mine.bean

import java.io.Serializable

/**
 * 红包码二维码信息
 *
 * @property hbmId 红包码id
 * @property hbmName 红包码别名
 * @property address 地址
 * @property jd 经度
 * @property wd 纬度
 * @property jl 距离
 * @property xcId 檐车id
 * @property zpId 张牌id
 * @property zpCode 张牌编号
 * @property provinceCode 省份码
 * @property cityCode 城市码
 * @property areaCode 区域码
 * @property provinceName 省份名称
 * @property cityName 城市名称
 * @property areaName 区域名称
 * @property zt 状态
 * @property jhrq 激活日期
 * @property cjrq 创建日期
 * @property lzqxh 流转期序号
 * @property zpUrl 张牌url
 */
data class PackageCodeBean(
    val hbmId: String?,
    var hbmName: String?,
    var address: String?,
    var jd: String?,
    var wd: String?,
    val jl: String?,
    val xcId: String?,
    var zpId: String?,
    val zpCode: String?,
    val provinceCode: String?,
    val cityCode: String?,
    val areaCode: String?,
    var provinceName: String?,
    var cityName: String?,
    var areaName: String?,
    val zt: String?,
    val jhrq: String?,
    val cjrq: String?,
    val lzqxh: String?,
    var zpUrl: String?
) : Serializable {
    /**
     * Fixed version id so stored or passed instances still deserialize after fields change.
     * Changing it makes older serialized copies fail to load.
     */
    companion object {
        private const val serialVersionUID = -8239017L
    }
}
