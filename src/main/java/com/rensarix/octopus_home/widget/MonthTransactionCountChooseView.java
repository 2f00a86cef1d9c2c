/*
 * A drop-down filter panel for monthly transaction count. The user either picks a preset range
 * from radio buttons or types an upper bound, and the listener receives a display label plus a
 * "min,max" range string. Each choice closes the panel through toggleFilterPanel, which stores the
 * label as selectedText and slides the container over a fading cover. Preset picks notify the
 * listener 300 ms later on the main thread; typed queries notify at once. The context must be a
 * LifecycleOwner, because the bindings cast it.
 */
package com.rensarix.octopus_home.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LifecycleOwner;

import com.quaravel.libs.common.binding.ViewEvents;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.inter.OnSelectionListener;

public class MonthTransactionCountChooseView extends FrameLayout {
    private Context context;
    private View coverView;
    private View coverLayer;
    private View containerView;
    private AppCompatEditText countInput;
    private RadioGroup radioGroup;
    private Button queryButton;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private OnSelectionListener filterListener;
    private Handler handler;
    /**
     * Holds the label last passed to toggleFilterPanel, so a cover click can hand it back
     * unchanged.
     */
    private String selectedText = "";

    public MonthTransactionCountChooseView(Context context) {
        super(context);
        initView(context);
    }

