/*
 * Hosts a single DiscoveryFragment in the frame layout and opens DiscoveryEditActivity when the
 * discovery image is tapped. The fragment is created once through a lazy value and added in
 * initView. When the edit screen returns RESULT_OK under the edit request code, the activity calls
 * initListeners again on that same fragment instance.
 */
package com.rensarix.octopus_discovery.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.widget.ImageView
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_discovery.R
import com.rensarix.octopus_discovery.ui.discovery.DiscoveryFragment

@Route(path = "/discovery/DiscoverActivity")
class DiscoverActivity : BaseActivity<BasePresenter>() {
    private val requestCode = 1000

    override fun getLayoutId(): Int = R.layout.activity_discovery

    /**
     * Lazy holder, so the fragment added to the frame is the same object that onActivityResult
     * later re-initialises.
     */
    private val fragmentLazy = lazy {
        DiscoveryFragment()
    }

    override fun initView() {
        setToolbarTitle("发现")
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, discoveryFragment()).commit()
    }

    override fun initData() {
        val imageDiscovery = findViewById<ImageView>(R.id.imageDiscovery)
        ViewEvents.clicks(imageDiscovery, this) {
            startActivityForResult(
                Intent(
                    hostActivity,
                    DiscoveryEditActivity::class.java
                ), editRequestCode()
            )
        }
    }

    private fun discoveryFragment() = fragmentLazy.value

    fun editRequestCode() = requestCode

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // DiscoveryEditActivity sets RESULT_OK only after a successful publish, so saving or
        // deleting a draft leaves the fragment alone.
        if (requestCode == editRequestCode() && resultCode == RESULT_OK) {
            // Any exception from re-initialising is printed and swallowed, so the activity stays
            // open.
            try {
                discoveryFragment().initListeners()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
