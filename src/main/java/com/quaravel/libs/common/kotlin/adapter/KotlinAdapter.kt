/*
 * Wraps a single-layout BaseQuickAdapter so a list can be set up through chained calls. The
 * Builder creates the adapter and stores the binding lambda and click callbacks on it, and build
 * hands back that same instance.
 */
package com.quaravel.libs.common.kotlin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.properties.Delegates

/**
 * 搭建多样性的adapter，通过链式调用
 */
class KotlinAdapter<T> private constructor(
    layoutResId: Int,
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    /**
     * Set by Builder.bindItem; while it is null, convert leaves every row's views untouched.
     */
    private var convertBlock: ((h: BaseViewHolder, t: T) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: T) {
        convertBlock?.invoke(holder, item)
    }

    class Builder<B>(layoutResId: Int) {
        private var adapter: KotlinAdapter<B> by Delegates.notNull()

        init {
            adapter = KotlinAdapter(layoutResId)
        }

        fun bindItem(itemBind: (h: BaseViewHolder, t: B) -> Unit): Builder<B> {
            adapter.convertBlock = itemBind
            return this
        }

        fun onItemClick(itemClick: (B) -> Unit): Builder<B> {
            // This shares the adapter's single item click listener with onItemPositionClick, so
            // whichever of the two is called last replaces the other.
            adapter.setOnItemClickListener { _, _, position ->
                itemClick.invoke(adapter.getItem(position))
            }
            return this
        }

        fun onItemPositionClick(itemClick: (B, Int) -> Unit): Builder<B> {
            adapter.setOnItemClickListener { _, _, position ->
                itemClick.invoke(adapter.getItem(position), position)
            }
            return this
        }

        /**
         * Child views report clicks to onItemChildClick only after their ids are registered here.
         */
        fun addChildClickViews(vararg viewIds: Int): Builder<B> {
            viewIds.forEach {
                adapter.addChildClickViewIds(it)
            }
            return this
        }

        fun onItemChildClick(itemChildClick: (Int, B) -> Unit): Builder<B> {
            adapter.setOnItemChildClickListener { _, view, position ->
                itemChildClick.invoke(view.id, adapter.getItem(position))
            }
            return this
        }

        /**
         * Returns the adapter the builder holds, so builder calls made after build still change
         * it.
         */
        fun build() = adapter
    }
}
