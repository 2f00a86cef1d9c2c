/*
 * Gives data-binding fragments a shared lifecycle. onCreate creates job and registers for
 * EventBus, onCreateView inflates the bound layout, and onActivityCreated runs the view model and
 * init hooks once that view exists. Coroutines launched on the fragment run on the main dispatcher
 * under job, and onDestroy cancels them. Permission handling matches the activity base, storing
 * one callback for onRequestPermissionsResult. The view cache is emptied in onDestroyView, since
 * later views are new objects.
 */
package com.quaravel.libs.common.kotlin.base

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.R
import com.quaravel.libs.common.eventbus.EventBusUtils
import com.quaravel.libs.common.kotlin.util.reflect.getViewModelClass
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base fragment that inflates getLayoutId() with data binding and offers a main-thread coroutine
 * scope tied to job.
 */
abstract class BaseDataBindingCoroutineScopeFragment<VM : ViewModel, SV : ViewDataBinding> : Fragment(),
    CoroutineScope {

    protected lateinit var viewModel: VM
    protected lateinit var bindingView: SV
    protected val binding: SV get() = bindingView
    private var permissionCallback: ((Boolean, Boolean) -> Unit)? = null
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Stays null unless initImmersionBar runs; onCreate calls it only when immersionEnabled is
     * true.
     */
    var immersionBar: ImmersionBar? = null
    private var immersionEnabled = false
    /**
     * Null until initStateView gets a parent from stateViewParent; subclasses read it through the
     * nullable stateView.
     */
    private var stateViewField: HtStateView? = null
    protected val stateView: HtStateView?
        get() = stateViewField

    /**
     * view!! throws if this is first read while the fragment has no view, and the lazy value keeps
     * the first view's TextView after the view is recreated.
     */
    private val toolbarTitle by lazy { view!!.findViewById<TextView>(R.id.toolbar_title) }
    private val appBarLayout by lazy { view!!.findViewById<ViewGroup>(R.id.app_bar_layout) }
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate rather than with the view, so coroutines survive onDestroyView and
        // end only in onDestroy.
        job = Job()
        if (immersionEnabled) {
            initImmersionBar(statusBarColor())
        }
        EventBusUtils.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the host activity's inflater and no parent, leaving container unused;
        // activity!! throws if the fragment is detached.
        bindingView = DataBindingUtil.inflate(activity!!.layoutInflater, getLayoutId(), null, false)
        return bindingView.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so bindingView exists. Unlike the activity base, initView
        // precedes initStateView and initListener precedes initExtra.
        initViewModel()
        initView()
        initStateView()
        initData()
        initListener()
        initExtra()
    }

    private fun initViewModel() {
        getViewModelClass<VM>(this)?.let {
            viewModel = ViewModelProvider(this).get(it)
        }
    }

    protected open fun initStateView() {
        // With the default stateViewParent returning null, no state view is created and stateView
        // stays null.
        stateViewParent()?.let {
            stateViewField = HtStateView.inject(it)
            stateViewField?.setLoadingResource(R.layout.widget_base_loading)
            stateViewField?.setRetryResource(R.layout.widget_net_error)
            stateViewField?.setOnRetryClickListener {
                onRetry()
            }
        }
    }

    protected open fun stateViewParent(): ViewGroup? {
        return null
    }

    /**
     * 子类重写实现，处理重试事件
     */
    protected open fun onRetry() {}

    override fun onDestroy() {
        // Cancels every coroutine in this scope before the base teardown; the EventBus
        // unregistration follows it.
        job.cancel()
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * 沉浸式状态栏颜色
     */
    protected open fun statusBarColor(): Int {
        return R.color.white
    }

    protected open fun initImmersionBar(color: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar!!.statusBarColor(color).keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通用权限申请管理
     * @param permissions 待申请的权限列表
     * @param back 结果回调，用于处理权限结果，参数1为授权结果，参数2为“是否不再提示”
     */
    fun checkPermissions(permissions: Array<String>, back: (Boolean, Boolean) -> Unit) {
        // When the permissions are already granted, the callback gets (true, false) immediately.
        // Otherwise the fragment's own requestPermissions sends the result to this fragment's
        // onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(requireActivity(), *permissions)) {
            back.invoke(true, false)
        } else {
            requestPermissions(permissions, 1)
            permissionCallback = back
        }
    }

    /**
     * 权限管理
     * 申请定位权限
     * @param back 结果回调，用于处理权限结果，参数1为授权结果，参数2为“是否不再提示”
     */
    open fun requestLocationPermission(back: (Boolean, Boolean) -> Unit) {
        checkPermissions(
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
        // A denial where shouldShowRationale is false, as after "don't ask again", produces
        // (false, true); the result is passed on whatever its requestCode.
        if (PermissionUtils.allGranted(*grantResults)) {//有授权则回调true
            permissionCallback?.invoke(true, false)
        } else {
            //没有授权回调false，第二个参数为是否不再提示
            permissionCallback?.invoke(
                false,
                !PermissionUtils.shouldShowRationale(this, *permissions)
            )
        }
    }

    /**
     * 从缓存中查找视图，未查找到时调用findViewById，再添加到缓存中
     */
    open fun findCachedView(id: Int): View? {
        // Returns null without caching while the fragment has no view, and any miss is searched
        // again on the next call.
        return viewCache[id] ?: view?.findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()
    protected open fun initListener() {
    }

    protected open fun initExtra() {
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so clearing them stops findCachedView
        // from returning them for the next view.
        clearViewCache()
    }
}
