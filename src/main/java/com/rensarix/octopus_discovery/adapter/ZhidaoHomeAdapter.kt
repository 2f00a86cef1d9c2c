/*
 * Binds each row of a string list to the item_zhidao_home layout by loading one fixed remote image
 * into its icon view, whatever the row's string.
 */
package com.rensarix.octopus_discovery.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.octopus_discovery.R

/**
 * Only subclasses can create it, because the class is open and its constructor is protected.
 */
open class ZhidaoHomeAdapter protected constructor() :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_zhidao_home) {

    override fun convert(helper: BaseViewHolder, item: String) {
        loadIcon(helper, item)
    }

    protected fun loadIcon(helper: BaseViewHolder, item: String) {
        ImageLoader.load(
            context,
            "https://f10.baidu.com/it/u=1133469459,3600812048&fm=76",
            helper.getView<ImageView>(R.id.iv_zhidao_icon)
        )
    }
}
