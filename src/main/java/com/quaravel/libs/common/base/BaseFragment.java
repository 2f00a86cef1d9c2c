/*
 * Provides the shared fragment base, matching the activity base: onAttach attaches the presenter
 * as a lifecycle observer, the layout is inflated once and cached in rootView, and onViewCreated
 * runs the subclass hooks before an optional status bar setup. It has the same Timer-driven
 * delayed loading dialog, which onDestroyView dismisses. It also has the same single-callback
 * permission flow, but requests go through the fragment's own requestPermissions.
 */
package com.quaravel.libs.common.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.PermissionUtils;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.lib_widget.dialog.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * True between onResume and onPause.
     */
    protected boolean isResumed;

    protected HtStateView stateView;

    public P presenter;

    /**
     * Inflated once and then reused, so when the view is recreated the same tree comes back and
     * every init hook in onViewCreated runs again on it.
     */
    public View rootView;

    private Activity hostActivity;

    private ImmersionBar immersionBar;

    // 自定义View
    private View customView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException. The
        // presenter must be assigned before attach, or in onAttached, which runs before the check.
        hostActivity = (Activity) context;
        onAttached();

        if (presenter != null) {
            presenter.setLifecycleOwner(this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            int layoutId = getLayoutId();
            rootView = inflater.inflate(layoutId, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initArguments receives the saved-state bundle, not getArguments().
        initArguments(savedInstanceState);
        initView(view, savedInstanceState);
        initStateView();
        initData();
        initCustomView();
        initListeners();

        // With the defaults (not disabled, dark false, transparent true), the transparent branch
        // runs; dark wins if a subclass enables both.
        if (!isImmersionDisabled()) {
            if (isDarkStatusBar()) {
                initImmersionBar();
            } else if (isTransparentStatusBar()) {
                initImmersionBarDark();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        HyxAnalytics.onResume(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (!isImmersionDisabled() && !isTransparentStatusBar()) {
            isDarkStatusBar();
        }
        dismissLoading();
        super.onDestroyView();
    }

    protected void initStateView() {
        // Depends on rootView, so a subclass that replaces onCreateView without setting rootView
        // fails here.
        ViewGroup stateViewParent = rootView.findViewById(R.id.stateViewParent);
        if (stateViewParent == null) {
            return;
        }
        stateView = HtStateView.inject(stateViewParent);
        stateView.setLoadingResource(R.layout.widget_base_loading);
        stateView.setRetryResource(R.layout.widget_net_error);
        stateView.setOnRetryClickListener(this::onStateRetry);
    }

    protected void initCustomView() {
        customView = createCustomView();
    }

    protected void initImmersionBar() {
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true, 0.2F).keyboardEnable(true).init(); // 初始化状态栏

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //透明状态栏
    protected void initImmersionBarDark() {
        try {
            immersionBar = ImmersionBar.with(this);
            // Unlike initImmersionBar, this calls fitsSystemWindows(true).
            immersionBar.fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(true, 0.2F).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Activity getHostActivity() {
        return hostActivity;
    }

    private Timer loadingTimer;

    /**
     * hostActivity, set in onAttach, posts to the UI thread. As in the activity base, a null
     * loadingTimer at that moment means dismissLoading has already run, so no dialog is shown.
     */
    protected void showLoadingDelayed(long delay) {
        if (loadingTimer == null) {
            loadingTimer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                hostActivity.runOnUiThread(() -> {
                    if (loadingTimer != null) {
                        LoadingDialog.show(getContext());
                    }
                });
            }
        };
        loadingTimer.schedule(timerTask, delay);
    }

    protected void dismissLoading() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        LoadingDialog.close();
        // Setting the timer to null lets the next showLoadingDelayed create a new Timer, since a
        // cancelled one cannot accept tasks.
        loadingTimer = null;
    }

    private PermissionCallback permissionCallback;

    public void requestPermissionsWithCallback(String[] permissions, PermissionCallback callback) {
        if (PermissionUtils.INSTANCE.hasPermissions(getContext(), permissions)) {
            callback.onPermissionBack(true, false);
        } else {
            // A fragment-level request, so the result arrives in this fragment's
            // onRequestPermissionsResult with the fixed request code 1.
            requestPermissions(permissions, 1);
            permissionCallback = callback;
        }
    }

    public void requestLocationPermission(PermissionCallback callback) {
        requestPermissionsWithCallback(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked; a denial reports neverCheckPermissions as true when no
        // rationale should be shown.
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
     * 布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化参数
     */
    protected void initArguments(Bundle bundle) {
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 是否需要设置沉浸式状态
     */
    protected boolean isDarkStatusBar() {
        return false;
    }

    /**
     * 是否将状态栏设置成透明状态
     */
    protected boolean isTransparentStatusBar() {
        return true;
    }

    protected void initListeners() {
    }

    /**
     * 状态View重试
     */
    protected void onStateRetry() {
    }

    public void onAttached() {
    }

    protected View createCustomView() {
        return null;
    }

    protected boolean isImmersionDisabled() {
        return false;
    }
}
