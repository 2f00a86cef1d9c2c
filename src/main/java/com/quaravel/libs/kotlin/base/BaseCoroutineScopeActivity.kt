/*
 * Base activity that wires together a data-bound layout, a reflectively chosen ViewModel, a
 * main-thread coroutine scope and status-bar styling. onCreate runs a fixed sequence: style the
 * bar, set the bound content view, create the Job, register with the event bus, resolve the
 * ViewModel, then call the subclass hooks. The Job is cancelled in onDestroy, which cancels all
 * coroutines launched through this scope. ClientException events posted on the bus are moved to
 * the UI thread, and a state of "2" raises a single force-update dialog.
 */
package com.quaravel.libs.kotlin.base

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.R
import com.quaravel.libs.common.eventbus.EventBusUtils
import com.quaravel.libs.common.exception.ClientException
import com.quaravel.libs.common.kotlin.util.reflect.getViewModelClass
import com.quaravel.libs.common.update.ForceUpdateDialog
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.base.view.BaseView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

abstract class BaseCoroutineScopeActivity<VM : ViewModel, SV : ViewDataBinding> :
    AppCompatActivity(), BaseView, CoroutineScope {

    lateinit var job: Job

    /**
     * Built from the current job on each read, so coroutines launched here run on the main thread
     * as children of job; reading it before onCreate assigns job throws, because job is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var immersionBar: ImmersionBar

    protected lateinit var viewModel: VM

    protected lateinit var bindingView: SV
    protected val binding: SV get() = bindingView

    // Keeps the force-update dialog from being shown more than once at a time
    private var updateDialogShown = false

    override fun showToast(s: String) {
        super.showToast(s)
    }

    override fun initLoadingDialog() {
        super.initLoadingDialog()
    }

    override fun getActivity(): Activity {
        return this
    }

    protected abstract fun getLayoutId(): Int

    val viewCache = mutableMapOf<Int, View>()

    /**
     * The first successful lookup is stored and reused. A null result is not stored, so a missing
     * id is searched again on every call.
     */
    open fun getViewById(id: Int): View? {
        return if (viewCache[id] == null) {
            val view = findViewById<View>(id)
            if (view != null) viewCache[id] = view
            view
        } else viewCache[id]
    }

    /**
     * Resolved on the first getToolbarTitle call and then kept, so that call must come after
     * setContentView in onCreate.
     */
    private val titleText by lazy { findViewById<TextView>(R.id.toolbar_title) }

    override fun getToolbarTitle(): TextView {
        return titleText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(getBackgroundColor())
        // Must run before initView and initData so that their view lookups find the inflated
        // layout.
        bindingView = DataBindingUtil.setContentView(getActivity(), getLayoutId())
        initLoadingDialog()
        // Created before the subclass hooks so that initView and initData can already launch
        // coroutines.
        job = Job()
        EventBusUtils.register(this)
        initViewModel()
        initView()
        initData()
        onPreInit()
        onPostInit()
    }

    private fun initViewModel() {
        // If no class is found, viewModel stays unassigned and any later read throws
        // UninitializedPropertyAccessException.
        val viewModelClass = getViewModelClass<VM>(this)
        viewModelClass?.let { viewModel = ViewModelProvider(this).get(it) }
    }

    override fun onPause() {
        super.onPause()
        UiUtils.hideKeyboard(this)
    }

    abstract fun initView()

    abstract fun initData()

    override fun onDestroy() {
        // Cancelling first stops coroutines before the activity is torn down.
        job.cancel()
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    protected open fun onPreInit() {}

    protected open fun onPostInit() {}

    protected open fun getBackgroundColor(): Int {
        return R.color.white
    }

    protected open fun initImmersionBar(backGroundColor: Int) {
        // A failure is only logged, which can leave immersionBar unassigned.
        try {
            immersionBar = ImmersionBar.with(this)

            immersionBar
                .statusBarColor(backGroundColor)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * POSTING delivers the event on the thread that posted it, so the body hops to the UI thread
     * before touching views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    open fun onMessage(event: ClientException) {
        runOnUiThread {
            run {
                // Null or empty states are ignored, and every state other than "2" does nothing.
                if (TextUtils.isEmpty(event.state)) {
                    return@runOnUiThread
                }
                if ("2" == event.state) {
                    // 强制更新
                    showForceUpdateDialog()
                    return@runOnUiThread
                }
            }
        }
    }

    private fun showForceUpdateDialog() {
        // The flag is cleared only by onCancel, so after onUpdate no further dialog is shown by
        // this activity.
        if (updateDialogShown) return
        updateDialogShown = true
        val dialog = ForceUpdateDialog(this)
        dialog.setOnUpdateClickListener(object : ForceUpdateDialog.UpdateClickCallback {
            override fun onUpdate() {
                RouterUtils.navigate("/business_common/ForcedUpdateActivity")
            }

            override fun onCancel() {
                updateDialogShown = false
            }
        })
        dialog.show()
    }
}
