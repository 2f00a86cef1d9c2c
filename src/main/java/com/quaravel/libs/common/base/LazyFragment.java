/*
 * Adds visibility-driven loading on top of BaseFragment. The first visible hint and
 * onActivityCreated both go through lazyLoad; later hint changes, and resume or pause while the
 * hint is visible, go to onVisible and onInvisible. The base status bar setup is turned off and
 * replaced by this class's own setup, which depends on isPrepared.
 */
package com.quaravel.libs.common.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.R;
import com.rensarix.analytics.HyxAnalytics;

/**
 * 默认加载状态下的Fragment基类
 */
public abstract class LazyFragment<P extends BasePresenter> extends BaseFragment<P> {
    private static final String TAG = LazyFragment.class.getSimpleName();

    /**
     * Only read in this class; a subclass that sets it, for example in initView, turns on the
     * status bar setup in onViewCreated.
     */
    protected boolean isPrepared;

    protected boolean hasLoaded;

    private ImmersionBar immersionBar;

    private boolean isFirstVisibleHint = true;

    private boolean isFirstInvisibleHint = true;

    private boolean isFirstResume = true;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The first true hint goes to lazyLoad and later ones go to onVisible; the first false
        // hint goes to onFirstInvisible and later ones go to onInvisible.
        if (visible) {
            if (isFirstVisibleHint) {
                isFirstVisibleHint = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstInvisibleHint) {
                isFirstInvisibleHint = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 懒加载
        lazyLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base onViewCreated skipped its own status bar setup because isImmersionDisabled
        // returns true, so this is the only path. With the defaults, the dark branch runs.
        if (isPrepared) {
            if (isDarkStatusBar()) {
                initImmersionBar();
            } else if (isTransparentStatusBar()) {
                initImmersionBarColor(getBackgroundColor());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does nothing beyond the base class; later resumes call onVisible while
        // the hint is visible.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
        HyxAnalytics.onResume(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    /**
     * 需要进行检测是否需要延迟加载
     */
    public synchronized void lazyLoad() {
        // The first call, from whichever of onActivityCreated or the first visible hint comes
        // first, only marks the fragment as loaded; every later call fetches. Example:
        // onActivityCreated followed by setUserVisibleHint(true) gives one fetchData, on the
        // second call.
        if (hasLoaded) {
            reloadData();
        } else {
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        if (!isTransparentStatusBar()) {
            isDarkStatusBar();
        }
        super.onDestroy();
    }

    /**
     * 重载数据,开放接口
     */
    public void reloadData() {
        fetchData();
    }

    @Override
    protected void initImmersionBar() {
        try {
            immersionBar = ImmersionBar.with(this);
            // fitsSystemWindows(false) lets content draw under the status bar, unlike the coloured
            // variant below.
            immersionBar.fitsSystemWindows(false)
                    .keyboardEnable(true).statusBarDarkFont(true, 0.2F).init(); // 初始化状态栏
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getBackgroundColor() {
        return R.color.white;
    }

    protected void initImmersionBarColor(int colorRes) {
        try {
            immersionBar = ImmersionBar.with(this);
            immersionBar.fitsSystemWindows(true).statusBarColor(colorRes).keyboardEnable(true).statusBarDarkFont(true, 0.2F).init(); // 初始化状态栏
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要设置沉浸式状态
     */
    @Override
    protected boolean isDarkStatusBar() {
        return true;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isImmersionDisabled() {
        // Turns off BaseFragment's status bar branch so only this class's setup runs.
        return true;
    }

    /**
     * 获取到对应的数据
     */
    protected abstract void fetchData();

    protected void onVisible() {
    }

    public void onFirstInvisible() {
    }

    protected void onInvisible() {
    }
}
