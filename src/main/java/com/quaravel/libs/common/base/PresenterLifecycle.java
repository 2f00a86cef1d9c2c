package com.quaravel.libs.common.base;

import androidx.lifecycle.LifecycleObserver;

/**
 * Lets a presenter be added as a lifecycle observer of its activity or fragment.
 */
public interface PresenterLifecycle extends LifecycleObserver {
}
