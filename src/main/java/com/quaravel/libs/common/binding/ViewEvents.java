/*
 * Turns a view's click or text-change events into RxJava subscriptions that reach a plain handler
 * interface. Every click method ends in clicks(View, long, ...), with a 1000 ms default. Every
 * text method ends in textChanges(TextView, long, ...), with 200 ms or 0 ms. Both pipelines switch
 * to the main thread and bind the subscription to the given LifecycleOwner through
 * UiUtils.autoDisposeOnDestroy. They wrap the handler in keepStream, so exceptions thrown by the
 * handler are only logged, and they send stream errors to ErrorLogConsumer.
 */
package com.quaravel.libs.common.binding;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.quaravel.libs.common.utils.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * View的事件
 */
public class ViewEvents {

    /**
     * View的点击事件
     *
     * @param view           : View
     * @param lifecycleOwner : 生命周期的LifecycleOwner
     * @param clickHandler   : View的点击
     */
    public static void clicks(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        if (view == null) {
            return;
        }
        // With the 1000 ms default, throttleFirst forwards the first tap of a burst and drops the
        // rest of that window; for example, taps at 0, 400 and 1100 ms reach the handler at 0 and
        // 1100 only.
        clicks(view, 1000, lifecycleOwner, clickHandler);
    }

    /**
     * View的点击事件
     *
     * @param view           : View
     * @param timeThreshold  : 点击限制的时间间隔
     * @param lifecycleOwner :  生命周期的LifecycleOwner
     * @param clickHandler   : View的点击
     */
    public static void clicks(View view, long timeThreshold, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        if (view == null) {
            return;
        }
        // The null check keeps RxView.clicks from being given a null view. The subscribe call
        // registers a click listener on the view. observeOn makes the handler run on the UI thread
        // whatever thread throttleFirst's timer uses. A null clickHandler does not stop the
        // subscription: the NullPointerException appears on each click and keepStream logs it.
        com.jakewharton.rxbinding2.view.RxView.clicks(view).throttleFirst(timeThreshold, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(UiUtils.autoDisposeOnDestroy(lifecycleOwner))
                .subscribe(keepStream(o -> invokeClick(clickHandler, o)), new ErrorLogConsumer());
    }

    /**
     * View的点击事件，同 {@link #clicks(View, LifecycleOwner, ClickHandler)}
     */
    public static void bindClick(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    /**
     * Like bindClick, this and each alias below it up to viewClick delegate to clicks with the
     * 1000 ms default and add no behaviour of their own.
     */
    public static void click(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void noDoubleClick(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void onClick(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void setClickListener(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void setOnClick(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void setOnClickListener(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void setOnClickListenerWithScope(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    public static void viewClick(View view, LifecycleOwner lifecycleOwner, ClickHandler clickHandler) {
        clicks(view, lifecycleOwner, clickHandler);
    }

    /**
     * A failing handler is logged here instead of ending the event stream, so later events still
     * reach it.
     */
    private static <T> Consumer<T> keepStream(Consumer<T> handler) {
        // Only Exception is caught, so an Error thrown by the handler still goes to the stream's
        // error path. A caught exception is logged with its stack trace, and the stream stays
        // subscribed.
        return value -> {
            try {
                handler.accept(value);
            } catch (Exception e) {
                Log.e("aaaa", "ViewErrorConsumer " + e.toString(), e);
            }
        };
    }

    /**
     * View点击的回调
     *
     * @param clickHandler : 点击回调的接口
     * @throws Exception
     */
    private static void invokeClick(ClickHandler clickHandler, Object o) throws Exception {
        // The emitted click value is ignored, and an IOException from the handler propagates to
        // the keepStream wrapper.
        clickHandler.handleClick();
    }

    /**
     * View的监听事件
     *
     * @param view               :    View
     * @param owner              :    LifecycleOwner
     * @param textChangesHandler
     */
    public static void textChanges(TextView view, LifecycleOwner owner, TextChangeListener textChangesHandler) {
        // A 200 ms debounce delivers text only after a pause; for example, typing "a", "ab", "abc"
        // 100 ms apart gives one call with "abc" 200 ms after the last key.
        textChanges(view, 200, owner, textChangesHandler);
    }

    /**
     * 立即显示的不等待系统阻塞
     *
     * @param view               : View
     * @param owner              : LifecycleOwner
     * @param textChangesHandler
     */
    public static void textChangesImmediate(TextView view, LifecycleOwner owner, TextChangeListener textChangesHandler) {
        // A zero window forwards changes without waiting for a typing pause.
        textChanges(view, 0, owner, textChangesHandler);
    }

    /**
     * 输入框的监听事件，同 {@link #textChanges(TextView, LifecycleOwner, TextChangeListener)}
     */
    public static void onTextChange(TextView view, LifecycleOwner owner, TextChangeListener textChangesHandler) {
        textChanges(view, owner, textChangesHandler);
    }

    public static void onTextChanged(TextView view, LifecycleOwner owner, TextChangeListener textChangesHandler) {
        textChanges(view, owner, textChangesHandler);
    }

    /**
     * 输入框的监听事件
     *
     * @param view               : TextView
     * @param timeThreshold      : 时间间隔
     * @param owner              : LifecycleOwner
     * @param textChangesHandler
     */
    public static void textChanges(TextView view, long timeThreshold, LifecycleOwner owner, TextChangeListener textChangesHandler) {
        if (view == null) {
            return;
        }
        // RxTextView.textChanges also emits the view's current text on subscribe, so the handler
        // gets an initial call. debounce timers run on RxJava's computation scheduler, which is
        // why observeOn moves the delivery back to the main thread.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(view).debounce(timeThreshold, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(UiUtils.autoDisposeOnDestroy(owner))
                .subscribe(keepStream(chars -> invokeTextChange(textChangesHandler, chars)), new ErrorLogConsumer());
    }

    /**
     * 输入框改变
     *
     * @param handler : 输入框事件
     * @throws Exception
     */
    private static void invokeTextChange(TextChangeListener handler, CharSequence chars) throws Exception {
        handler.textChanged(chars);
    }

    /**
     * 异常
     */
    private static class ErrorLogConsumer implements Consumer<Throwable> {
        /**
         * Receives only a terminal error of the stream, and logs it at info level without the
         * stack trace. After an error the subscription has ended and further view events no longer
         * reach the handler.
         */
        @Override
        public void accept(Throwable throwable) throws Exception {
            logError(throwable);
        }

        public void logError(Throwable throwable) {
            Log.i("aaaa", "ViewErrorConsumer " + throwable.toString());
        }
    }
}
