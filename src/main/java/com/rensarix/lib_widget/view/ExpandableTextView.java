package com.rensarix.lib_widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is cut to maxLines with "..." and an open suffix; tapping the suffix shows the whole
 * text followed by a close suffix, and tapping that folds it again. The switch is immediate.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    private CharSequence originalText;
    private int maxLineCount;
    private int initWidth;
    private boolean expanded;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private String openSuffix;
    private String closeSuffix;
    private int openSuffixColor;
    private int closeSuffixColor;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        openSuffix = "展开";
        closeSuffix = "收起";
        openSuffixColor = Color.parseColor("#1882FB");
        closeSuffixColor = Color.parseColor("#1882FB");
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Width used to break the text into lines before the view is laid out.
     */
    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The line limit is applied by cutting the text, not by TextView, so the expanded text is
        // never clipped.
        maxLineCount = maxLines;
        if (originalText != null) {
            updateText();
        }
    }

    @Override
    public int getMaxLines() {
        return maxLineCount > 0 ? maxLineCount : Integer.MAX_VALUE;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public boolean hasAnimation() {
        return hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text;
        expanded = false;
        updateText();
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Called when the open or close suffix is tapped; expand tells which one.
     */
    protected void onSuffixClick(boolean expand) {
        expanded = expand;
        updateText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (initWidth <= 0 && w != oldw && originalText != null) {
            post(this::updateText);
        }
    }

    protected void updateText() {
        if (originalText == null) {
            setText("");
            return;
        }
        int width = initWidth > 0 ? initWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || maxLineCount <= 0 || makeLayout(originalText, width).getLineCount() <= maxLineCount) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder builder;
        if (expanded) {
            builder = new SpannableStringBuilder(originalText);
            builder.append(closeInNewLine ? "\n" : " ");
            appendSuffix(builder, closeSuffix, closeSuffixColor, false);
        } else {
            StaticLayout layout = makeLayout(originalText, width);
            CharSequence cut = originalText.subSequence(0, layout.getLineEnd(maxLineCount - 1));
            String tail = ELLIPSIS + " " + openSuffix;
            while (cut.length() > 0 && makeLayout(cut.toString() + tail, width).getLineCount() > maxLineCount) {
                cut = cut.subSequence(0, cut.length() - 1);
            }
            builder = new SpannableStringBuilder(cut);
            builder.append(ELLIPSIS).append(" ");
            appendSuffix(builder, openSuffix, openSuffixColor, true);
        }
        setText(builder);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color, boolean expand) {
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onSuffixClick(expand);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private StaticLayout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
