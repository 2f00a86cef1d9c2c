package com.quaravel.libs.common.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 状态View：加载中、空数据、加载失败（重试）。injected into a container it covers the container's
 * content while a state shows; showContent hides it again. Each state layout is inflated the first
 * time it shows.
 * <p>
 * In the retry layout, the load-failure setters fill the first ImageView (image), the first
 * TextView that is not a Button (message) and the first Button (button text). Clicking the retry
 * layout or its Button calls the OnRetryClickListener. The show methods return the state layout
 * shown, or null when none was set.
 */
public class HtStateView extends FrameLayout {

    /**
     * 重试点击
     */
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int loadingResource;
    private int emptyResource;
    private int retryResource;

    private View loadingView;
    private View emptyView;
    private View retryView;

    private OnRetryClickListener onRetryClickListener;

    private String loadFailureMessage;
    private int loadFailureImage;
    private String loadFailureButtonMessage;

    public HtStateView(Context context) {
        super(context);
        // Touches stop here while a state shows, so the content underneath cannot be used.
        setClickable(true);
        setVisibility(GONE);
    }

    public HtStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setVisibility(GONE);
    }

    /**
     * Adds a state view on top of parent's children, filling parent.
     */
    public static HtStateView inject(ViewGroup parent) {
        HtStateView stateView = new HtStateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /**
     * A ViewGroup gets the state view itself; any other view puts it into its parent.
     */
    public static HtStateView inject(View view) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return inject((ViewGroup) parent);
        }
        throw new ClassCastException("view or view.getParent() must be ViewGroup");
    }

    public void setLoadingResource(int loadingResource) {
        removeStateView(loadingView);
        loadingView = null;
        this.loadingResource = loadingResource;
    }

    public void setEmptyResource(int emptyResource) {
        removeStateView(emptyView);
        emptyView = null;
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        removeStateView(retryView);
        retryView = null;
        this.retryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public View showLoading() {
        if (loadingView == null) {
            loadingView = inflateState(loadingResource);
        }
        showState(loadingView);
        return loadingView;
    }

    public View showEmpty() {
        if (emptyView == null) {
            emptyView = inflateState(emptyResource);
        }
        showState(emptyView);
        return emptyView;
    }

    public View showRetry() {
        if (retryView == null) {
            retryView = inflateState(retryResource);
            if (retryView != null) {
                retryView.setOnClickListener(v -> onRetryClick());
                Button button = findFirst(retryView, Button.class, null);
                if (button != null) {
                    button.setOnClickListener(v -> onRetryClick());
                }
                applyLoadFailure();
            }
        }
        showState(retryView);
        return retryView;
    }

    public View showFailure() {
        return showRetry();
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void setLoadFailureMessage(String message) {
        this.loadFailureMessage = message;
        applyLoadFailure();
    }

    public void setLoadFailureImage(int resId) {
        this.loadFailureImage = resId;
        applyLoadFailure();
    }

    public void setLoadFailureButtonMessage(String message) {
        this.loadFailureButtonMessage = message;
        applyLoadFailure();
    }

    private void onRetryClick() {
        if (onRetryClickListener != null) {
            onRetryClickListener.onRetryClick();
        }
    }

    /**
     * Only values that were set are written, so the retry layout keeps its own text and image
     * otherwise.
     */
    private void applyLoadFailure() {
        if (retryView == null) {
            return;
        }
        if (loadFailureMessage != null) {
            TextView messageView = findFirst(retryView, TextView.class, Button.class);
            if (messageView != null) {
                messageView.setText(loadFailureMessage);
            }
        }
        if (loadFailureImage != 0) {
            ImageView imageView = findFirst(retryView, ImageView.class, null);
            if (imageView != null) {
                imageView.setImageResource(loadFailureImage);
            }
        }
        if (loadFailureButtonMessage != null) {
            Button button = findFirst(retryView, Button.class, null);
            if (button != null) {
                button.setText(loadFailureButtonMessage);
            }
        }
    }

    private View inflateState(int layoutResource) {
        if (layoutResource == 0) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        addView(view);
        return view;
    }

    private void removeStateView(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    /**
     * Shows view and hides the other state layouts; a state without a layout shows an empty cover.
     */
    private void showState(View view) {
        setVisibility(VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }

    private static <T extends View> T findFirst(View root, Class<T> type, Class<? extends View> excluded) {
        if (type.isInstance(root) && (excluded == null || !excluded.isInstance(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type, excluded);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
