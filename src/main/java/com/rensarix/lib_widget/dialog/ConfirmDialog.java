/*
 * Builds a Dialog with an optional title, content and up to two buttons; Builder collects the
 * settings, and the constructor copies them and builds the views once. Either button can have a
 * countdown: on every show the button is disabled, its tag holds the seconds left, and a Handler
 * reposts once a second, lowering the count and calling the delay listener. At 0 the button is
 * enabled again. Dismissing clears the Handler's queue and drops it, so the next show creates a
 * new Handler and starts again from the full count. A button click dismisses the dialog and calls
 * its listener only if that listener is set.
 */
package com.rensarix.lib_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.lib_widget.R;

public class ConfirmDialog {
  private Context context;
  private Dialog confirmDialog;
  private TextView titleTv;
  private TextView contentTv;
  private TextView positiveBtn;
  private TextView negativeBtn;
  private LinearLayout buttonLayout;
  private View horizontalLine;
  private View verticalLine;

  private String title;
  private CharSequence content;
  private String contentColor;
  private String contentTypeface;
  private CharSequence charSequence;
  private String positiveButtonText;
  private String negativeButtonText;
  private OnClickListener onPositiveClickListener;
  private OnClickListener onNegativeClickListener;
  private OnActionDelayListener onPositiveDelayListener;
  private OnActionDelayListener onNegativeDelayListener;
  private int positiveDelaySeconds;
  private int negativeDelaySeconds;

  private Handler handler;

  /**
   * Copied from Builder, where both default to false, so back-press and outside-touch cancelling
   * are off unless requested.
   */
  boolean cancelable;
  boolean outSideCancelable;

  private ConfirmDialog(Builder dialogBuilder) {
    context = dialogBuilder.context;
    title = dialogBuilder.title;
    content = dialogBuilder.content;
    contentColor = dialogBuilder.contentColor;
    contentTypeface = dialogBuilder.contentTypeface;
    positiveButtonText = dialogBuilder.positiveButtonText;
    negativeButtonText = dialogBuilder.negativeButtonText;
    cancelable = dialogBuilder.cancelable;
    outSideCancelable = dialogBuilder.outSideCancelable;
    charSequence = dialogBuilder.charSequence;
    onPositiveClickListener = dialogBuilder.onPositiveClickListener;
    onNegativeClickListener = dialogBuilder.onNegativeClickListener;
    onNegativeDelayListener = dialogBuilder.onNegativeDelayListener;
    onPositiveDelayListener = dialogBuilder.onPositiveDelayListener;
    negativeDelaySeconds = dialogBuilder.negativeDelaySeconds;
    positiveDelaySeconds = dialogBuilder.positiveDelaySeconds;
    if (positiveDelaySeconds > 0 || negativeDelaySeconds > 0) {
      // new Handler() binds to the constructing thread's Looper, so the countdown runs on that
      // thread.
      handler = new Handler();
    }
    createCustomDialog();
  }

  private void createCustomDialog() {
    confirmDialog = new Dialog(context, R.style.AppTheme_ConfirmDialog);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
    confirmDialog.setContentView(view);

    titleTv = view.findViewById(R.id.tv_title);
    contentTv = view.findViewById(R.id.tv_content);
    positiveBtn = view.findViewById(R.id.btn_positive);
    negativeBtn = view.findViewById(R.id.btn_negative);
    buttonLayout = view.findViewById(R.id.layout_button);
    horizontalLine = view.findViewById(R.id.horizontalLine);
    verticalLine = view.findViewById(R.id.verticalLine);

    // setRicherContent runs after setContentView, so non-empty rich text replaces the plain
    // content.
    setTitleView();
    setContentView();
    setButtonView();
    initSetting();
    setRicherContent();
  }

  /**
   * 显示弹窗
   */
  public void show() {
    if (null != confirmDialog) {
      confirmDialog.show();
      // The countdown starts only once the dialog is on screen, and starts again on each show.
      dealDealyAction();
    }
  }

