/*
 * A FrameLayout that inflates a filter-menu row (the layout named by the layout attribute, else
 * widget_filter_layout), shows a title and a checkable arrow, and passes its own clicks to one
 * FilterViewClickListener. showArrowAnim turns the arrow between 0 and 180 degrees with one of two
 * animators that are built on first use, and swaps the background between the selected and normal
 * shapes. mCurTitle records the chosen filter, with ALL meaning none. reset and the closing
 * animation read it to decide whether the title and arrow stay highlighted.
 */
package com.rensarix.lib_widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * @apiNote FilterDataView  数据筛选菜单
 */
public class FilterDataView extends FrameLayout {

  /**
   * Marker value meaning no filter is chosen; setFilterTitle and the closing animation compare
   * against it.
   */
  private static final String ALL = "全部";
  /**
   * Text shown when no filter is chosen; it is read from filter_title when attributes are given,
   * and is null if that attribute is absent.
   */
  private String mDefaultTitle = "";
  /**
   * Starts as ALL so a new view begins in the unselected state.
   */
  private String mCurTitle = ALL;

  private Context context;
  private View mFilterView;

  private TextView mFilterTitle;
  private CheckBox mFilterArrow;

  /**
   * Length in milliseconds of each half-turn of the arrow.
   */
  private static final int DURATION = 300;
  /**
   * Created on the first opening and reused afterwards, so its listeners are attached only once.
   */
  private ValueAnimator mValueAnimatorIn;
  private ValueAnimator mValueAnimatorOut;
  private FilterViewClickListener onFilterViewClickListener;

  public FilterDataView(Context context) {
    super(context);
    initWithContext(context, null);
  }

  public FilterDataView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWithContext(context, attrs);
  }

  public FilterDataView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initWithContext(context, attrs);
  }

  public FilterDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initWithContext(context, attrs);
  }

  private void initWithContext(Context context, AttributeSet attr) {
    this.context = context;
    int layout = R.layout.widget_filter_layout;

    if (attr != null) {
      // 获取属性
      TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.FilterDataView);
      mDefaultTitle = ta.getString(R.styleable.FilterDataView_filter_title);
      // A custom layout must contain layout_filter, tv_filter_title and iv_filter_arrow; the title
      // and arrow are used below without null checks.
      layout = ta.getResourceId(R.styleable.FilterDataView_layout, R.layout.widget_filter_layout);
      // The TypedArray must be recycled only after every value has been read from it.
      ta.recycle();
    }

    // 填充布局 view
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // No parent is passed, so the root's layout_* attributes are not applied and addView uses this
    // FrameLayout's default params.
    View view = inflater.inflate(layout, null);
    addView(view);

    mFilterView = view.findViewById(R.id.layout_filter);
    mFilterTitle = view.findViewById(R.id.tv_filter_title);
    mFilterArrow = view.findViewById(R.id.iv_filter_arrow);
    mFilterTitle.setText(mDefaultTitle);

    setListener();
  }

  private void setListener() {
    // 点击事件
    setOnClickListener(view -> {
      if (null != onFilterViewClickListener) {
        onFilterViewClickListener.onClickListener();
      }
    });
  }

  /**
   * 箭头旋转动画
   */
  public void showArrowAnim() {
    // Calls made while either turn is running are ignored, so a turn is never restarted halfway.
    if (mValueAnimatorIn != null && mValueAnimatorIn.isRunning()) {
      return;
    }
    if (mValueAnimatorOut != null && mValueAnimatorOut.isRunning()) {
      return;
    }
    // Only a rotation of exactly 0 counts as closed; any other angle takes the closing branch.
    if (mFilterArrow.getRotation() == 0.f) {
      if (mValueAnimatorIn == null) {
        // Runs from 0 to -180, but the update listener takes the absolute value; at -90 the arrow
        // is set to 90, so it turns through positive angles up to 180.
        mValueAnimatorIn = ValueAnimator.ofFloat(0.f, -180.f);
        mValueAnimatorIn.setDuration(DURATION);
        mValueAnimatorIn.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
        mValueAnimatorIn.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            if (mFilterView != null) {
              mFilterView.setBackgroundResource(R.drawable.widget_filter_selected_bg_shape);
            }
            // Opening always shows the highlighted state, whatever title is chosen.
            mFilterTitle.setEnabled(true);
            mFilterArrow.setChecked(true);
          }
        });
        mValueAnimatorIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = Math.abs((Float) animation.getAnimatedValue());
            mFilterArrow.setRotation(value);
          }
        });
      }
      mValueAnimatorIn.start();
    } else {
      if (mValueAnimatorOut == null) {
        // Taken through Math.abs, this gives rotations from 180 back to 0.
        mValueAnimatorOut = ValueAnimator.ofFloat(-180.f, 0.f);
        mValueAnimatorOut.setDuration(DURATION);
        mValueAnimatorOut.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
        mValueAnimatorOut.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            if (mFilterView != null) {
              mFilterView.setBackgroundResource(R.drawable.widget_filter_normal_bg_shape);
            }
            // 默认 "全部" 还原背景色
            if (TextUtils.equals(ALL, mCurTitle)) {
              mFilterTitle.setEnabled(false);
              mFilterArrow.setChecked(false);
            }
          }
        });
        mValueAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = Math.abs((Float) animation.getAnimatedValue());
            mFilterArrow.setRotation(value);
          }
        });
      }
      mValueAnimatorOut.start();
    }
  }

  /**
   * 设置标题    默认 全部 , 其他时 记录
   *
   * @param title title
   */
  public void setFilterTitle(String title) {
    // TextUtils.equals accepts null. A null title is not ALL, so it is stored and shows as empty
    // text.
    if (TextUtils.equals(title, ALL)) {
      resetFilterTitle();
    } else {
      mCurTitle = title;
      mFilterTitle.setText(title);
      mFilterTitle.setEnabled(true);
      mFilterArrow.setChecked(true);
    }
  }

  /**
   * super is not called, so the view's own selected state never changes; only the title's enabled
   * state and the arrow's checked state follow the argument.
   */
  @Override
  public void setSelected(boolean selected) {
    if (selected) {
      mFilterTitle.setEnabled(true);
      mFilterArrow.setChecked(true);
    } else {
      mFilterTitle.setEnabled(false);
      mFilterArrow.setChecked(false);
    }
  }

  /**
   * 重置下拉菜单标题
   */
  public void resetFilterTitle() {
    // The default title is shown, not the ALL text itself.
    mCurTitle = ALL;
    mFilterTitle.setText(mDefaultTitle);
    mFilterTitle.setEnabled(false);
    mFilterArrow.setChecked(false);
  }

  /**
   * 当前标题
   */
  public String getCurTitle() {
    return mCurTitle;
  }

  /**
   * 重置选中状态  如 刷新
   */
  public void reset() {
    // Returns the row to its closed look at once, without animating, and applies mCurTitle again.
    // When that is ALL, this also restores the default title.
    if (mFilterView != null) {
      mFilterView.setBackgroundResource(R.drawable.widget_filter_normal_bg_shape);
    }
    setFilterTitle(mCurTitle);
    mFilterArrow.setRotation(0.f);
  }

  /**
   * 点击事件设置
   *
   * @param listener listener
   */
  public void setOnFilterViewClickListener(FilterViewClickListener listener) {
    this.onFilterViewClickListener = listener;
  }

  public interface FilterViewClickListener {
    void onClickListener();
  }
}
