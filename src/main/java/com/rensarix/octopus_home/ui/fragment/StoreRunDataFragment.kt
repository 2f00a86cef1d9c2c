/*
 * Switches one frame between a transaction statistics child and the store chart child, chosen from
 * a radio group. newInstance stores sjid, ztid and dpid in the arguments. initView builds both
 * children from them once and shows the transaction child first, and each checked button then
 * swaps the matching child in.
 */
package com.rensarix.octopus_home.ui.fragment

import android.os.Bundle
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeFragment
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.TransactionTypeBinding

class StoreRunDataFragment : BaseDataBindingCoroutineScopeFragment<BaseViewModel, TransactionTypeBinding>() {

    private lateinit var transactionFragment: TransactionStatisticsFragment
    private lateinit var customFragment: StoreCustomFragment

    override fun getLayoutId(): Int = R.layout.fragment_store_run_data

    override fun initView() {
        val sjid = arguments?.getString("sjid")
        val ztid = arguments?.getString("ztid")
        val dpid = arguments?.getString("dpid")
        transactionFragment = TransactionStatisticsFragment.newInstance(sjid, ztid)
        // A missing dpid is passed on as an empty string; both children are kept in fields, so
        // each switch reuses the same instance.
        customFragment = StoreCustomFragment(dpid ?: "")
        switchFragment(false)
    }

    override fun initData() {
        bindingView.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.transaction) {
                switchFragment(false)
            } else if (checkedId == R.id.custom) {
                switchFragment(true)
            }
        }
    }

    private fun switchFragment(showCustom: Boolean) {
        // replace removes whichever child is in frameLayout before adding the chosen one, and
        // commit schedules it rather than running it at once.
        childFragmentManager.beginTransaction().replace(R.id.frameLayout, if (showCustom) customFragment else transactionFragment).commit()
    }

    companion object Factory {
        fun newInstance(sjid: String?, ztid: String?, dpid: String?): StoreRunDataFragment {
            val fragment = StoreRunDataFragment()
            val bundle = Bundle()
            bundle.putString("sjid", sjid)
            bundle.putString("ztid", ztid)
            bundle.putString("dpid", dpid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
