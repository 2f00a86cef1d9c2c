/*
 * Shows a screen of privacy entries in which each tapped row opens a privacy-related page. The
 * privacy policy row goes through RouterUtils.openPrivacyPolicy. The other four rows each route to
 * the CustomWebViewActivity path with a "url" extra, and they differ only in which UrlBuilder
 * getter supplies that extra. The base activity gets the layout from getLayoutId, sets the toolbar
 * title in initView and binds the clicks in initData.
 */
package com.rensarix.octopus_mine.ui.activity

import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.kotlin.base.BaseViewModel
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.binding.BasePrivacyBinding

class PrivacyManagerActivity : BaseDataBindingCoroutineScopeActivity<BaseViewModel, BasePrivacyBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_privacy_manager
    }

    override fun initView() {
        setToolbarTitle("隐私管理")
    }

    override fun initData() {
        // The safe cast gives null instead of throwing if the activity is not a LifecycleOwner,
        // and that same value is handed to every click binding below.
        val owner = this as? LifecycleOwner

        ViewEvents.clicks(bindingView.privacyText, owner) {
            RouterUtils.openPrivacyPolicy()
        }

        ViewEvents.clicks(bindingView.privacySimpleText, owner) {
            // A short summary of the privacy terms, loaded in the shared web view screen rather
            // than through openPrivacyPolicy.
            RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                .withString("url", UrlBuilder.getPrivacyUrl(this@PrivacyManagerActivity)).navigation()
        }

        ViewEvents.clicks(bindingView.messageText, owner) {
            RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                .withString("url", UrlBuilder.getCollectionListUrl(this@PrivacyManagerActivity)).navigation()
        }

        ViewEvents.clicks(bindingView.descText, owner) {
            RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                .withString("url", UrlBuilder.getAppPermissionUrl(this@PrivacyManagerActivity)).navigation()
        }

        ViewEvents.clicks(bindingView.thirdSdk, owner) {
            RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                .withString("url", UrlBuilder.getThirdSdkUrl(this@PrivacyManagerActivity)).navigation()
        }
    }
}
