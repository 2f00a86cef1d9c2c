/*
 * A drop-down filter panel that lists six merchant types in a four-column grid and slides its
 * content over a fading cover. togglePanel takes the caller's list of checked values and keeps it
 * as selectedTypes. Item clicks, reset and checkbox binding all read or change that same list in
 * place, so the caller's list reflects every toggle. The filter button closes the panel and calls
 * the listener's onSelected 350 ms later. The context must be a LifecycleOwner, because the click
 * bindings cast it.
 */
package com.rensarix.octopus_home.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaravel.lib_bean.bean.TypeBean;
import com.quaravel.libs.common.binding.ViewEvents;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.inter.OnSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class MerchantTypeChooseView extends FrameLayout {
    private Context context;
    private View coverView;
    private View contentLayout;
    private RecyclerView recyclerView;
    private Button resetButton;
    private Button filterButton;
    private TypeAdapter adapter;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private OnSelectionListener filterListener;
    private Handler handler;
    /**
     * Stays null until togglePanel is first called; while it is null, item clicks and reset change
     * nothing and no box shows as checked.
     */
    private List<String> selectedTypes;
    /**
     * Fixed order; adapter positions index straight into this list.
     */
    private final List<TypeBean> typeBeans = new ArrayList<>();

    public MerchantTypeChooseView(Context context) {
        super(context);
        initView(context);
    }

    public MerchantTypeChooseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MerchantTypeChooseView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Built on the main looper, so the delayed filter callback runs on the UI thread.
        handler = new Handler(context.getMainLooper());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.octopus_home_metchant_type_layout, this, true);
        coverView = view.findViewById(R.id.cover_view);
        contentLayout = view.findViewById(R.id.content_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        resetButton = view.findViewById(R.id.resetButton);
        filterButton = view.findViewById(R.id.filterButton);
        // With four columns, the six types fill one full row and half of a second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bindListeners();
        initData();
    }

    private void bindListeners() {
        // The cast throws ClassCastException if the context is not a LifecycleOwner.
        ViewEvents.clicks(coverView, (LifecycleOwner) context, this::onCoverClick);
        ViewEvents.clicks(resetButton, (LifecycleOwner) context, this::onResetClick);
        ViewEvents.clicks(filterButton, (LifecycleOwner) context, this::onFilterClick);
    }

    private void onCoverClick() {
        // Passes the current list back in, so the selection survives the toggle.
        togglePanel(selectedTypes);
    }

    /**
     * Empties the shared list in place and redraws the checkboxes; it neither notifies the
     * listener nor closes the panel.
     */
    private void onResetClick() {
        if (selectedTypes != null) {
            selectedTypes.clear();
        }
        adapter.notifyDataSetChanged();
    }

    private void onFilterClick() {
        // The 350 ms delay is longer than the 300 ms slide, so the callback lands after the
        // animation. It is still posted when togglePanel returns early because an animation is
        // running.
        handler.postDelayed(this::dispatchFilter, 350L);
        togglePanel(selectedTypes);
    }

    private void dispatchFilter() {
        if (filterListener != null) {
            filterListener.onSelected("", "111");
        }
    }

    private void initData() {
        typeBeans.add(TypeBean.MERCHANT);
        typeBeans.add(TypeBean.STALL);
        typeBeans.add(TypeBean.CHAIN);
        typeBeans.add(TypeBean.BRANCH_STORE);
        typeBeans.add(TypeBean.GROUP);
        typeBeans.add(TypeBean.GROUP_MEMBER);
        adapter = new TypeAdapter(typeBeans);
        recyclerView.setAdapter(adapter);
        // Fires for the child id registered in TypeAdapter's constructor, layout_item.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position maps to typeBeans. If the value is present, remove(Object) takes out its
        // first occurrence; otherwise the value is appended.
        String value = typeBeans.get(position).getValue();
        if (selectedTypes != null) {
            if (selectedTypes.contains(value)) {
                selectedTypes.remove(value);
            } else {
                selectedTypes.add(value);
            }
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * The list is stored before the animation guards, so a call that is ignored mid-animation
     * still replaces selectedTypes. A translationY of exactly zero counts as open and starts the
     * hide; any other value starts the show.
     */
    public void togglePanel(List<String> checkedIds) {
        selectedTypes = checkedIds;
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (contentLayout.getTranslationY() != 0.0f) {
            if (showAnimator == null) {
                // Built once and reused, with its start value fixed on that first call at
                // min(-height, translationY). For example, height 400 and translationY -100 give a
                // slide from -400 to 0.
                showAnimator = ObjectAnimator.ofFloat(this.contentLayout, "translationY", new float[]{Math.min((float) (-this.contentLayout.getHeight()), this.contentLayout.getTranslationY()), 0.0f});
                showAnimator.setDuration(300);
                showAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                showAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                        // The panel becomes visible before the slide starts, and the cover begins
                        // fully transparent so the update listener can fade it in.
                        MerchantTypeChooseView.this.setVisibility(View.VISIBLE);
                        coverView.setVisibility(View.VISIBLE);
                        coverView.setAlpha(0.0f);
                        if (MerchantTypeChooseView.this.filterListener != null) {
                            MerchantTypeChooseView.this.filterListener.onToggle(true);
                        }
                    }
                });
                showAnimator.addUpdateListener(animator -> updateCoverAlphaIn(animator));
            }
            showAnimator.start();
        } else {
            if (hideAnimator == null) {
                // The end value of -height is also captured only when the animator is first built.
                hideAnimator = ObjectAnimator.ofFloat(this.contentLayout, "translationY", new float[]{0.0f, (float) (-this.contentLayout.getHeight())});
                hideAnimator.setDuration(300);
                hideAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                        if (MerchantTypeChooseView.this.filterListener != null) {
                            MerchantTypeChooseView.this.filterListener.onToggle(false);
                        }
                    }

                    public void onAnimationEnd(Animator animator) {
                        // The panel goes GONE only after the slide finishes, so the upward motion
                        // stays visible.
                        MerchantTypeChooseView.this.setVisibility(View.GONE);
                        coverView.setVisibility(View.GONE);
                    }
                });
                hideAnimator.addUpdateListener(animator -> updateCoverAlphaOut(animator));
            }
            hideAnimator.start();
        }
    }

    /**
     * Alpha is 1 - |translationY| / height. For example, height 400 and translationY -100 give
     * 0.75, and -400 gives 0.
     */
    private void updateCoverAlphaIn(ValueAnimator valueAnimator) {
        float translationY = Math.abs(((Float) valueAnimator.getAnimatedValue()).floatValue());
        coverView.setAlpha(1.0f - (translationY / ((float) contentLayout.getHeight())));
    }

    /**
     * Uses the same formula as the fade-in, so the cover fades out as the content rises toward
     * -height.
     */
    private void updateCoverAlphaOut(ValueAnimator valueAnimator) {
        float translationY = Math.abs(((Float) valueAnimator.getAnimatedValue()).floatValue());
        coverView.setAlpha(1.0f - (translationY / ((float) contentLayout.getHeight())));
    }

    public void setOnFilterListener(OnSelectionListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * An inner class, so binding reads the outer view's current selectedTypes.
     */
    private class TypeAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

        public TypeAdapter(List<TypeBean> datas) {
            super(R.layout.octopus_home_merchant_type_item, datas);
            addChildClickViewIds(R.id.layout_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, TypeBean item) {
            bindTypeItem(holder, item);
        }

        /**
         * 绑定类型item
         */
        protected void bindTypeItem(BaseViewHolder viewHolder, TypeBean item) {
            CheckBox checkBox = viewHolder.getView(R.id.tv_merchant_type);
            checkBox.setText(item.getName());
            // The checked state is recomputed from the list on every bind, so recycled rows carry
            // no stale checks.
            checkBox.setChecked(selectedTypes != null && selectedTypes.contains(item.getValue()));
        }
    }
}
