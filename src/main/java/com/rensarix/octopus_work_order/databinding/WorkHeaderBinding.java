package com.rensarix.octopus_work_order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type of the work sheet header: its views as public fields and the bound WorkSheetHeadViewModel.
 */
public abstract class WorkHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nonworkdayBtnText;
  @NonNull
  public final android.widget.TextView nonworkdayRecommendText;
  @NonNull
  public final android.widget.TextView stateText;
  @NonNull
  public final android.widget.TextView stateText1;
  @NonNull
  public final android.widget.TextView workdayBtnText;
  @NonNull
  public final android.widget.TextView workdayRecommendText;
  @NonNull
  public final android.widget.TextView timeText;
  @NonNull
  public final android.widget.TextView workEndBtn;
  @NonNull
  public final android.widget.LinearLayout nonworkdayLayout;
  @NonNull
  public final android.widget.LinearLayout nonworkdayStateLayout;
  @NonNull
  public final android.widget.TextView workExpand;
  @NonNull
  public final android.widget.TextView workExpand1;
  @NonNull
  public final android.widget.TextView workExpand2;
  @NonNull
  public final android.widget.TextView workExpandNonworkday;
  @NonNull
  public final android.widget.TextView workMeeting;
  @NonNull
  public final android.widget.TextView workMeeting1;
  @NonNull
  public final android.widget.TextView workMeeting2;
  @NonNull
  public final android.widget.TextView workMeetingNonworkday;
  @NonNull
  public final android.widget.TextView workRest;
  @NonNull
  public final android.widget.TextView workService;
  @NonNull
  public final android.widget.TextView workService1;
  @NonNull
  public final android.widget.TextView workService2;
  @NonNull
  public final android.widget.TextView workServiceNonworkday;
  @NonNull
  public final android.widget.LinearLayout workStartBtn;
  @NonNull
  public final android.widget.LinearLayout outWorkLayout;
  @NonNull
  public final android.widget.LinearLayout toWorkLayout;
  @NonNull
  public final android.widget.LinearLayout workdayStateLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView xjList;
  @NonNull
  public final android.widget.RelativeLayout workingLayout;
  @NonNull
  public final android.widget.TextView workingText;
  @NonNull
  public final android.widget.TextView workingTips;

  @Bindable
  protected com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel mHeadViewModel;

  protected WorkHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView nonworkdayBtnText,
      android.widget.TextView nonworkdayRecommendText,
      android.widget.TextView stateText,
      android.widget.TextView stateText1,
      android.widget.TextView workdayBtnText,
      android.widget.TextView workdayRecommendText,
      android.widget.TextView timeText,
      android.widget.TextView workEndBtn,
      android.widget.LinearLayout nonworkdayLayout,
      android.widget.LinearLayout nonworkdayStateLayout,
      android.widget.TextView workExpand,
      android.widget.TextView workExpand1,
      android.widget.TextView workExpand2,
      android.widget.TextView workExpandNonworkday,
      android.widget.TextView workMeeting,
      android.widget.TextView workMeeting1,
      android.widget.TextView workMeeting2,
      android.widget.TextView workMeetingNonworkday,
      android.widget.TextView workRest,
      android.widget.TextView workService,
      android.widget.TextView workService1,
      android.widget.TextView workService2,
      android.widget.TextView workServiceNonworkday,
      android.widget.LinearLayout workStartBtn,
      android.widget.LinearLayout outWorkLayout,
      android.widget.LinearLayout toWorkLayout,
      android.widget.LinearLayout workdayStateLayout,
      androidx.recyclerview.widget.RecyclerView xjList,
      android.widget.RelativeLayout workingLayout,
      android.widget.TextView workingText,
      android.widget.TextView workingTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nonworkdayBtnText = nonworkdayBtnText;
    this.nonworkdayRecommendText = nonworkdayRecommendText;
    this.stateText = stateText;
    this.stateText1 = stateText1;
    this.workdayBtnText = workdayBtnText;
    this.workdayRecommendText = workdayRecommendText;
    this.timeText = timeText;
    this.workEndBtn = workEndBtn;
    this.nonworkdayLayout = nonworkdayLayout;
    this.nonworkdayStateLayout = nonworkdayStateLayout;
    this.workExpand = workExpand;
    this.workExpand1 = workExpand1;
    this.workExpand2 = workExpand2;
    this.workExpandNonworkday = workExpandNonworkday;
    this.workMeeting = workMeeting;
    this.workMeeting1 = workMeeting1;
    this.workMeeting2 = workMeeting2;
    this.workMeetingNonworkday = workMeetingNonworkday;
    this.workRest = workRest;
    this.workService = workService;
    this.workService1 = workService1;
    this.workService2 = workService2;
    this.workServiceNonworkday = workServiceNonworkday;
    this.workStartBtn = workStartBtn;
    this.outWorkLayout = outWorkLayout;
    this.toWorkLayout = toWorkLayout;
    this.workdayStateLayout = workdayStateLayout;
    this.xjList = xjList;
    this.workingLayout = workingLayout;
    this.workingText = workingText;
    this.workingTips = workingTips;
  }

  public abstract void setHeadViewModel(@Nullable com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel headViewModel);

  @Nullable
  public com.rensarix.octopus_work_order.ui.viewmodel.WorkSheetHeadViewModel getHeadViewModel() {
    return mHeadViewModel;
  }
}
