package com.rensarix.octopus_mine.ui.fragment

import com.rensarix.octopus_mine.ui.activity.ExpandOrganActivity

class ExpandOrganThirdFragment : ExpandOrganFragment() {

    override fun initData() {
        super.initData()
        // Picking an organ stores it, then asks the host to confirm the choice. Nothing
        // happens if the host is a different activity.
        organAdapter.setOnItemClickListener { _, _, position ->
            viewModel.checkedOrgan.value = organAdapter.getItem(position)
            (activity as? ExpandOrganActivity)?.showConfirmDialog()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // A missing argument becomes an empty key, and the result's list goes to the adapter even
        // when it is null.
        viewModel.loadOrganList(arguments?.getString(argKey) ?: "") { organListInfo ->
            organAdapter.setNewInstance(organListInfo?.dataList)
        }
    }
}
