package com.rensarix.lib_widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Status view for a part of a page: the same states as GlobalLoadingStatusView, with a transparent
 * background and smaller text.
 */
public class LittleLoadingStatusView extends GlobalLoadingStatusView {

    public LittleLoadingStatusView(Context context, Runnable retryTask) {
        super(context, retryTask);
        setBackgroundColor(Color.TRANSPARENT);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
}
