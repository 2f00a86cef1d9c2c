/*
 * Shows a privacy consent dialog whose text carries three tappable links and whose agree and exit
 * buttons report to the Callback2 given to the constructor. onCreate inflates the layout and
 * blocks cancelling. initViews then sizes the panel, builds the linked text and wires the buttons.
 * The dialog never dismisses itself; each callback receives the dialog so the caller can close it.
 */
package com.rensarix.octopus.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.rensarix.octopus.R;

public class PrivacyDialog extends Dialog {

    private TextView contentView;
    private TextView agreeView;
    private TextView exitView;

    private LinearLayout rootLayout;

    private Callback2 callback;

    public PrivacyDialog(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_privacy);
        // Back presses and outside taps cannot close it, so only the two buttons lead anywhere.
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        // A transparent window background means only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootLayout = findViewById(R.id.ll_root);
        contentView = findViewById(R.id.tv_content);
        agreeView = findViewById(R.id.tv_agree);
        exitView = findViewById(R.id.tv_exit);

        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // Example: on a 1080 px wide screen the panel gets (int)(1080 * 0.8) = 864 px, and
        // requestLayout applies the new width.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        rootLayout.requestLayout();

        setupContent();

        agreeView.setOnClickListener(this::onAgreeClicked);
        exitView.setOnClickListener(this::onExitClicked);
    }

    private void onAgreeClicked(View view) {
        // With a null callback the click is ignored and the dialog stays open.
        if (callback != null) {
            callback.onAgree(this);
        }
    }

    private void onExitClicked(View view) {
        if (callback != null) {
            callback.onExit(this);
        }
    }

    private void setupContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("在您使用章鱼贝贝APP服务前，请认真阅读《用户协议》及《隐私权政策》全部条款，我们也向您提供《隐私政策摘要》简要介绍个人信息的情况。");

        // Span offsets are character indices into the text above, end exclusive: 20 to 26 covers
        // 《用户协议》 with its brackets. They must be changed together with the text.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterUtils.openUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Opaque blue with no underline; the same styling is repeated in all three spans.
                int color = 0xff1882fb;
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets 27 to 34 cover 《隐私权政策》, skipping the 及 at index 26.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterUtils.openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                int color = 0xff1882fb;
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 27, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets 46 to 54 cover 《隐私政策摘要》.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the summary through the in-app web view route, passing the URL built for
                // this context under the key url.
                RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                        .withString("url", UrlBuilder.getPrivacyUrl(getContext()))
                        .navigation();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                int color = 0xff1882fb;
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 46, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets taps reach the ClickableSpans; without it the links would be
        // coloured but would not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    public interface Callback2 {

        /**
         * 同意
         */
        void onAgree(PrivacyDialog dialog);

        /**
         * 退出
         */
        void onExit(PrivacyDialog dialog);
    }
}
