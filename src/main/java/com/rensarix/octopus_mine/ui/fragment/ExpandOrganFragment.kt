/*
 * Provides the shared base for each level of the organization picker: the layout, a vertical list
 * that shows each item's tzjgmc, and a view model taken from the host activity. Because every
 * level gets the same view model, the selections made on one level can still be read after moving
 * to another. Subclasses add the click handling and the loading of their level.
 */
package com.rensarix.octopus_mine.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.ExpandOrganItem
import com.rensarix.octopus_mine.viewmodel.ExpandOrganViewModel2

open class ExpandOrganFragment : BaseFragment<BasePresenter>() {

    /**
     * Assigned in initView, so initView has to run before any subclass code uses it.
     */
    protected lateinit var viewModel: ExpandOrganViewModel2

    protected val organAdapter by lazy { OrganAdapter() }

    /**
     * Bundle key under which a level passes the clicked item's tzjgid to the next level.
     */
    protected val argKey = "organId"

    override fun getLayoutId() = R.layout.fragment_expand_organ

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        // Scoped to the activity rather than this fragment, so every level shares one instance;
        // the cast throws if the fragment is not attached.
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(ExpandOrganViewModel2::class.java)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = organAdapter
    }

    /**
     * Each row shows only the item's tzjgmc in textView.
     */
    inner class OrganAdapter :
        BaseQuickAdapter<ExpandOrganItem, BaseViewHolder>(R.layout.item_expand_organ) {

        override fun convert(holder: BaseViewHolder, item: ExpandOrganItem) {
            bindItem(holder, item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: ExpandOrganItem) {
            holder.setText(R.id.textView, item.tzjgmc)
        }
    }

}
