/*
 * Maps this module's layout resources to their data-binding classes. getDataBinder turns a layout
 * id into a local id through LAYOUT_IDS, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from
 * tag string to layout id, through InnerLayoutIdLookup. convertBrIdToString names bindable ids
 * through InnerBrLookup, and collectDependencies lists the mappers of other packages. All tables
 * are filled once in static initializers and only read afterwards, so adding a layout means adding
 * it to LAYOUT_IDS, the switch and InnerLayoutIdLookup together.
 */
package com.rensarix.octopus_work_order;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_work_order.databinding.ActivityWorkOrderMapBindingImpl;
import com.rensarix.octopus_work_order.databinding.ContentFormBindingImpl;
import com.rensarix.octopus_work_order.databinding.FilterDialogBindingImpl;
import com.rensarix.octopus_work_order.databinding.FragmentSubmitBindingImpl;
import com.rensarix.octopus_work_order.databinding.FragmentWorkOrderBindingImpl;
import com.rensarix.octopus_work_order.databinding.ListPageBindingImpl;
import com.rensarix.octopus_work_order.databinding.NetErrorListBindingImpl;
import com.rensarix.octopus_work_order.databinding.NoticeEditBindingImpl;
import com.rensarix.octopus_work_order.databinding.RecommendBindingImpl;
import com.rensarix.octopus_work_order.databinding.TagBinding;
import com.rensarix.octopus_work_order.databinding.TagTextBindingImpl;
import com.rensarix.octopus_work_order.databinding.TimeTitleBindingImpl;
import com.rensarix.octopus_work_order.databinding.WorkFormBindingImpl;
import com.rensarix.octopus_work_order.databinding.WorkOrderDetailBinding;
import com.rensarix.octopus_work_order.databinding.WorkOrderHomeBindingImpl;
import com.rensarix.octopus_work_order.databinding.WorkDetailBindingImpl;
import com.rensarix.octopus_work_order.databinding.WorkSheetHeadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local ids 1 to 17 used by the switch in
   * getDataBinder. get returns 0 for any layout not listed, which is why both getDataBinder
   * methods test for a value above 0. The initial capacity is only a sizing hint, so the 17th
   * entry is still stored.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(16);

  static {
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.activity_detail_worksheet, 1);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.activity_sign_expand_detail, 2);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.activity_sign_meeting, 3);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.activity_sign_service_detail, 4);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.activity_work_order_statistics, 5);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.dialog_fragment_work_sheet_condition_filter, 6);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.fragment_home_worksheet_list, 7);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.fragment_work_going_other_layout, 8);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.fragment_work_order_end, 9);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.fragment_work_order_going, 10);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.item_condition_choice, 11);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.item_wh_type_choice, 12);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.view_sign_type_coorperator_detail, 13);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.view_work_header, 14);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.view_work_sign_common_model, 15);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.view_work_sign_cooperate_model, 16);
    LAYOUT_IDS.put(com.rensarix.octopus_work_order.R.layout.activity_work_order_map, 17);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: a layoutId of R.layout.fragment_work_order_end maps to 9, and case 9 requires the
      // tag "layout/fragment_work_order_end_0" and returns a NetErrorListBindingImpl. The class
      // built for each layout is the one constructed in its case, and its name can differ from the
      // layout's, so look the pair up here.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_detail_worksheet_0".equals(tag)) {
            return new WorkDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_worksheet is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_sign_expand_detail_0".equals(tag)) {
            return new FragmentSubmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_expand_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_sign_meeting_0".equals(tag)) {
            return new ContentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_meeting is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_sign_service_detail_0".equals(tag)) {
            return new FragmentWorkOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_service_detail is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_work_order_statistics_0".equals(tag)) {
            return new TimeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_order_statistics is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_fragment_work_sheet_condition_filter_0".equals(tag)) {
            return new FilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_work_sheet_condition_filter is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_home_worksheet_list_0".equals(tag)) {
            return new WorkOrderHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_worksheet_list is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_work_going_other_layout_0".equals(tag)) {
            return new ListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_going_other_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_work_order_end_0".equals(tag)) {
            return new NetErrorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_order_end is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_work_order_going_0".equals(tag)) {
            return new RecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_order_going is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_condition_choice_0".equals(tag)) {
            return new TagTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_condition_choice is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_wh_type_choice_0".equals(tag)) {
            // This case and case 13 construct classes without the Impl suffix that the other cases
            // use.
            return new TagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wh_type_choice is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/view_sign_type_coorperator_detail_0".equals(tag)) {
            return new WorkOrderDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sign_type_coorperator_detail is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/view_work_header_0".equals(tag)) {
            return new WorkSheetHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_work_header is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/view_work_sign_common_model_0".equals(tag)) {
            return new NoticeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_work_sign_common_model is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/view_work_sign_cooperate_model_0".equals(tag)) {
            return new WorkFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_work_sign_cooperate_model is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_work_order_map_0".equals(tag)) {
            return new ActivityWorkOrderMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_order_map is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id, because every local id from 1 to 17 has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quaravel.libs.common.DataBinderMapperImpl());
    result.add(new com.rensarix.chat.DataBinderMapperImpl());
    result.add(new com.rensarix.octopus_common.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so Java builds this table the first time convertBrIdToString touches it
   * rather than when DataBinderMapperImpl loads. Id 0, "_all", is the data-binding id that stands
   * for every property at once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "bean");
      sKeys.put(3, "statusViewModel");
      sKeys.put(4, "tagBean");
      sKeys.put(5, "detailViewModel");
    }
  }

  /**
   * Keyed by the same tag strings that getDataBinder compares against, each mapped back to its
   * R.layout id. With 17 entries, the initial capacity of 16 only affects sizing. The table is
   * built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_detail_worksheet_0", com.rensarix.octopus_work_order.R.layout.activity_detail_worksheet);
      sKeys.put("layout/activity_sign_expand_detail_0", com.rensarix.octopus_work_order.R.layout.activity_sign_expand_detail);
      sKeys.put("layout/activity_sign_meeting_0", com.rensarix.octopus_work_order.R.layout.activity_sign_meeting);
      sKeys.put("layout/activity_sign_service_detail_0", com.rensarix.octopus_work_order.R.layout.activity_sign_service_detail);
      sKeys.put("layout/activity_work_order_statistics_0", com.rensarix.octopus_work_order.R.layout.activity_work_order_statistics);
      sKeys.put("layout/dialog_fragment_work_sheet_condition_filter_0", com.rensarix.octopus_work_order.R.layout.dialog_fragment_work_sheet_condition_filter);
      sKeys.put("layout/fragment_home_worksheet_list_0", com.rensarix.octopus_work_order.R.layout.fragment_home_worksheet_list);
      sKeys.put("layout/fragment_work_going_other_layout_0", com.rensarix.octopus_work_order.R.layout.fragment_work_going_other_layout);
      sKeys.put("layout/fragment_work_order_end_0", com.rensarix.octopus_work_order.R.layout.fragment_work_order_end);
      sKeys.put("layout/fragment_work_order_going_0", com.rensarix.octopus_work_order.R.layout.fragment_work_order_going);
      sKeys.put("layout/item_condition_choice_0", com.rensarix.octopus_work_order.R.layout.item_condition_choice);
      sKeys.put("layout/item_wh_type_choice_0", com.rensarix.octopus_work_order.R.layout.item_wh_type_choice);
      sKeys.put("layout/view_sign_type_coorperator_detail_0", com.rensarix.octopus_work_order.R.layout.view_sign_type_coorperator_detail);
      sKeys.put("layout/view_work_header_0", com.rensarix.octopus_work_order.R.layout.view_work_header);
      sKeys.put("layout/view_work_sign_common_model_0", com.rensarix.octopus_work_order.R.layout.view_work_sign_common_model);
      sKeys.put("layout/view_work_sign_cooperate_model_0", com.rensarix.octopus_work_order.R.layout.view_work_sign_cooperate_model);
      sKeys.put("layout/activity_work_order_map_0", com.rensarix.octopus_work_order.R.layout.activity_work_order_map);
    }
  }
}
