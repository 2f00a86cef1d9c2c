/*
 * Runs a one-shot delay, then calls a listener once on the Android main thread, keeping the
 * subscription so cancel can stop it before it fires. Each startTimer call overwrites the stored
 * handle, so cancel affects only the latest timer.
 */
package com.rensarix.octopus_common.helper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TimerHelper {

    private var disposable: Disposable? = null

    companion object Factory {
        fun create():TimerHelper{
            return TimerHelper()
        }
    }

    // 延迟指定毫秒后在主线程回调一次
    fun startTimer(period: Long, listener: TickListener?) {
        Observable.timer(period, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Observable.timer emits a single 0, so onTick always receives 0 rather than an
                // elapsed time.
                override fun onNext(t: Long) {
                    listener?.onTick(t)
                }

                // Errors and completion are ignored, and a timer cancelled before firing never
                // calls the listener.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Does nothing if no timer was ever started or the handle is already disposed.
     */
    fun cancel() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    interface TickListener {
        fun onTick(elapsed: Long)
    }
}
