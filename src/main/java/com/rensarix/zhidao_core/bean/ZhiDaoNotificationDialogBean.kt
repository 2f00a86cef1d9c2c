package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 知道弹窗：isLocal 为 true 时以原生弹窗展示标题与内容，否则打开模板页面 mblj
 */
class ZhiDaoNotificationDialogBean(
    var id: String,
    var zdhid: String?,
    var time: Long,
    var jgid: String?,
    var xxid: String?,
    /** 优先级 */
    var yxj: String?,
    /** 弹窗模板id */
    var tcmbId: String?,
    var bt: String?,
    var nr: String?,
    var jhms: String?,
    var lj: String?,
    var tplb: String?,
    /** 模板页面地址 */
    var mblj: String?,
    var zsys: String?,
    var jhid: String?
) : Serializable {

    var isLocal: Boolean = false

    companion object {
        private const val serialVersionUID = -40021L
    }
}
