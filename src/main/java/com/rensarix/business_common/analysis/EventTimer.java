/*
 * Measures how long an event takes. startTiming stores the current time under the category and
 * action joined into one key, and endTiming reads that entry, reports the elapsed milliseconds
 * through AnalysisReporter.reportDeferred and then removes the entry; track reports without
 * timing.
 */
package com.rensarix.business_common.analysis;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {
    private static Map<String, Long> startTimes;

    public static void startTiming(String eventCategory, String eventAction) {
        if (startTimes == null)
            startTimes = new HashMap<>();
        startTimes.put(eventCategory + eventAction, System.currentTimeMillis());
    }

    /**
     * 不计时，直接记录一次埋点
     */
    public static void track(String eventCategory, String eventAction) {
        AnalysisReporter.reportDeferred(eventCategory, eventAction, null);
    }

    public static void endTiming(String eventCategory, String eventAction, String eventLabel) {
        if (startTimes == null) return;
        Long startTime = startTimes.get(eventCategory + eventAction);
        if (startTime == null) return;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // For example, a 250 ms run with label "x" reports "t=250;x", and a null or empty label
        // gives "t=250".
        eventLabel = "t=" + duration + (TextUtils.isEmpty(eventLabel) ? "" : (";" + eventLabel));
        AnalysisReporter.reportDeferred(eventCategory, eventAction, eventLabel);
        startTimes.remove(eventCategory + eventAction);
    }
}
