/*
 * Holds media-picker settings in static fields shared through the single INSTANCE, so a value set
 * through one reference is seen by every caller. The getters and setters read and write those
 * statics directly, and getClips returns the list field itself rather than a copy.
 */
package com.rensarix.mediapicker.entity;

import com.rensarix.mediapicker.bean.ClipBean;

import java.util.ArrayList;
import java.util.List;

public final class PickerConfig {
    public static final PickerConfig INSTANCE = new PickerConfig();
    private static int spanCount = 9;
    private static int maxCount = 3;
    private static List<ClipBean> clips = new ArrayList();
    private static boolean enabled = true;
    private static String title = "";
    private static float clipRatio = 0;

    private PickerConfig() {
    }

    public final int getSpanCount() {
        return spanCount;
    }

    public final void setSpanCount(int spanCount) {
        PickerConfig.spanCount = spanCount;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final void setMaxCount(int maxCount) {
        PickerConfig.maxCount = maxCount;
    }

    public final void setClipRatio(float ratio) {
        clipRatio = ratio;
    }

    public final float getClipRatio() {
        return clipRatio;
    }

    public final List<ClipBean> getClips() {
        return clips;
    }

    public final void setEnabled(boolean enabled) {
        PickerConfig.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Restores span count 9, max count 1, clip ratio 0 and an empty title. The clips list and the
     * enabled flag keep their current values.
     */
    public final void reset() {
        spanCount = 9;
        maxCount = 1;
        clipRatio = 0;
        title = "";
    }
}
