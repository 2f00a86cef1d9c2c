/*
 * Holds the LifecycleOwner that BaseActivity or BaseFragment assigns and turns it into an
 * AutoDispose converter, so that subscriptions end when the owner is destroyed.
 */
package com.quaravel.libs.common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.quaravel.libs.common.utils.UiUtils;

/**
 * Presenter基类
 */
public class BasePresenter implements PresenterLifecycle {

    protected LifecycleOwner lifecycleOwner;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void bindLifecycle(LifecycleOwner lifecycleOwner) {
        // Unlike setLifecycleOwner, this keeps an owner that is already set.
        if (this.lifecycleOwner == null) {
            this.lifecycleOwner = lifecycleOwner;
        }
    }

    public <T> com.uber.autodispose.AutoDisposeConverter<T> bindToLifecycle() {
        // Needs an owner to be set first; it ends subscriptions on that owner's destroy.
        return UiUtils.autoDisposeOnDestroy(lifecycleOwner);
    }

    /**
     * 页面生命周期事件
     *
     * @param source
     * @param event
     */
    public void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {

    }

    public void onOwnerAttached(LifecycleOwner owner) {
    }
}