  /**
   * 处理延时
   */
  private void dealDealyAction() {
    // 关闭弹窗时 Handler 已被清除，再次显示时重新创建
    if ((positiveDelaySeconds > 0 || negativeDelaySeconds > 0) && handler == null) {
      handler = new Handler();
    }
    if (positiveDelaySeconds > 0) {
      positiveBtn.setEnabled(false);
      // The remaining seconds are kept on the button as a boxed Integer and cast back on each
      // tick.
      positiveBtn.setTag(positiveDelaySeconds);
      dealDealyAction(positiveBtn, onPositiveDelayListener);
    }
    if (negativeDelaySeconds > 0) {
      negativeBtn.setEnabled(false);
      negativeBtn.setTag(negativeDelaySeconds);
      dealDealyAction(negativeBtn, onNegativeDelayListener);
    }
  }

  /**
   * 延迟
   */
  private void dealDealyAction(TextView textView, OnActionDelayListener onActionDelayListener) {
    // Example with 3 seconds: the listener gets 3, 2, 1 and 0 at about 0, 1, 2 and 3 seconds, and
    // the button is enabled at 0.
    int tag = (int) textView.getTag();
    if (onActionDelayListener != null){
      onActionDelayListener.onActionDelay(textView,tag);
    }
    if (tag == 0) {
      textView.setEnabled(true);
    } else {
      Runnable runnable = () -> {
        // Each tick stores the lowered count on the tag and calls this method again, which
        // notifies the listener and schedules the next tick.
        textView.setTag(tag - 1);
        dealDealyAction(textView,onActionDelayListener);
      };
      // 每秒倒计时一次
      handler.postDelayed(runnable, 1000);
    }
  }

