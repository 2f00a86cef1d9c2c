/*
 * Base fragment that uses the same coroutine, binding and ViewModel pattern as the activity base,
 * plus a lazily created loading overlay and permission requests backed by a callback. onCreate
 * creates the Job and registers with the event bus, onCreateView inflates the binding, and
 * onActivityCreated resolves the ViewModel and then runs initView, initData, onViewReady and
 * onDataReady in that order. State tied to a view, namely the loading holder and the view cache,
 * is dropped in onDestroyView, so the next view gets fresh instances. A permission result is
 * routed to the most recently stored callback.
 */
package com.quaravel.libs.kotlin.base

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.R
import com.quaravel.libs.common.eventbus.EventBusUtils
import com.quaravel.libs.common.kotlin.util.reflect.getViewModelClass
import com.quaravel.libs.common.utils.PermissionUtils
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.lib_widget.loading.Gloading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineScopeFragment<VM : ViewModel, SV : ViewDataBinding> : Fragment(),
    CoroutineScope {

    lateinit var job: Job

    /**
     * Coroutines launched here run on the main thread under job and are cancelled together in
     * onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    protected lateinit var viewModel: VM

    protected lateinit var bindingView: SV

    var immersionBar: ImmersionBar? = null

    private var isImmersionBarEnabled = false

    protected var loadingHolder: Gloading.Holder? = null

    private var permissionCallback: ((Boolean, Boolean) -> Unit)? = null

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Searches only inside the fragment's root view. It returns null before onCreateView and after
     * the view is destroyed, and only found views are cached.
     */
    open fun getViewById(id: Int): View? {
        return if (viewCache[id] == null) {
            val view = view
            if (view != null) {
                val view2 = view.findViewById<View>(id)
                if (view2 != null) viewCache[id] = view2
                view2
            } else {
                null
            }
        } else viewCache[id]
    }

    /**
     * The first access throws if the fragment has no view at that moment.
     */
    private val titleText by lazy { view!!.findViewById<TextView>(R.id.toolbar_title) }

    private val appBarLayout by lazy { view!!.findViewById<ViewGroup>(R.id.app_bar_layout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        if (isImmersionBarEnabled) {
            initImmersionBar(getBackgroundColor())
        }
        EventBusUtils.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is inflated without a parent, and the fragment manager attaches it. This call
        // throws if the fragment is not attached to an activity.
        bindingView =
            DataBindingUtil.inflate(activity!!.layoutInflater, getLayoutId(), null, false)
        return bindingView.root
    }

    abstract fun initView()

    abstract fun initData()

    /**
     * This runs after onCreateView, so bindingView is already set when the subclass hooks use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel()
        initView()
        initData()
        onViewReady()
        onDataReady()
    }

    protected open fun onViewReady() {}

    protected open fun onDataReady() {}

    override fun onResume() {
        super.onResume()
        HyxAnalytics.onResume(javaClass.simpleName)
    }

    private fun initViewModel() {
        val viewModelClass = getViewModelClass<VM>(this)
        viewModelClass?.let { viewModel = ViewModelProvider(this).get(it) }
    }

    protected abstract fun getLayoutId(): Int

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    protected open fun getBackgroundColor(): Int {
        return R.color.white
    }

    protected open fun initImmersionBar(backGroundColor: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar!!
                .statusBarColor(backGroundColor)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here ties the holder and the cached views to one view instance, and initLoading
        // builds a new holder for the next view.
        loadingHolder = null
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    protected open fun initLoading() {
        // The holder is created once per view, on first use. If getLoadingTarget returns null, no holder is
        // made, and the show methods' !! throws.
        if (loadingHolder == null) {
            if (getLoadingTarget() != null) {
                // getLoadingTarget is called twice here, so an override should return the same
                // view both times. The retry action forwards to onRetry.
                loadingHolder = Gloading.getDefault().wrap(getLoadingTarget()).withRetry {
                    onRetry()
                }
            }
        }
    }

    protected open fun onRetry() {}

    protected open fun getLoadingTarget(): View? {
        return view
    }

    open fun showLoading2() {
        // Each show method first makes sure the holder exists.
        initLoading()
        loadingHolder!!.showLoading()
    }

    open fun showLoadSuccess2() {
        initLoading()
        loadingHolder!!.showLoadSuccess()
    }

    open fun showLoadFailed2() {
        initLoading()
        loadingHolder!!.showLoadFailed()
    }

    open fun showEmpty() {
        initLoading()
        loadingHolder!!.showEmpty()
    }

    fun requestPermissionsWithCallback(
        permissions: Array<String>,
        back: (granted: Boolean, showRationale: Boolean) -> Unit
    ) {
        // If the permissions are already granted, the callback runs synchronously with (true,
        // false) and nothing is stored. Otherwise request code 1 is issued and the callback waits
        // for onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(requireActivity(), *permissions)) {
            back(true, false)
            return
        }
        requestPermissions(permissions, 1)
        // Only one callback is held, so a second request before a result arrives replaces the
        // first callback.
        permissionCallback = back
    }

    open fun requestLocationPermissions(
        back: (granted: Boolean, showRationale: Boolean) -> Unit
    ) {
        requestPermissionsWithCallback(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            back
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The requestCode is not checked, and the callback is kept after it is invoked. On denial,
        // the second argument is the negation of PermissionUtils.shouldShowRationale for the
        // requested permissions.
        if (PermissionUtils.allGranted(*grantResults)) {
            permissionCallback?.invoke(true, false)
        } else {
            permissionCallback?.invoke(
                false,
                !PermissionUtils.shouldShowRationale(this, *permissions)
            )
        }
    }
}
