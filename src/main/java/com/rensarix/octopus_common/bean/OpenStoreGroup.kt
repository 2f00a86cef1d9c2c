/*
 * Root of the form tree: each group carries a list of OpenStoreBean items, and each item carries
 * its OpenStoreChoice options.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable

/**
 * 开店报备使用 fzmc：分组名称 fzdm：分组代码
 */
data class OpenStoreGroup(val fzmc: String?,//分组名称
                          val fzdm: String?, //分组代码
                          val xmList: List<OpenStoreBean>?):Serializable{
    companion object {
        private const val serialVersionUID = 1000L
    }
}
