package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Holds the views of the big_quan_pull_result layout: two chart cards, each with a date, two
 * summary figures and their units and descriptions. ActivityBigQuanPullResultBinding2 passes the
 * views in the order of the parameters.
 */
public abstract class ActivityBigQuanPullResultBinding extends ViewDataBinding {
    public final CombinedChart chartCome;
    public final RelativeLayout comeChartLayout;
    public final TextView tvComeDate;
    public final TextView tvComeDateTag;
    public final RelativeLayout comeLayout;
    public final ScrollView scroll;
    public final TextView tvTouchCount;
    public final TextView tvTouchAmount;
    public final TextView tvTouchCountValue;
    public final TextView tvTouchUnit;
    public final TextView tvTouchCountValueTag;
    public final TextView tvTouchAmountValue;
    public final TextView tvTouchAmountUnit;
    public final TextView tvTouchAmountValueTag;
    public final TextView tvComeCountValueTag;
    public final TextView tvComeAmountValueTag;
    public final TextView tvComeYKCount;
    public final TextView tvComeHelpCount;
    public final TextView tvComeYKCountValue;
    public final TextView tvComeYKUnit;
    public final TextView tvComeHelpCountValue;
    public final TextView tvComeUnit;
    public final TextView tvTopTitle;
    public final TextView tvBottomTitle;
    public final CombinedChart chartTouch;
    public final RelativeLayout touchChartLayout;
    public final TextView tvTouchDate;
    public final TextView tvTouchDateTag;
    public final RelativeLayout touchLayout;
    public final View view3;
    public final View view4;

    protected ActivityBigQuanPullResultBinding(Object _bindingComponent, View _root, int _localFieldCount, CombinedChart chartCome, RelativeLayout comeChartLayout, TextView tvComeDate, TextView tvComeDateTag, RelativeLayout comeLayout, ScrollView scroll, TextView tvTouchCount, TextView tvTouchAmount, TextView tvTouchCountValue, TextView tvTouchUnit, TextView tvTouchCountValueTag, TextView tvTouchAmountValue, TextView tvTouchAmountUnit, TextView tvTouchAmountValueTag, TextView tvComeCountValueTag, TextView tvComeAmountValueTag, TextView tvComeYKCount, TextView tvComeHelpCount, TextView tvComeYKCountValue, TextView tvComeYKUnit, TextView tvComeHelpCountValue, TextView tvComeUnit, TextView tvTopTitle, TextView tvBottomTitle, CombinedChart chartTouch, RelativeLayout touchChartLayout, TextView tvTouchDate, TextView tvTouchDateTag, RelativeLayout touchLayout, View view3, View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartCome = chartCome;
        this.comeChartLayout = comeChartLayout;
        this.tvComeDate = tvComeDate;
        this.tvComeDateTag = tvComeDateTag;
        this.comeLayout = comeLayout;
        this.scroll = scroll;
        this.tvTouchCount = tvTouchCount;
        this.tvTouchAmount = tvTouchAmount;
        this.tvTouchCountValue = tvTouchCountValue;
        this.tvTouchUnit = tvTouchUnit;
        this.tvTouchCountValueTag = tvTouchCountValueTag;
        this.tvTouchAmountValue = tvTouchAmountValue;
        this.tvTouchAmountUnit = tvTouchAmountUnit;
        this.tvTouchAmountValueTag = tvTouchAmountValueTag;
        this.tvComeCountValueTag = tvComeCountValueTag;
        this.tvComeAmountValueTag = tvComeAmountValueTag;
        this.tvComeYKCount = tvComeYKCount;
        this.tvComeHelpCount = tvComeHelpCount;
        this.tvComeYKCountValue = tvComeYKCountValue;
        this.tvComeYKUnit = tvComeYKUnit;
        this.tvComeHelpCountValue = tvComeHelpCountValue;
        this.tvComeUnit = tvComeUnit;
        this.tvTopTitle = tvTopTitle;
        this.tvBottomTitle = tvBottomTitle;
        this.chartTouch = chartTouch;
        this.touchChartLayout = touchChartLayout;
        this.tvTouchDate = tvTouchDate;
        this.tvTouchDateTag = tvTouchDateTag;
        this.touchLayout = touchLayout;
        this.view3 = view3;
        this.view4 = view4;
    }
}
