package com.rensarix.lib_widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rensarix.lib_widget.view.ExpandableTextView;

/**
 * Text folded to three lines (or android:maxLines) with a "全文" suffix. Without a ClickListener
 * the suffix unfolds the text; with one, taps go to the listener.
 */
public class ExpandTextView extends ExpandableTextView {

    public interface ClickListener {
        /**
         * @param expanded whether the text was unfolded when the suffix was tapped
         */
        void onSpecialTextClick(boolean expanded);

        void onContentTextClick();
    }

    private ClickListener clickListener;

    public ExpandTextView(Context context) {
        super(context);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(3);
        }
        setOpenSuffix("全文");
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onContentTextClick();
            }
        });
    }

    public void setCurrentText(String text) {
        setOriginalText(text);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onSuffixClick(boolean expand) {
        if (clickListener != null) {
            clickListener.onSpecialTextClick(isExpanded());
        } else {
            super.onSuffixClick(expand);
        }
    }
}
