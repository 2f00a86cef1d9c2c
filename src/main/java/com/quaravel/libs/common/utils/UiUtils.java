/*
 * Gathers UI helpers: a flavor flag set at startup and checked by isProduct, date formatting from
 * milliseconds, and an AutoDispose converter bound to ON_DESTROY. It also wraps InputMethodManager
 * calls that hide, toggle or show the soft keyboard.
 */
package com.quaravel.libs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * 界面交互技巧等公共工具类
 */
public class UiUtils {

    /**
     * 当前打包的flavor
     */
    private static String flavor;

    /**
     * Until this is called, flavor is null and isProduct returns false, so DeveloperToolLauncher
     * treats the app as non-product.
     */
    public static void setFlavor(String flavor) {
        UiUtils.flavor = flavor;
    }

    public static boolean isProduct() {
        // The comparison ignores case, so "Product" and "PRODUCT" also count.
        return "product".equalsIgnoreCase(flavor);
    }

    /**
     * @param mills   毫秒值
     * @param pattern 自定义样式
     */
    public static CharSequence formatTime(String pattern, long mills) {
        // Zero or negative times give an empty string instead of formatting the epoch.
        if (mills <= 0) {
            return "";
        }
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm"; Android's DateFormat formats
        // in the device's default time zone.
        String datePattern = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm" : pattern;
        return DateFormat.format(datePattern, mills);
    }

    /**
     * 基于<code>AutoDispose</code>，在 ON_DESTROY 时自动解除订阅
     */
    public static <T> AutoDisposeConverter<T> autoDisposeOnDestroy(LifecycleOwner lifecycleOwner) {
        // The returned converter disposes the subscription when the owner reaches ON_DESTROY; a
        // null owner throws here, with a message.
        if (lifecycleOwner == null) {
            throw new NullPointerException("lifecycleOwner == null");
        }
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY));
    }

    public static void hideKeyboard(Activity activity) {
        // Uses the focused view's token; if nothing has focus, the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardForViews(Context context, List<View> views) {
        // An empty list, as ListUtils.isEmpty reports it, returns before the InputMethodManager is
        // fetched.
        if (ListUtils.isEmpty(views)) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardForView(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike the other hide helpers, this passes the view's own window token and no hide
        // flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard if hidden and hides it if shown, passing no show flags and
     * HIDE_NOT_ALWAYS for hiding.
     */
    public static void toggleKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * SHOW_IMPLICIT marks the keyboard as shown implicitly rather than at the user's explicit
     * request.
     */
    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
