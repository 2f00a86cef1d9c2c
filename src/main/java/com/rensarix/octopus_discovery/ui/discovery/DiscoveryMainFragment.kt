/*
 * Hosts a ViewPager whose single DiscoveryFragment page lists discovery items, plus an image
 * button that opens DiscoveryEditActivity for a result. When that activity returns RESULT_OK under
 * this fragment's request code, the list page is reloaded from page 1 via its initListeners. The
 * status bar is styled through one ImmersionBar instance, built once and reapplied whenever the
 * fragment becomes visible again.
 */
package com.rensarix.octopus_discovery.ui.discovery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.base.BaseFragment
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.octopus_discovery.R
import com.rensarix.octopus_discovery.ui.activity.DiscoveryEditActivity

class DiscoveryMainFragment : BaseFragment<BasePresenter>() {
    private var immersionBar: ImmersionBar? = null
    /**
     * Tags the edit-activity launch so onActivityResult can recognise its result.
     */
    private val requestCode = 1000
    /**
     * The same list is handed to the pager adapter, and onActivityResult casts index 0 to
     * DiscoveryFragment.
     */
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_discovery_main
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        setupImmersionBar()
        // ImmersionBar sizes this placeholder view to the status-bar height.
        ImmersionBar.setStatusBarView(hostActivity, requireView().findViewById<View>(R.id.view_status_bar))
    }

    override fun initData() {
        ViewEvents.clicks(requireView().findViewById<ImageView>(R.id.imageDiscovery), this) {
            openEditPage()
        }
        requireView().findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(PageChangeListener())
    }

    /**
     * 打开编辑页面
     */
    private fun openEditPage() {
        val intent = Intent(activity, DiscoveryEditActivity::class.java)
        startActivityForResult(intent, requestCode)
    }

    override fun initListeners() {
        super.initListeners()
        // The page is added before the adapter is created so that getCount sees it.
        fragments.add(DiscoveryFragment())
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter =
            DiscoveryPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)
    }

    override fun isDarkStatusBar(): Boolean {
        return true
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Left empty; the status bar is styled by setupImmersionBar instead.
     */
    override fun initImmersionBar() {
    }

    /**
     * 页面重新显示时重新设置状态栏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reapplies styling only when the fragment becomes visible again.
        if (!hidden) {
            setupImmersionBar()
        }
    }

    private fun setupImmersionBar() {
        try {
            // The builder and its fixed options are created once; later calls only reapply the
            // dark font and init.
            if (immersionBar == null) {
                immersionBar = ImmersionBar.with(this)
                immersionBar!!.keyboardEnable(false, 32)
                    .statusBarColor(R.color.transparent)
                    .fitsSystemWindows(false)
            }
            immersionBar!!.statusBarDarkFont(true, 0.0f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(immersionBar!= null) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // Any other result code leaves the list untouched.
            if (resultCode == Activity.RESULT_OK) {
                // 刷新页面
                (fragments[0] as DiscoveryFragment).initListeners()
            }
        }
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Serves pages by position from the shared list, with getCount taken from ListUtils.getSize.
     */
    private class DiscoveryPagerAdapter(
        fragmentManager: FragmentManager,
        fragmentList: MutableList<Fragment>
    ) :
        FragmentPagerAdapter(fragmentManager) {
        private val fragments = fragmentList

        override fun getItem(position: Int): Fragment {
            // The position must be within fragments.
            return fragments[position]
        }

        override fun getCount(): Int {
            return ListUtils.getSize(fragments)
        }

    }

}
