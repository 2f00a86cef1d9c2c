/*
 * Runs the top level of the organization picker: it loads the list for an empty id and stores a
 * clicked item as selectedOrgan in the shared view model. A leaf item clears the deeper selections
 * and asks the activity to confirm, while any other item opens the second level with its tzjgid.
 */
package com.rensarix.octopus_mine.ui.fragment

import android.os.Bundle
import androidx.navigation.Navigation
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.ui.activity.ExpandOrganActivity

class ExpandOrganFirstFragment : ExpandOrganFragment() {

    override fun initData() {
        super.initData()
        organAdapter.setOnItemClickListener { _, _, position ->
            val item = organAdapter.getItem(position)
            viewModel.selectedOrgan.value = item
            // A leaf ends the picking here: deeper choices are cleared and the activity is asked to
            // confirm.
            if (item.isNonChild()) {
                viewModel.expandedOrgan.value = null
                viewModel.checkedOrgan.value = null
                (activity as? ExpandOrganActivity)?.showConfirmDialog()
            } else {
                val bundle = Bundle()
                // The second level reads this id back under the same argKey.
                bundle.putString(argKey, item.tzjgid)
                Navigation.findNavController(rootView).navigate(
                    R.id.action_fragmentFirst_to_fragmentSecond, bundle
                )
            }
        }
    }

    override fun initListeners() {
        // An empty id loads the top level, and the result's dataList, which may be null, replaces
        // the adapter contents.
        viewModel.loadOrganList("") {
            organAdapter.setNewInstance(it?.dataList)
        }
    }

}
