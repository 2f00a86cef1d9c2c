/*
 * Adapter that turns Rx callbacks into overridable no-op hooks: onNext calls onSuccess, while
 * onError and onComplete first dispose this observer, then call onFailure or onFinished.
 */
package com.rensarix.business_common.analysis.api;

import io.reactivex.CompletableObserver;

public class CallbackObserver<T> extends io.reactivex.observers.DisposableObserver<T> implements CompletableObserver {

    public void onSuccess(T data) {

    }

    public void onFailure(Throwable e) {

    }

    public void onFinished() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dispose();
        onFailure(e);
    }

    @Override
    public void onComplete() {
        dispose();
        onFinished();
    }
}
