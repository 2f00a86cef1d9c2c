package com.rensarix.octopus_mine.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video player of the question-check video screen; playback is the JiaoZi player's JzvdStd.
 */
public class JzvdStd extends cn.jzvd.JzvdStd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
