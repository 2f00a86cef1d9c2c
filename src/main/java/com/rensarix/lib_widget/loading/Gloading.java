package com.rensarix.lib_widget.loading;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows loading, failed and empty states over a view. The Adapter builds the status view for each
 * state; wrap() puts the target view into a FrameLayout on which the status views are stacked.
 */
public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    /**
     * Holder data that asks the adapters to hide the message of the status view.
     */
    public static final String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";

    private static final String TAG = "Gloading";

    private static volatile Gloading defaultGloading;
    private static boolean debug = false;

    private Adapter adapter;

    /**
     * Builds the view shown for a status; convertView is the view given before for the same holder,
     * or null.
     */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading() {
    }

    public static void debug(boolean debug) {
        Gloading.debug = debug;
    }

    public static Gloading from(Adapter adapter) {
        Gloading gloading = new Gloading();
        gloading.adapter = adapter;
        return gloading;
    }

    public static Gloading getDefault() {
        if (defaultGloading == null) {
            synchronized (Gloading.class) {
                if (defaultGloading == null) {
                    defaultGloading = new Gloading();
                }
            }
        }
        return defaultGloading;
    }

    public static void initDefault(Adapter adapter) {
        getDefault().adapter = adapter;
    }

    /**
     * Covers the content of the activity.
     */
    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return new Holder(adapter, activity, content);
    }

    /**
     * Puts view into a new FrameLayout that takes its place in the parent; the status views are
     * shown in that FrameLayout.
     */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            wrapper.setLayoutParams(layoutParams);
        }
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    private static void log(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private final SparseArray<View> statusViews = new SparseArray<>(4);
        private Runnable retryTask;
        private Object data;
        private View currentStatusView;
        private int currentStatus;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public Holder withData(Object data) {
            this.data = data;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        /**
         * Asks the adapter for the view of status and puts it on top of the wrapper. The same
         * status twice in a row changes nothing.
         */
        public void showLoadingStatus(int status) {
            if (currentStatus == status || adapter == null || wrapper == null) {
                return;
            }
            currentStatus = status;
            View convertView = statusViews.get(status);
            if (convertView == null) {
                convertView = currentStatusView;
            }
            View view = adapter.getView(this, convertView, status);
            if (view == null) {
                log(adapter.getClass().getName() + ".getView returned null for status " + status);
                return;
            }
            if (view != currentStatusView || wrapper.indexOfChild(view) < 0) {
                if (currentStatusView != null) {
                    wrapper.removeView(currentStatusView);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (wrapper.indexOfChild(view) != wrapper.getChildCount() - 1) {
                view.bringToFront();
            }
            currentStatusView = view;
            statusViews.put(status, view);
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public Object getData() {
            return data;
        }

        public ViewGroup getWrapper() {
            return wrapper;
        }
    }
}
