/*
 * Gives data-binding activities a shared startup and teardown. onCreate sets the bound layout,
 * wires the toolbar back button, creates job, styles the status bar, registers for EventBus, then
 * calls the init hooks that subclasses fill in. Coroutines launched on the activity run on the
 * main dispatcher under job, and onDestroy cancels them together. A ClientException event whose
 * state is "2" opens a force-update dialog, one at a time. Permission requests store one callback,
 * which onRequestPermissionsResult later invokes with the outcome.
 */
package com.quaravel.libs.common.kotlin.base

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.R
import com.quaravel.libs.common.eventbus.EventBusUtils
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.kotlin.toolbar.ToolbarOwner
import com.quaravel.libs.common.kotlin.util.reflect.getViewModelClass
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.update.ForceUpdateDialog
import com.quaravel.libs.common.utils.PermissionUtils
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

/**
 * Base activity that binds getLayoutId() through data binding, offers a main-thread coroutine scope
 * tied to job, and runs the init hooks in a fixed order.
 */
abstract class BaseDataBindingCoroutineScopeActivity<VM : ViewModel, SV : ViewDataBinding> : AppCompatActivity(),
    ToolbarOwner, CoroutineScope {

    /**
     * Stays uninitialized when getViewModelClass finds no class, so reading it then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM
    protected lateinit var bindingView: SV
    protected val binding: SV get() = bindingView

    /**
     * Id-to-view map filled by findCachedView; nothing here clears it, so entries live as long as
     * the activity.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Holds the latest checkPermissions callback; a second request made before the first answer
     * arrives replaces it.
     */
    private var permissionCallback: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Only initStateView assigns this, and only when the layout has a stateViewParent ViewGroup;
     * otherwise reading it throws.
     */
    lateinit var stateView: HtStateView
    lateinit var immersionBar: ImmersionBar

    private val toolbarTitle by lazy { findViewById<TextView>(R.id.toolbar_title) }
    override val titleText: TextView
        get() = toolbarTitle
    override val activity: Activity
        get() = this

    /**
     * Reads job on every access, so launching before onCreate fails on the lateinit. After
     * onDestroy, new coroutines start already cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initBackButton and initStateView, which look up img_back
        // and stateViewParent in it by id.
        bindingView = DataBindingUtil.setContentView(activity, getLayoutId())
        initBackButton()
        job = Job()

        initImmersionBar(statusBarColor())
        // Pairs with unregister in onDestroy, so onMessage receives events only between these two
        // calls.
        EventBusUtils.register(this)

        // Hooks run as view model, state view, initView, initData, initExtra, initListener, so
        // initView can already use viewModel and stateView.
        initViewModel()
        initStateView()
        initView()
        initData()
        initExtra()
        initListener()
    }

    private fun initViewModel() {
        getViewModelClass<VM>(this)?.let {
            viewModel = ViewModelProvider(this).get(it)
        }
    }

    override fun onPause() {
        super.onPause()
        UiUtils.hideKeyboard(this)
    }

    override fun onDestroy() {
        // Cancels every coroutine launched in this scope before the base teardown runs.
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
            // Any exception here is printed and ignored; if ImmersionBar.with itself throws,
            // immersionBar stays unassigned.
            immersionBar.statusBarColor(color).keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected open fun initStateView() {
        // A missing or non-ViewGroup stateViewParent makes this return early, leaving stateView
        // uninitialized.
        val parentViewGroup = this.findViewById<View>(R.id.stateViewParent) as? ViewGroup ?: return
        stateView = HtStateView.inject(parentViewGroup)
        stateView.setLoadingResource(R.layout.widget_base_loading)
        stateView.setRetryResource(R.layout.widget_net_error)
        stateView.setEmptyResource(R.layout.widget_empty_view)
        stateView.setOnRetryClickListener {
            onRetry()
        }
    }

    /**
     * 子类重写实现，处理重试事件
     */
    protected open fun onRetry() {}

    /**
     * 异常处理，统一消费ClientException
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    open fun onMessage(event: ClientException) {
        // POSTING mode calls this on the poster's thread, so the work moves to the UI thread
        // before any dialog is touched.
        runOnUiThread {
            // TextUtils.isEmpty treats a null state as empty too, so such events are dropped.
            if (TextUtils.isEmpty(event.state)) return@runOnUiThread

            // 状态为"2"时弹出强制更新提示
            if (event.state == "2") {
                try {
                    showForceUpdate()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Keeps dialogs from stacking: set when one is shown and reset only in onCancel, so after
     * onUpdate no further dialog appears from this activity.
     */
    private var updateShowing = false
    private fun showForceUpdate() {
        if (!updateShowing) {
            updateShowing = true
            ForceUpdateDialog(this).apply {
                setOnUpdateClickListener(object : ForceUpdateDialog.UpdateClickCallback {
                    override fun onUpdate() {
                        RouterUtils.navigate("/business_common/ForcedUpdateActivity")
                    }

                    override fun onCancel() {
                        updateShowing = false
                    }
                })
                show()
            }
        }
    }

    /**
     * 通用权限申请管理
     * @param permissions 待申请的权限列表
     * @param back 结果回调，用于处理权限结果，参数1为授权结果，参数2为“是否不再提示”
     */
    fun checkPermissions(permissions: Array<String>, back: (Boolean, Boolean) -> Unit) {
        // When the permissions are already granted, the callback runs at once with (true, false)
        // and no system dialog appears.
        if (PermissionUtils.hasPermissions(this, *permissions)) {
            back.invoke(true, false)
        } else {
            // Request code 1 is fixed, and onRequestPermissionsResult does not check it, so the
            // stored callback answers whichever request returns.
            ActivityCompat.requestPermissions(this, permissions, 1)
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
        // Example: location denied with "don't ask again" makes shouldShowRationale false, so the
        // callback gets (false, true). The callback stays stored after it is invoked.
        if (PermissionUtils.allGranted(*grantResults)) {//有授权则回调true
            permissionCallback?.invoke(true, false)
        } else {
            //没有授权回调false，第二个参数为是否不再提示
            permissionCallback?.invoke(false, !PermissionUtils.shouldShowRationale(this, *permissions))
        }
    }

    /**
     * 从缓存中查找视图，未查找到时调用findViewById，再添加到缓存中
     */
    open fun findCachedView(id: Int): View? {
        // A null lookup is not cached, so an id missing from the layout is searched again on every
        // call.
        return viewCache[id] ?: findViewById<View>(id)?.apply {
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

    open fun setToolbarTitle(title: String){
        ToolbarOwner.ToolbarHelper.setTitle(this, title)
    }

    open fun initBackButton(){
        ToolbarOwner.ToolbarHelper.initBack(this)
    }

}
