/*
 * Lets the user pick an expansion organization inside a navigation host and returns it to the
 * caller. start opens it for a result, and the dataList of the passed ExpandOrganInfo seeds the
 * view model's organList. showConfirmDialog merges the view model's selectedOrgan, expandedOrgan
 * and checkedOrgan into one name and id. On confirmation the activity finishes with RESULT_OK and
 * an ExpandOrganItem. Back steps through the navigation stack before closing.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.lib_widget.dialog.SmartDialog
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BaseSimpleBinding
import com.rensarix.octopus_mine.bean.ExpandOrganInfo
import com.rensarix.octopus_mine.bean.ExpandOrganItem
import com.rensarix.octopus_mine.viewmodel.ExpandOrganViewModel2

/**
 * 拓展机构 activity
 */
class ExpandOrganActivity : BaseCoroutineScopeActivity<ExpandOrganViewModel2, BaseSimpleBinding>() {
    /**
     * Assigned in initView; onBackPressed, and so the toolbar back image, need it set before they
     * run.
     */
    private lateinit var navController: NavController

    override fun getLayoutId(): Int {
        return R.layout.activity_expand_organ
    }

    override fun initLoadingDialog() {
        // The back image goes through onBackPressed rather than finish, so it steps back within
        // the navigation graph like the system back key.
        activity.findViewById<View>(com.quaravel.libs.common.R.id.img_back)?.clicks(activity as LifecycleOwner) {
            goBack()
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    override fun initView() {
        setToolbarTitle("选择拓展机构")
        // A missing extra, or one that is not an ExpandOrganInfo, yields null, and organList is
        // then left untouched.
        val organInfo = intent.getSerializableExtra(ORGAN_INFO_EXTRA_KEY) as? ExpandOrganInfo
        organInfo?.let {
            viewModel.organList.value = it.dataList
        }
        navController = Navigation.findNavController(this, R.id.main_host_fragment)
    }

    override fun onBackPressed() {
        // popBackStack returns false when there is no destination to pop, and only then does the
        // activity close.
        if (!navController.popBackStack()) {
            finish()
        }
    }

    fun showConfirmDialog() {
        // For id, ydrk and tcrk the deepest non-null level wins, while each level's name is
        // appended with "-". Example: selected "A", expanded "B" and checked null give "A-B" with
        // B's id, ydrk and tcrk.
        var organName = viewModel.selectedOrgan.value?.tzjgmc
        var organId = viewModel.selectedOrgan.value?.tzjgid
        var ydrk = viewModel.selectedOrgan.value?.ydrk
        var tcrk = viewModel.selectedOrgan.value?.tcrk
        if(viewModel.expandedOrgan.value != null){
            organName = organName + "-" + viewModel.expandedOrgan.value?.tzjgmc
            organId = viewModel.expandedOrgan.value?.tzjgid
            ydrk = viewModel.expandedOrgan.value?.ydrk
            tcrk = viewModel.expandedOrgan.value?.tcrk
        }
        if(viewModel.checkedOrgan.value != null){
            organName = organName + "-" + viewModel.checkedOrgan.value?.tzjgmc
            organId = viewModel.checkedOrgan.value?.tzjgid
            ydrk = viewModel.checkedOrgan.value?.ydrk
            tcrk = viewModel.checkedOrgan.value?.tcrk
        }
        val msg = "你选择了$organName" +"，是否确认生成拓展码？"
        SmartDialog.with(this).setMessage(msg)
            .setPositive(R.string.confirm){
                confirmSelection(organName,organId,ydrk,tcrk, it)
            }.show()
    }

    private fun confirmSelection(organName: String?, organId: String?, ydrk: String?, tcrk: String?, dialog: Dialog) {
        // The third field is always "0". The item reaches the activity that called start, in its
        // onActivityResult, under the organItem key.
        val organItem = ExpandOrganItem(organName, organId, "0", ydrk, tcrk)
        val resultIntent = Intent()
        resultIntent.putExtra(ORGAN_ITEM_EXTRA_KEY, organItem)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        private const val ORGAN_INFO_EXTRA_KEY = "organInfoKey"
        private const val ORGAN_ITEM_EXTRA_KEY = "organItem"
        fun start(activity: Activity, organInfo: ExpandOrganInfo?, requestCode: Int) {
            val intent = Intent(activity, ExpandOrganActivity::class.java)
            // The extra may be null, and initView then skips seeding organList.
            intent.putExtra(ORGAN_INFO_EXTRA_KEY, organInfo)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    override fun getBackgroundColor(): Int {
        return R.color.transparent
    }

    override fun initImmersionBar(barColor: Int) {
        // Any exception while setting up the status bar is printed and swallowed, so the screen
        // still opens.
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar
                .statusBarColor(barColor)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {}

}
