package com.quaravel.libs.common.rx;

import android.content.Context;

import io.reactivex.a.b;
import io.reactivex.l;
import io.reactivex.p;
import io.reactivex.q_2;

public class RxSchedulers {

    /**
     * One static callback serves every forContext transformer; it is read when events happen, so
     * setting it replaces the previous one even for streams already built.
     */
    public static RxCallback callback;

    public static void setCallback(RxCallback callback) {
        RxSchedulers.callback = callback;
    }

    /**
     * 切换订阅线程与观察线程
     */
    private static p applySchedulers(l observable) {
        return observable.b(io.reactivex.f.a.b())
                .a(io.reactivex.android.b.a.a());
    }

    public static <T> q_2<T, T> schedulers() {
        return observable -> applySchedulers(observable);
    }

    public static <T> q_2<T, T> forContext(final Context context) {
        // Turns on both the start and the finish notification.
        return forContext(context, true);
    }

    /**
     * 切回到主线程
     *
     * @param needDoOnBefore 需要调用回调开始方法
     * @param needDoOnFinal  需要调用回调结束方法
     * @param observable     观察点
     */
    private static p applyWithCallback(final boolean needDoOnBefore,
                                       final Context context, final boolean needDoOnFinal, l<?> observable) {
        return observable.b(io.reactivex.f.a.b())
                .a(io.reactivex.android.b.a.a())
                // 订阅时回调开始方法
                .b(disposable -> notifyStart(needDoOnBefore, context, disposable))
                // 结束时回调结束方法
                .a(() -> notifyFinish(needDoOnFinal));
    }

    public static <T> q_2<T, T> forContext(final Context context, boolean needDoOnBefore,
                                           boolean needDoOnFinal) {
        return observable -> applyWithCallback(needDoOnBefore, context, needDoOnFinal, observable);
    }

    private static void notifyStart(boolean needBefore, Context context, b disposable) throws Exception {
        // Both the flag and a set callback are required; with no callback the stream runs with no
        // start notification.
        if (needBefore && callback != null) {
            callback.onStart(context);
        }
    }

    private static void notifyFinish(boolean needFinish) throws Exception {
        // The same rule applies to the finish notification.
        if (needFinish && callback != null) {
            callback.onFinish();
        }
    }

    public static <T> q_2<T, T> forContext(final Context context, boolean needCallback) {
        // One flag controls both the start and the finish notification.
        return forContext(context, needCallback, needCallback);
    }

    public interface RxCallback {
        void onFinish();

        void onStart(Context context);
    }

}