    public MonthTransactionCountChooseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MonthTransactionCountChooseView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's XML layout params are ignored, so addView gives it
        // FrameLayout's default match_parent size.
        coverView = inflater.inflate(R.layout.octopus_home_month_transaction_count_layout, null);
        addView(coverView);
        coverLayer = coverView.findViewById(R.id.cover_view);
        containerView = coverView.findViewById(R.id.layout_container);
        countInput = coverView.findViewById(R.id.et_transaction_count);
        radioGroup = coverView.findViewById(R.id.rg_transaction_count);
        queryButton = coverView.findViewById(R.id.button_query);
        bindListeners();
        // The handler must exist before any radio check fires, because onRadioChecked posts
        // through it.
        initHandler();
    }

    private void bindListeners() {
        ViewEvents.clicks(coverLayer, (LifecycleOwner) context, this::onCoverClick);
        ViewEvents.clicks(queryButton, (LifecycleOwner) context, this::onQueryClick);
        // The button is enabled for any non-empty text, including text that is only spaces.
        ViewEvents.textChangesImmediate(countInput, (LifecycleOwner) context, sequence -> updateQueryEnabled(sequence));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRadioChecked(group, checkedId));
    }

    private void onCoverClick() {
        toggleFilterPanel(selectedText);
    }

    private void onQueryClick() {
        // clearCheck reports checkedId -1, and findViewById(-1) returns null, so onRadioChecked
        // ignores it.
        radioGroup.clearCheck();
        // For input " 30 ", the label is "<30笔" and the value is "0,30". Spaces-only input trims
        // to "" and gives "<笔" and "0,".
        String itemTextName = "<" + countInput.getText().toString().trim() + "笔";
        if (filterListener != null) {
            filterListener.onSelected(itemTextName, "0," + countInput.getText().toString().trim());
        }
        // Passing the label keeps it as selectedText for later cover clicks.
        toggleFilterPanel(itemTextName);
    }

    private void updateQueryEnabled(CharSequence charSequence) {
        queryButton.setEnabled(!TextUtils.isEmpty(charSequence));
    }

    private void onRadioChecked(RadioGroup group, int checkedId) {
        RadioButton radioButton = coverView.findViewById(checkedId);
        // Skips the callbacks for a button being unchecked, which also fire on this listener.
        if (radioButton != null && radioButton.isChecked()) {
            String itemTextName = "";
            String value = "";
            if (checkedId == R.id.rb_all) {
                itemTextName = context.getResources().getString(R.string.octopus_home_all);
                value = "";
            } else if (checkedId == R.id.rb_lt_ten) {
                itemTextName = context.getResources().getString(R.string.octopus_home_lt_ten_count);
                value = "0,10";
            } else if (checkedId == R.id.rb_lt_fifty) {
                itemTextName = context.getResources().getString(R.string.octopus_home_lt_fifty_count);
                value = "0,50";
            } else if (checkedId == R.id.rb_gt_fifty) {
                itemTextName = context.getResources().getString(R.string.octopus_home_gt_fifty_count);
                // For example, this gives "50,2147483647", which leaves the range effectively
                // unbounded above.
                value = "50," + Integer.MAX_VALUE;
            }
            // An id not matched above leaves the label empty, so nothing is sent and the panel
            // stays as it is.
            if (!TextUtils.isEmpty(itemTextName) && radioButton.isChecked()) {
                String finalItemTextName = itemTextName;
                String finalValue = value;
                // The 300 ms delay matches the slide duration, so the listener hears after the
                // panel has moved.
                handler.postDelayed(() -> notifyFilter(finalItemTextName,finalValue), 300L);
                // Clearing the input also disables the query button through the text listener.
                countInput.setText("");
                toggleFilterPanel(itemTextName);
            }
        }
    }

    private void notifyFilter(String itemTextName,String value) {
        if (filterListener != null) {
            filterListener.onSelected(itemTextName,value);
        }
    }

    private void initHandler() {
        handler = new Handler(context.getMainLooper());
    }

    /**
     * The label is stored before the animation guards, so it changes even when the call is ignored
     * mid-animation. A translationY of zero counts as open and hides the panel; any other value
     * shows it.
     */
    public void toggleFilterPanel(String filterResult) {
        selectedText = filterResult;
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (containerView.getTranslationY() != 0.0f) {
            if (showAnimator == null) {
                // Created once, with the start value fixed on the first call as min(-height,
                // current translationY). For example, height 300 and translationY -300 give -300
                // to 0.
                showAnimator = ObjectAnimator.ofFloat( containerView, "translationY", new float[]{Math.min((float) (-containerView.getHeight()), containerView.getTranslationY()), 0.0f});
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
                        MonthTransactionCountChooseView.this.setVisibility(View.VISIBLE);
                        coverLayer.setVisibility(View.VISIBLE);
                        // The cover starts transparent and the update listener below raises its
                        // alpha.
                        coverLayer.setAlpha(0.0f);
                        if (MonthTransactionCountChooseView.this.filterListener != null) {
                            MonthTransactionCountChooseView.this.filterListener.onToggle(true);
                        }
                    }
                });
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float translationY = Math.abs(((Float) valueAnimator.getAnimatedValue()).floatValue());
                        // For example, height 300 and translationY -150 give alpha 0.5, reaching 1
                        // at translationY 0.
                        coverLayer.setAlpha(1.0f - (translationY / ((float) containerView.getHeight())));
                    }
                });
            }
            showAnimator.start();
        } else {
            if (hideAnimator == null) {
                // The end value of -height is taken from the height at the moment this animator is
                // first built.
                hideAnimator = ObjectAnimator.ofFloat( containerView, "translationY", new float[]{0.0f, (float) (-containerView.getHeight())});
                hideAnimator.setDuration(300);
                hideAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                        if (MonthTransactionCountChooseView.this.filterListener != null) {
                            MonthTransactionCountChooseView.this.filterListener.onToggle(false);
                        }
                    }

                    public void onAnimationEnd(Animator animator) {
                        // The panel goes GONE only once the slide ends, so the motion stays
                        // visible.
                        MonthTransactionCountChooseView.this.setVisibility(View.GONE);
                        coverLayer.setVisibility(View.GONE);
                    }
                });
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float translationY = Math.abs(((Float) valueAnimator.getAnimatedValue()).floatValue());
                        coverLayer.setAlpha(1.0f - (translationY / ((float) containerView.getHeight())));
                    }
                });
            }
            hideAnimator.start();
        }
    }

    public void setOnFilterListener(OnSelectionListener filterListener) {
        this.filterListener = filterListener;
    }
}
