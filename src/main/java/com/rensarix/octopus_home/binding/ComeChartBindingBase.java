/*
 * Holds public final references to each view of the chart layout. A subclass resolves the views
 * from the inflated root and passes them into the constructor, which assigns each one once. The
 * fields are annotated @NonNull, so callers read them without null checks.
 */
package com.rensarix.octopus_home.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;

public abstract class ComeChartBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView amountUnit;

  @NonNull
  public final TextView comeAmount;

  @NonNull
  public final TextView comeAmountLabel;

  @NonNull
  public final CombinedChart comeChart;

  @NonNull
  public final TextView comeCustomLabel;

  @NonNull
  public final TextView comeDay;

  @NonNull
  public final RelativeLayout comeLayout;

  @NonNull
  public final TextView comeMonth;

  @NonNull
  public final TextView comeNum;

  @NonNull
  public final NestedScrollView rootScrollView;

  /**
   * The view parameters are in alphabetical order by field name, and the subclass casts its
   * bindings array in this same order. _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected ComeChartBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountUnit, TextView comeAmount, TextView comeAmountLabel,
      CombinedChart comeChart, TextView comeCustomLabel, TextView comeDay,
      RelativeLayout comeLayout, TextView comeMonth, TextView comeNum,
      NestedScrollView rootScrollView) {
    // ViewDataBinding must receive the root and the field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountUnit = amountUnit;
    this.comeAmount = comeAmount;
    this.comeAmountLabel = comeAmountLabel;
    this.comeChart = comeChart;
    this.comeCustomLabel = comeCustomLabel;
    this.comeDay = comeDay;
    this.comeLayout = comeLayout;
    this.comeMonth = comeMonth;
    this.comeNum = comeNum;
    this.rootScrollView = rootScrollView;
  }
}
