/*
 * Provides the shared activity base: onCreate registers for EventBus, styles the status bar, sets
 * the layout, attaches the presenter and a back button, then calls the subclass hooks in a fixed
 * order. Server errors arrive as ClientException events and are routed by their state code to a
 * toast, a snackbar, a logout, a force-update dialog or an identity-closed dialog. A delayed
 * loading dialog runs on a Timer that dismissLoading cancels, and onDestroy also calls it. Runtime
 * permission requests go through one stored PermissionCallback, which onRequestPermissionsResult
 * answers.
 */
package com.quaravel.libs.common.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.eventbus.EventBusUtils;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.exception.ClientException;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.ljctemp.UserModuleProvider;
import com.quaravel.libs.common.support.ActivityStack;
import com.quaravel.libs.common.update.ForceUpdateDialog;
import com.quaravel.libs.common.utils.MmkvStore;
import com.quaravel.libs.common.utils.PermissionUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.quaravel.libs.common.utils.SnackbarUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.quaravel.libs.common.utils.UiUtils;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.lib_widget.dialog.LoadingDialog;
import com.rensarix.lib_widget.dialog.SmartDialog;

import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends SwipeBackActivity {

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so AppCompat can
        // use vector drawables that are referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * This field and lifecycleOwner are both set to this only at the start of onCreate, so they
     * are null if read earlier.
     */
    protected Activity hostActivity;

    protected LifecycleOwner lifecycleOwner;

    /**
     * Set only by the two initImmersionBar methods, so it stays null when onCreate picks neither
     * status bar mode.
     */
    protected ImmersionBar immersionBar;

    // 通用状态View
    protected HtStateView stateView;

    /**
     * stateView under the name some subclasses use (mStateView).
     */
    protected HtStateView getMStateView() {
        // Stays null until initStateView finds R.id.stateViewParent; layouts without that view
        // leave it null.
        return stateView;
    }

    protected void setMStateView(HtStateView stateView) {
        this.stateView = stateView;
    }

    /**
     * Created lazily by showLoadingDelayed and set back to null by dismissLoading; a null value
     * also stops an already fired task from showing the dialog.
     */
    private Timer loadingTimer;

    /**
     * Must already be assigned when onCreate reaches the presenter check, for example by a field
     * initializer or in initListeners; one assigned in initView or later is never registered as a
     * lifecycle observer.
     */
    public P presenter;

    // 自定义View
    private View customView;

    // 标题文字控件
    protected TextView titleView;

    /**
     * Holds the callback of the latest request that needed a system prompt; a newer request
     * replaces it, and it is not cleared after it has been answered.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        lifecycleOwner = this;

        // Paired with unregister in onDestroy. Both must stay for EventBus handlers to stop with
        // the activity.
        EventBusUtils.register(this);

        // Transparent mode wins if a subclass enables both modes. With the defaults (false, true)
        // the bar is tinted with getStatusBarColor, which is white unless overridden; if both are
        // false, ImmersionBar is never set up.
        if (isTransparentStatusBar()) {
            initImmersionBarDefault();
        } else if (usesColoredStatusBar()) {
            int statusBarColor = getStatusBarColor();
            initImmersionBarColor(statusBarColor);
        }
        // The layout is set after the status bar setup but before every hook, so findViewById
        // already works in initListeners.
        setContentView(getLayoutId());
        initListeners();
        if (presenter != null) {
            // The owner is set before the observer is added, so bindToLifecycle has an owner to
            // use when lifecycle events start arriving.
            presenter.setLifecycleOwner(lifecycleOwner);
            getLifecycle().addObserver(presenter);
        }
        // A layout with R.id.aiv_back gets a back control that hides the keyboard before
        // finishing.
        ViewEvents.bindClick(findViewById(R.id.aiv_back), this, this::hideKeyboardAndFinish);
        initView();
        // initStateView runs after initView, so a stateViewParent added in initView is still
        // found; initCustomView runs after initData, so snackbars shown during initData fall back
        // to toasts.
        initStateView();
        initData();
        initCustomView();
        onAfterCreate();
    }

    /**
     * Last hook of onCreate, called after the view, state view and custom view have all been set
     * up.
     */
    protected void onAfterCreate() {
    }

    private void hideKeyboardAndFinish() {
        UiUtils.hideKeyboard(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics are reported only once the stored isFirstUseApp flag is false; a missing key
        // reads as true, so nothing is reported until some code stores false.
        if (!MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true)) {
            HyxAnalytics.onResume(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true)) {
            HyxAnalytics.onPause(this);
        }
        // Hides any open soft keyboard whenever the activity leaves the foreground.
        UiUtils.hideKeyboard(this);
    }

    /**
     * 初始化通用状态View
     */
    protected void initStateView() {
        // Optional: only layouts that contain R.id.stateViewParent get a state view with loading
        // and network-error layouts, and its retry clicks go to onStateRetry.
        ViewGroup stateViewParent = findViewById(R.id.stateViewParent);
        if (stateViewParent == null) {
            return;
        }
        stateView = HtStateView.inject(stateViewParent);
        stateView.setLoadingResource(R.layout.widget_base_loading);
        stateView.setRetryResource(R.layout.widget_net_error);
        stateView.setOnRetryClickListener(this::onStateRetry);
    }

    protected void initCustomView() {
        // The view a subclass returns becomes the anchor for showSnackbar; null keeps snackbars
        // shown as toasts.
        customView = createCustomView();
    }

    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 处理标题及返回按钮
     */
    protected void initToolbar() {
        // Expects a layout with img_back and toolbar_title; this back view calls onBackPressed,
        // unlike aiv_back, which hides the keyboard and finishes.
        View backView = findViewById(R.id.img_back);
        titleView = findViewById(R.id.toolbar_title);
        ViewEvents.bindClick(backView, this, this::onBackPressed);
    }

    protected void setToolbarTitle(int titleRes) {
        // initToolbar runs on every title change, so the views are looked up and the back click is
        // bound again each time.
        initToolbar();
        titleView.setText(titleRes);
    }

    protected void setToolbarTitle(String title) {
        initToolbar();
        titleView.setText(title);
    }

    protected void hideNaviLine() {
        // Throws NullPointerException when the layout has no R.id.navi_line.
        findViewById(R.id.navi_line).setVisibility(View.GONE);
    }

    protected void initImmersionBarColor(int colorRes) {
        // Any exception from ImmersionBar is printed and swallowed, so a status bar failure does
        // not abort onCreate; colorRes is a colour resource id, as returned by getStatusBarColor.
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(colorRes).keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true, 0.2F).init(); // 初始化状态栏
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the coloured variant, this sets no colour and does not call fitsSystemWindows.
     */
    protected void initImmersionBarDefault() {
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.keyboardEnable(true).statusBarDarkFont(true, 0.2F).init(); // 初始化状态栏
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is dismissed first, so a timer task that has not run yet cannot show a dialog
        // for a destroyed activity.
        dismissLoading();
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (!usesColoredStatusBar()) {
            isTransparentStatusBar();
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * 展示一个Snackbar
     */
    public void showSnackbar(String message) {
        // A null or empty message shows nothing; without a custom view the message falls back to a
        // toast.
        if (!TextUtils.isEmpty(message)) {
            if (customView == null) {
                ToastUtils.showToast(message);

            } else {
                SnackbarUtils.showSnackbar(customView, message);
            }
        }
    }

    /**
     * Runs on the posting thread so the event can be cancelled: every state except "2" stops
     * delivery to lower-priority subscribers, while force-update events keep going. The UI
     * handling is posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(ClientException exception) {
        runOnUiThread(() -> handleClientException(exception));
        if (null == exception.state || !exception.state.equals("2")) {
            EventBus.getDefault().cancelEventDelivery(exception);
        }
    }

    /**
     * 处理ClientException
     */
    private void handleClientException(ClientException exception) {
        // A missing state means a plain error, and its message is toasted. Example: state "201"
        // with msg "expired" toasts that text and logs out; state "500" shows msg as a snackbar,
        // or as a toast if there is no custom view.
        if (TextUtils.isEmpty(exception.state)) {
            showToast(exception.getMessage());
            return;
        }
        switch (exception.state) {
            case "200":
            case "201":
                if (!TextUtils.isEmpty(exception.msg)) {
                    showToast(exception.msg);
                }
                navigateToUserModule();
                break;
            case "2":
                showForceUpdateDialog();
                break;
            case "299":
                showIdentityClosed(exception.msg);
                break;
            default:
                showSnackbar(exception.msg);
        }
    }

    /**
     * 显示强制更新版本到弹窗
     */
    private boolean updateDialogShowing = false;

    /**
     * The flag stops repeated force-update events from stacking dialogs; only cancel resets it, so
     * after the user taps update, this activity instance opens no further dialog.
     */
    private void showForceUpdateDialog() {
        if (!updateDialogShowing) {
            updateDialogShowing = true;
            ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog(this);
            forceUpdateDialog.setOnUpdateClickListener(new ForceUpdateDialog.UpdateClickCallback() {
                @Override
                public void onUpdate() {
                    RouterUtils.navigate("/business_common/ForcedUpdateActivity");
                }

                @Override
                public void onCancel() {
                    updateDialogShowing = false;
                }
            });
            forceUpdateDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedValue<String> action) {
        // Index 1 closes every activity whose class differs from the top activity's class.
        // Example: with a stack A, B, B and B on top, A finishes and both B instances stay,
        // because classes are compared, not instances.
        if (action.index == 1) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            String topActivityClassName = topActivity.getClass().getName();
            String currentClassName = getClass().getName();
            if (topActivityClassName.equals(currentClassName)) {
                return;
            }
            finish();
        }
    }

    /**
     * 同一时间只打开一次登录页面
     */
    private boolean userModuleOpened = false;

    /**
     * 打开用户登录模块
     */
    private void navigateToUserModule() {
        // The flag stays true for the rest of this instance's life, so a burst of 200/201 errors
        // leads to one logout and one finish.
        if (userModuleOpened) {
            return;
        }
        userModuleOpened = true;
        UserModuleProvider moduleProvider = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(UserModuleProvider.class);
        moduleProvider.logout(this);
        finish();
    }

    /**
     * 显示身份关闭提示
     */
    public void showIdentityClosed(String errorMessage) {
        // errorMessage is appended right after the label; a null value appears as the text "null"
        // through string concatenation.
        String msg = "您的\"业务经理\"身份已被关闭\n关闭原因" + errorMessage;
        // The dialog cannot be cancelled, so the only way out is the confirm button, which logs
        // out and finishes.
        SmartDialog.with(this).setTitle("身份关闭提醒")
                .setMessage(msg)
                .setPositive(R.string.common_known, this::onIdentityClosedConfirmed)
                .setCancelable(false)
                .show();
    }

    private void onIdentityClosedConfirmed(Dialog dialog) {
        dialog.dismiss();
        UserModuleProvider moduleProvider = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(UserModuleProvider.class);
        moduleProvider.logout(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 状态View重试
     */
    protected void onStateRetry() {
    }

    /**
     * The task checks loadingTimer on the UI thread, so a dismissLoading that runs after the timer
     * fires but before the posted runnable still stops the dialog. Example: with
     * showLoadingDelayed(500) and a response at 300 ms, the task is cancelled and nothing appears.
     */
    protected void showLoadingDelayed(long delay) {
        if (loadingTimer == null) {
            loadingTimer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (loadingTimer != null) {
                        LoadingDialog.show(BaseActivity.this);
                    }
                });
            }
        };
        loadingTimer.schedule(timerTask, delay);
    }

    protected void dismissLoading() {
        // A cancelled Timer cannot accept new tasks, so it is dropped and the next
        // showLoadingDelayed builds a new one; LoadingDialog.close is called even when no timer
        // exists.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        LoadingDialog.close();
        loadingTimer = null;
    }

    public void requestPermissionsWithCallback(String[] permissions, PermissionCallback callback) {
        // Permissions that are already granted answer at once with (true, false); otherwise the
        // callback is stored and answered later from onRequestPermissionsResult. The request code
        // is always 1.
        if (PermissionUtils.INSTANCE.hasPermissions(this, permissions)) {
            callback.onPermissionBack(true, false);
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
            permissionCallback = callback;
        }
    }

    public void requestLocationPermission(PermissionCallback callback) {
        requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            if (PermissionUtils.INSTANCE.allGranted(grantResults)) {
                permissionCallback.onPermissionBack(true, false);
            } else {
                permissionCallback.onPermissionBack(false, !PermissionUtils.INSTANCE.shouldShowRationale(this, permissions));
            }
        }
    }

    /**
     * 是否将状态栏设置成透明状态
     */
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化自定义View
     */
    protected View createCustomView() {
        return null;
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 是否需要状态栏染色
     *
     * @return true false
     */
    protected boolean usesColoredStatusBar() {
        // Default true: while isTransparentStatusBar stays false, onCreate tints the status bar
        // with getStatusBarColor.
        return true;
    }

    /**
     * 初始化监听
     */
    public void initListeners() {
    }

}
