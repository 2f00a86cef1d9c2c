/*
 * A drop-down filter panel for transaction amounts: the user either checks a preset radio option
 * or types an amount and presses query, and the choice reaches an OnSelectionListener as a display
 * title plus a "min,max" range string. Each choice, a tap on the cover, or an outside call to
 * animateToggle slides the container between offset 0 (shown) and minus its height (hidden),
 * fading the cover along with it. filterValue keeps the latest title so a cover tap can close the
 * panel without changing it. The constructor's Context must be a LifecycleOwner, because the click
 * and text bindings cast it.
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

import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.inter.OnSelectionListener;
import com.quaravel.libs.common.binding.ViewEvents;

public class MonthTransactionMoneyChooseView extends FrameLayout {
    private Context context;
    /**
     * Title from the latest animateToggle call; a cover tap passes it back unchanged.
     */
    private String filterValue = "";
    private View contentView, coverView, containerView;
    private AppCompatEditText moneyEditText;
    private Button queryButton;
    private RadioGroup radioGroup;
    private OnSelectionListener filterListener;
    /**
     * Each is built on first use and then reused, so its start and end offsets stay fixed to the
     * container height measured at that moment.
     */
    private ObjectAnimator showAnimator, hideAnimator;
    /**
     * Runs on the main looper; it delays the filter callback after a preset is checked.
     */
    private Handler handler;

    public MonthTransactionMoneyChooseView(Context context) {
        super(context);
        initView(context);
    }

    public MonthTransactionMoneyChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MonthTransactionMoneyChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 视图初始化
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.octopus_home_month_transaction_money_layout, null);
        this.addView(contentView);

        coverView = contentView.findViewById(R.id.cover_view);
        containerView = contentView.findViewById(R.id.layout_container);

        moneyEditText = contentView.findViewById(R.id.et_transaction_money);
        radioGroup = contentView.findViewById(R.id.rg_transaction_money);
        queryButton = contentView.findViewById(R.id.button_query);

        bindListeners();
        // The handler must exist before any radio option is checked, since onRadioChecked posts to
        // it.
        initHandler();
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // Casting the Context throws ClassCastException during construction when it is not a
        // LifecycleOwner.
        ViewEvents.clicks(coverView, (LifecycleOwner) context, this::onCoverClicked);
        ViewEvents.clicks(queryButton, (LifecycleOwner) context, this::onQueryClicked);
        // Any non-empty text, even spaces alone, enables the query button, although onQueryClicked
        // trims it.
        ViewEvents.textChangesImmediate(moneyEditText, (LifecycleOwner) context, cs -> updateQueryEnabled(cs));
        radioGroup.setOnCheckedChangeListener(this::onRadioChecked);
    }

    /**
     * 透明蒙层点击
     */
    private void onCoverClicked() {
        animateToggle(filterValue);
    }

    /**
     * 查询点击
     */
    private void onQueryClicked() {
        // Clearing the group calls onRadioChecked with id -1, which finds no view and returns, so
        // only the typed amount is reported.
        radioGroup.clearCheck();
        String currentModelName = "<" + moneyEditText.getText().toString().trim() + "\u5143";
        if (filterListener != null) {
            filterListener.onSelected(currentModelName, "0," + moneyEditText.getText().toString().trim());
        }
        // Unlike a preset choice, the listener here is told at once, before the slide starts.
        animateToggle(currentModelName);
    }

    /**
     * 查询按钮是否可用
     */
    private void updateQueryEnabled(CharSequence cs) {
        queryButton.setEnabled(!TextUtils.isEmpty(cs));
    }

    /**
     * RadioGroup选中监听
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = contentView.findViewById(checkedId);
        // Skips a cleared group and any id whose button is not checked.
        if (checkedRadioButton == null || !checkedRadioButton.isChecked()) {
            return;
        }

        String currentModelName = "";
        String currentMoneyRange = "";

        // Each preset gives a title and a "min,max" range: rb_lt_three_thou gives "0,3000", rb_all
        // an empty range, and rb_gt_ten_thou "10000,2147483647" from Integer.MAX_VALUE.
        if (checkedId == R.id.rb_all) {
            currentModelName = context.getResources().getString(R.string.octopus_home_all);
            currentMoneyRange = "";
        } else if (checkedId == R.id.rb_lt_three_thou) {
            currentModelName = context.getResources().getString(R.string.octopus_home_lt_three_thou_money);
            currentMoneyRange = "0,3000";
        } else if (checkedId == R.id.rb_lt_ten_thou) {
            currentModelName = context.getResources().getString(R.string.octopus_home_lt_ten_thou_money);
            currentMoneyRange = "0,10000";
        } else if (checkedId == R.id.rb_gt_ten_thou) {
            currentModelName = context.getResources().getString(R.string.octopus_home_gt_ten_thou_money);
            currentMoneyRange = "10000," + Integer.MAX_VALUE;
        }
        // An id outside the four presets leaves the title empty, so nothing is sent or animated.
        if (!TextUtils.isEmpty(currentModelName) && checkedRadioButton.isChecked()) {
            String finalCurrentMoneyRange = currentMoneyRange;
            String finalCurrentModelName = currentModelName;
            // The callback waits 300 ms, the same length as the slide, so the listener runs at
            // about the moment the animation finishes.
            handler.postDelayed(() -> notifyFilter(finalCurrentModelName, finalCurrentMoneyRange), 300L);
            moneyEditText.setText("");
            animateToggle(currentModelName);
        }
    }

    /**
     * 回传选中数据
     */
    private void notifyFilter(String title, String money) {
        if (filterListener != null) {
            filterListener.onSelected(title, money);
        }
    }

    private void initHandler() {
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * 伸缩动画
     */
    public void animateToggle(String currentModelName) {
        // Stored even when a running animation makes this call return early, so the newest title
        // is the one a cover tap reuses.
        filterValue = currentModelName;
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        // Any nonzero offset counts as hidden and slides the panel in; only an offset of exactly 0
        // slides it out.
        if (containerView.getTranslationY() != 0F) {
            if (showAnimator == null) {
                // Starts from the lower of minus the height and the current offset, e.g. a 400 px
                // container at offset -400 slides from -400 to 0.
                showAnimator = ObjectAnimator.ofFloat(containerView, "translationY", Math.min(-containerView.getHeight(), containerView.getTranslationY()), 0);
                showAnimator.setDuration(300L);
                showAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                showAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view and cover are made visible with the cover fully transparent, so
                        // the fade begins at alpha 0.
                        MonthTransactionMoneyChooseView.this.setVisibility(View.VISIBLE);
                        coverView.setVisibility(View.VISIBLE);
                        coverView.setAlpha(0);
                        if (filterListener != null) {
                            filterListener.onToggle(true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float trans = (float) animation.getAnimatedValue();
                        trans = Math.abs(trans);
                        // Alpha grows as the offset nears 0: with a 400 px container at offset
                        // -100, alpha is 1 - 100/400 = 0.75.
                        float alpha = 1 - trans / containerView.getHeight();
                        coverView.setAlpha(alpha);
                    }
                });
            }
            showAnimator.start();
        } else {
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(containerView, "translationY", 0, -containerView.getHeight());
                hideAnimator.setDuration(300L);
                hideAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The listener hears of the close when the slide starts, but the view only
                        // becomes GONE once it ends.
                        if (filterListener != null) {
                            filterListener.onToggle(false);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        MonthTransactionMoneyChooseView.this.setVisibility(View.GONE);
                        coverView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float trans = (float) animation.getAnimatedValue();
                        trans = Math.abs(trans);
                        float alpha = 1 - trans / containerView.getHeight();
                        coverView.setAlpha(alpha);
                    }
                });
            }
            hideAnimator.start();
        }
    }

    /**
     * 查询回调
     */
    public void setmOnFilterListener(OnSelectionListener filterListener) {
        this.filterListener = filterListener;
    }
}
