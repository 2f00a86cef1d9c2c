/*
 * ObservableTransformers for compose() that run upstream work on the io scheduler and deliver
 * results on the Android main thread. The forContext variants also call the static callback's
 * onStart when the stream is subscribed and onFinish when it terminates or is disposed, each gated
 * by its own flag. The callback is one static field shared by every stream that uses these
 * transformers.
 */
package com.quaravel.libs.common.rx;

import android.content.Context;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers {

    /**
     * It is read when each stream subscribes and again when it finishes, so replacing it affects
     * streams already running.
     */
    public static RxCallback callback;

    public static void setCallback(RxCallback callback) {
        RxSchedulers.callback = callback;
    }

    /**
     * 切换订阅线程与观察线程
     */
    private static ObservableSource applySchedulers(Observable observable) {
        // subscribeOn moves the upstream subscription and its work to io, and observeOn then
        // delivers every item and terminal event on the main thread.
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> schedulers() {
        return observable -> applySchedulers(observable);
    }

    public static <T> ObservableTransformer<T, T> forContext(final Context context) {
        // Both the start and finish callbacks are enabled.
        return forContext(context, true);
    }

    /**
     * 切回到主线程
     *
     * @param needDoOnBefore 需要调用回调开始方法
     * @param needDoOnFinal  需要调用回调结束方法
     * @param observable     观察点
     */
    private static ObservableSource applyWithCallback(final boolean needDoOnBefore,
                                       final Context context, final boolean needDoOnFinal, Observable<?> observable) {
        // doOnSubscribe sits below subscribeOn, so onStart runs on the thread that calls
        // subscribe. doFinally runs once after onComplete or onError on the main thread, or on
        // dispose on the disposing thread.
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 订阅时回调开始方法
                .doOnSubscribe(disposable -> notifyStart(needDoOnBefore, context, disposable))
                // 结束时回调结束方法
                .doFinally(() -> notifyFinish(needDoOnFinal));
    }

    public static <T> ObservableTransformer<T, T> forContext(final Context context, boolean needDoOnBefore,
                                           boolean needDoOnFinal) {
        return observable -> applyWithCallback(needDoOnBefore, context, needDoOnFinal, observable);
    }

    /**
     * The Disposable is ignored, and no call is made when the flag is false or no callback is set.
     */
    private static void notifyStart(boolean needBefore, Context context, Disposable disposable) throws Exception {
        if (needBefore && callback != null) {
            callback.onStart(context);
        }
    }

    private static void notifyFinish(boolean needFinish) throws Exception {
        if (needFinish && callback != null) {
            callback.onFinish();
        }
    }

    public static <T> ObservableTransformer<T, T> forContext(final Context context, boolean needCallback) {
        // One flag turns both onStart and onFinish on or off.
        return forContext(context, needCallback, needCallback);
    }

    /**
     * onStart receives the Context passed to forContext, and onFinish gets no arguments.
     */
    public interface RxCallback {
        void onFinish();

        void onStart(Context context);
    }

}
