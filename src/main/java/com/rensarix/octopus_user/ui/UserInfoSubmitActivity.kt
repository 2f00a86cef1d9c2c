/*
 * Hosts a navigation graph of fragments for filling in user info. initListeners creates the
 * presenter, initView binds the NavController and sets the graph, and initData adds a destination
 * listener, so initView must run before initData. onAfterCreate gets the shared IdCardViewModel
 * from the presenter and fetches user info. Results are stored in the view model, and the
 * base-info fragment is told to refresh. Activity results are forwarded to the visible child
 * fragment.
 */
package com.rensarix.octopus_user.ui

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.quaravel.libs.common.base.BaseActivity
import com.rensarix.octopus_user.R
import com.rensarix.octopus_user.presenter.UserInfoSubmitPresenter
import com.rensarix.octopus_user.ui.fragment.UserBaseInfoFragment
import com.rensarix.octopus_user.viewmodel.IdCardViewModel

class UserInfoSubmitActivity : BaseActivity<UserInfoSubmitPresenter>() {

    /**
     * Set in initView; initData dereferences it with !!, so it must already exist.
     */
    private var navController: NavController? = null
    private var navHostFragment: NavHostFragment? = null
    private var viewModel: IdCardViewModel? = null

    companion object {
        /**
         * 用户信息提交界面
         */
        fun start(context: Context) {
            // Plain launch with no extras; the screen loads its data itself.
            context.startActivity(
                android.content.Intent(
                    context,
                    UserInfoSubmitActivity::class.java
                )
            )
        }
    }

    override fun initListeners() {
        // Later hooks use this presenter, so it must be created first.
        presenter = UserInfoSubmitPresenter()
    }

    override fun getLayoutId(): Int { return R.layout.activity_user_info_submit }

    override fun initView() {
        setToolbarTitle(R.string.octopus_user_fill_info)
        navHostFragment = supportFragmentManager.findFragmentById(R.id.mainFragment) as NavHostFragment?
        navController = Navigation.findNavController(this, R.id.mainFragment)
        // Sets the graph in code for the controller found above.
        navController!!.setGraph(R.navigation.navigation_submit_user_info)
        hideNaviLine()
    }

    override fun initData() {
        navController!!.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(controller, destination, arguments)
        }
    }

    override fun onAfterCreate() {
        // The view model comes from the presenter, bound to this activity.
        viewModel = presenter.getUserInfoViewModel(this)
        loadUserInfo()
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
    }

    private fun loadUserInfo() {
        presenter.fetchUserInfo {
            // A null result is ignored, leaving the view model unchanged.
            if (it != null) {
                // The view model is updated first, then the base-info fragment is refreshed if it
                // is currently among the host's children.
                viewModel?.setUserInfo(it)
                if (navHostFragment != null) {
                    (navHostFragment?.childFragmentManager?.fragments!!.firstOrNull { fragment -> fragment is UserBaseInfoFragment } as? UserBaseInfoFragment)?.refreshUserInfo()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (navHostFragment != null) {
            // Only the first visible child gets the result; if none is visible, it is dropped.
            val fragment = navHostFragment?.childFragmentManager?.fragments!!.firstOrNull { it.isVisible }
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