  /**
   * 关闭弹窗
   */
  public void dismiss() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
  }

  /**
   * 判断当前弹窗是否正在显示
   */
  public boolean isShowing() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Every setter overwrites its earlier value. The int overloads resolve their string at once,
   * with the builder's context.
   */
  public static class Builder {
    private Context context;
    private String title;
    private CharSequence content;
    private String contentColor;
    private String contentTypeface;
    private String positiveButtonText;
    private String negativeButtonText;
    private CharSequence charSequence;
    private OnClickListener onPositiveClickListener;
    private OnClickListener onNegativeClickListener;
    private OnActionDelayListener onPositiveDelayListener;
    private OnActionDelayListener onNegativeDelayListener;
    private int positiveDelaySeconds; //确认键 延迟（秒）
    private int negativeDelaySeconds; //取消键 延迟（秒）

    private boolean cancelable;
    private boolean outSideCancelable;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(int resId) {
      title = context.getString(resId);
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setContent(int resId) {
      content = context.getString(resId);
      return this;
    }

    public Builder setContentColor(String color) {
      this.contentColor = color;
      return this;
    }

    public Builder setContentTypeface(String typeface) {
      this.contentTypeface = typeface;
      return this;
    }

    public Builder setContent(CharSequence content) {
      this.content = content;
      return this;
    }

    public Builder setRicherContent(CharSequence charSequence) {
      this.charSequence = charSequence;
      return this;
    }

    public Builder setPositiveButton(int resId, OnClickListener listener) {
      positiveButtonText = context.getString(resId);
      onPositiveClickListener = listener;
      return this;
    }

    public Builder setPositiveButton(String text, OnClickListener listener) {
      positiveButtonText = text;
      onPositiveClickListener = listener;
      return this;
    }

    public Builder setNegativeButton(int resId, OnClickListener listener) {
      negativeButtonText = context.getString(resId);
      onNegativeClickListener = listener;
      return this;
    }

    public Builder setNegativeButton(String text, OnClickListener listener) {
      negativeButtonText = text;
      onNegativeClickListener = listener;
      return this;
    }

    /**
     * A count of 0 or less means no countdown for that button.
     */
    public Builder setPositiveDelay(int secends,OnActionDelayListener onActionDelayListener){
      positiveDelaySeconds = secends;
      onPositiveDelayListener = onActionDelayListener;
      return this;
    }

    public Builder setNegativeDelay(int secends,OnActionDelayListener onActionDelayListener){
      negativeDelaySeconds = secends;
      onNegativeDelayListener = onActionDelayListener;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setCanceledOnTouchOutside(boolean outside) {
      outSideCancelable = outside;
      return this;
    }

    /**
     * Each call builds a new dialog and inflates new views.
     */
    public ConfirmDialog build() {
      return new ConfirmDialog(this);
    }
  }

  /**
   * 内容View填入数据
   */
  private void setContentView() {
    // Null or empty content clears any text left in the layout.
    if (!TextUtils.isEmpty(content)) {
      contentTv.setText(content);
    } else {
      contentTv.setText("");
    }

    if (!TextUtils.isEmpty(contentColor)) {
      // Color.parseColor throws for strings it does not recognise; the exception is ignored and
      // the layout's colour is kept.
      try {
        contentTv.setTextColor(Color.parseColor(contentColor));
      } catch (Exception e) {
        //donothing
      }
    }

    if (!TextUtils.isEmpty(contentTypeface)) {
      // Only the exact string "1" makes the text bold; any other value, or none, gives normal
      // weight.
      if (contentTypeface.equals("1")) {
        contentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      } else {
        contentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      }
    } else {
      contentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
  }

  /**
   * 标题重置
   */
  private void setTitleView() {
    if (!TextUtils.isEmpty(title)) {
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(title);
    } else {
      titleTv.setVisibility(View.GONE);
    }
  }

  /**
   * 弹框按钮重置
   */
  private void setButtonView() {
    // The horizontal line is hidden only when both button texts are empty.
    if (!TextUtils.isEmpty(positiveButtonText) || !TextUtils.isEmpty(negativeButtonText)) {
      buttonLayout.setVisibility(View.VISIBLE);
    } else {
      buttonLayout.setVisibility(View.GONE);
      horizontalLine.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(positiveButtonText)) {
      positiveBtn.setVisibility(View.VISIBLE);
      positiveBtn.setText(positiveButtonText);
    } else {
      positiveBtn.setVisibility(View.GONE);
      // The vertical line sits between the two buttons, so it is hidden when either of them is
      // missing.
      verticalLine.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(negativeButtonText)) {
      negativeBtn.setVisibility(View.VISIBLE);
      negativeBtn.setText(negativeButtonText);
    } else {
      negativeBtn.setVisibility(View.GONE);
      verticalLine.setVisibility(View.GONE);
    }

    // Without a listener a click does nothing, not even dismiss; with one, the dialog is dismissed
    // before the callback runs.
    positiveBtn.setOnClickListener(view -> {
      if (onPositiveClickListener != null) {
        confirmDialog.dismiss();
        onPositiveClickListener.onClick();
      }
    });

    negativeBtn.setOnClickListener(view -> {
      if (onNegativeClickListener != null) {
        confirmDialog.dismiss();
        onNegativeClickListener.onClick();
      }
    });
  }

  /**
   * 弹框设置
   */
  private void initSetting() {
    if (confirmDialog != null) {
      confirmDialog.setCancelable(cancelable);
      confirmDialog.setCanceledOnTouchOutside(outSideCancelable);
      // A dismiss from any path, including cancel, stops pending countdown ticks.
      confirmDialog.setOnDismissListener(dialog -> {
        //清除Handler消息队列
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
          handler = null;
        }
      });
    }
  }

  /**
   * 富文本显示
   */
  private void setRicherContent() {
    // Empty rich text leaves the plain content in place.
    if (!TextUtils.isEmpty(charSequence)) {
      contentTv.setText(charSequence);
    }
  }

  public interface OnClickListener {
    void onClick();
  }

  public interface OnActionDelayListener {
    /**
     * 延时回调
     *
     * @param textView View
     * @param time     还剩余时间
     */
    void onActionDelay(TextView textView, int time);
  }
}
