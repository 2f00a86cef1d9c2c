/*
 * Runs the second level of the organization picker: it loads the children of the id passed under
 * argKey and stores a clicked item as expandedOrgan. A leaf item asks the activity to confirm,
 * while any other item opens the third level with its tzjgid.
 */
package com.rensarix.octopus_mine.ui.fragment

import android.os.Bundle
import androidx.navigation.Navigation
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.ui.activity.ExpandOrganActivity

class ExpandOrganSecondFragment : ExpandOrganFragment() {

    override fun initData() {
        super.initData()
        organAdapter.setOnItemClickListener { _, _, position ->
            val item = organAdapter.getItem(position)
            // selectedOrgan from the first level is left as it is, so both selections stay
            // available.
            viewModel.expandedOrgan.value = item
            if (item.isNonChild()) {
                // A leaf clears only checkedOrgan before the activity asks to confirm.
                viewModel.checkedOrgan.value = null
                (activity as? ExpandOrganActivity)?.showConfirmDialog()
            } else {
                val bundle = Bundle()
                bundle.putString(argKey, item.tzjgid)
                Navigation.findNavController(rootView).navigate(
                    R.id.action_fragmentSecond_to_fragmentThird, bundle
                )
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // A missing argument falls back to an empty id, which is the same request the first level
        // makes.
        val organId = arguments?.getString(argKey) ?: ""
        viewModel.loadOrganList(organId) {
            organAdapter.setNewInstance(it?.dataList)
        }
    }

}
