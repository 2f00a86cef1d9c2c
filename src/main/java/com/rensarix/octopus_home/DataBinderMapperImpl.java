/*
 * Maps this module's inflated layouts to their generated binding classes. getDataBinder turns the
 * layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root
 * view's tag against "layout/<name>_0" before constructing the binding. getLayoutId runs the
 * reverse, from tag to resource id, through InnerLayoutIdLookup. Both tables and the switch must
 * stay in step: an unlisted layout yields null and a wrong tag throws. collectDependencies names
 * the mappers of other modules, and convertBrIdToString names binding variables.
 */
package com.rensarix.octopus_home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_home.binding.AddressEditBinding;
import com.rensarix.octopus_home.binding.BigQuanBinding;
import com.rensarix.octopus_home.binding.CardListBinding;
import com.rensarix.octopus_home.binding.ComeChartBinding;
import com.rensarix.octopus_home.binding.ContentBinding;
import com.rensarix.octopus_home.binding.DialogBinding;
import com.rensarix.octopus_home.binding.DoorCategoryBindingImpl;
import com.rensarix.octopus_home.binding.MainPageBinding;
import com.rensarix.octopus_home.binding.MerchantModifyBindingImpl;
import com.rensarix.octopus_home.binding.PhoneBindBinding;
import com.rensarix.octopus_home.binding.ListBaseBindingImpl;
import com.rensarix.octopus_home.binding.RightsCountBinding;
import com.rensarix.octopus_home.binding.ScrollPageBinding;
import com.rensarix.octopus_home.binding.TagItemBindingImpl;
import com.rensarix.octopus_home.binding.TransactionTypeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run from 1 to 15 and none is 0, because SparseIntArray.get returns 0 for an
   * absent key and getDataBinder treats 0 as "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYBGIMGECHANGE = 1;

  private static final int LAYOUT_ACTIVITYBIGQUANDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDOORDESIGNNAME = 3;

  private static final int LAYOUT_ACTIVITYMERCHANTADRESSMODIFY = 4;

  private static final int LAYOUT_ACTIVITYMERCHANTPHONEMODIFY = 5;

  private static final int LAYOUT_ACTIVITYRIGHTDETAIL = 6;

  private static final int LAYOUT_DIALOGFRAGMENTQUANQUANCHANGEGEAR = 7;

  private static final int LAYOUT_FRAGMENTBKHOMELAYOUT = 8;

  private static final int LAYOUT_FRAGMENTQUANQUANMAIN = 9;

  private static final int LAYOUT_FRAGMENTQUANQUANMAINNEW = 10;

  private static final int LAYOUT_FRAGMENTQUANQUANPLAN = 11;

  private static final int LAYOUT_FRAGMENTQUANQUANSELECTGEAR = 12;

  private static final int LAYOUT_FRAGMENTSTORECUSTOM = 13;

  private static final int LAYOUT_FRAGMENTSTORERUNDATA = 14;

  private static final int LAYOUT_ITEMQUANQUANCONDITIONCHOICE = 15;

  /**
   * Keys are resource ids from R and values are the local constants above; the capacity matches
   * the 15 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // A new layout needs an entry here, a constant above, a case in the single-view switch and a
    // tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bg_imge_change, LAYOUT_ACTIVITYBGIMGECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_big_quan_detail, LAYOUT_ACTIVITYBIGQUANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_door_design_name, LAYOUT_ACTIVITYDOORDESIGNNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_adress_modify, LAYOUT_ACTIVITYMERCHANTADRESSMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_phone_modify, LAYOUT_ACTIVITYMERCHANTPHONEMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_right_detail, LAYOUT_ACTIVITYRIGHTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_quan_quan_change_gear, LAYOUT_DIALOGFRAGMENTQUANQUANCHANGEGEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bk_home_layout, LAYOUT_FRAGMENTBKHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quan_quan_main, LAYOUT_FRAGMENTQUANQUANMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quan_quan_main_new, LAYOUT_FRAGMENTQUANQUANMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quan_quan_plan, LAYOUT_FRAGMENTQUANQUANPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quanquan_select_gear, LAYOUT_FRAGMENTQUANQUANSELECTGEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_custom, LAYOUT_FRAGMENTSTORECUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_run_data, LAYOUT_FRAGMENTSTORERUNDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quanquan_condition_choice, LAYOUT_ITEMQUANQUANCONDITIONCHOICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not listed here gets 0 and falls through to the final null without the tag being
    // read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBGIMGECHANGE: {
          // The literal's equals returns false for a non-String tag, so such a tag reaches the
          // exception below.
          if ("layout/activity_bg_imge_change_0".equals(tag)) {
            // The binding class is paired with the layout only by this case; the names need not
            // match, as activity_bg_imge_change yields DoorCategoryBindingImpl.
            return new DoorCategoryBindingImpl(component, view);
          }
          // The message includes the received tag so a mismatched layout version can be spotted.
          throw new IllegalArgumentException("The tag for activity_bg_imge_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIGQUANDETAIL: {
          if ("layout/activity_big_quan_detail_0".equals(tag)) {
            return new BigQuanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_big_quan_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOORDESIGNNAME: {
          if ("layout/activity_door_design_name_0".equals(tag)) {
            // activity_door_design_name is bound by MerchantModifyBindingImpl, another case where
            // the class name differs from the layout name.
            return new MerchantModifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_door_design_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTADRESSMODIFY: {
          if ("layout/activity_merchant_adress_modify_0".equals(tag)) {
            return new AddressEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_adress_modify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTPHONEMODIFY: {
          if ("layout/activity_merchant_phone_modify_0".equals(tag)) {
            return new PhoneBindBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_phone_modify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIGHTDETAIL: {
          if ("layout/activity_right_detail_0".equals(tag)) {
            return new RightsCountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_right_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTQUANQUANCHANGEGEAR: {
          if ("layout/dialog_fragment_quan_quan_change_gear_0".equals(tag)) {
            // A dialog fragment layout goes through the same tag check as activity layouts.
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_quan_quan_change_gear is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBKHOMELAYOUT: {
          if ("layout/fragment_bk_home_layout_0".equals(tag)) {
            return new MainPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bk_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUANQUANMAIN: {
          if ("layout/fragment_quan_quan_main_0".equals(tag)) {
            return new ContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quan_quan_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUANQUANMAINNEW: {
          if ("layout/fragment_quan_quan_main_new_0".equals(tag)) {
            return new CardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quan_quan_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUANQUANPLAN: {
          if ("layout/fragment_quan_quan_plan_0".equals(tag)) {
            return new ScrollPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quan_quan_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUANQUANSELECTGEAR: {
          if ("layout/fragment_quanquan_select_gear_0".equals(tag)) {
            // fragment_quanquan_select_gear, whose tag lacks the underscore found in the quan_quan
            // layouts, maps to the constant for select gear.
            return new ListBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quanquan_select_gear is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORECUSTOM: {
          if ("layout/fragment_store_custom_0".equals(tag)) {
            return new ComeChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORERUNDATA: {
          if ("layout/fragment_store_run_data_0".equals(tag)) {
            return new TransactionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_run_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUANQUANCONDITIONCHOICE: {
          if ("layout/item_quanquan_condition_choice_0".equals(tag)) {
            // List item layouts use this single-view path too; the tag
            // "layout/item_quanquan_condition_choice_0" yields TagItemBindingImpl.
            return new TagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quanquan_condition_choice is invalid. Received: " + tag);
        }
      }
      // Reached only if INTERNAL_LAYOUT_ID_LOOKUP returns a constant with no case; every current
      // case returns or throws.
      return null;
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below, so a null or empty array returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it must not be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases, so any layout in the table with a tagged first view returns null from the
      // multi-view path.
      switch(localizedLayoutId) {
      }
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact tag strings. For example, "layout/fragment_store_custom_0" gives
    // R.layout.fragment_store_custom, which getDataBinder maps back to constant 13.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 give names, so 2 returns "viewModel"; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quaravel.libs.common.DataBinderMapperImpl());
    result.add(new com.rensarix.chat.DataBinderMapperImpl());
    result.add(new com.rensarix.octopus_common.DataBinderMapperImpl());
    result.add(new com.rensarix.octopus_work_order.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 5, where 0 is "_all" and 1 to 5 are the named variables.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "statusViewModel");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "tagBean");
      sKeys.put(4, "detailViewModel");
      sKeys.put(5, "bean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key must equal the tag literal checked in the matching getDataBinder case, or the two
     * lookups disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_bg_imge_change_0", R.layout.activity_bg_imge_change);
      sKeys.put("layout/activity_big_quan_detail_0", R.layout.activity_big_quan_detail);
      sKeys.put("layout/activity_door_design_name_0", R.layout.activity_door_design_name);
      sKeys.put("layout/activity_merchant_adress_modify_0", R.layout.activity_merchant_adress_modify);
      sKeys.put("layout/activity_merchant_phone_modify_0", R.layout.activity_merchant_phone_modify);
      sKeys.put("layout/activity_right_detail_0", R.layout.activity_right_detail);
      sKeys.put("layout/dialog_fragment_quan_quan_change_gear_0", R.layout.dialog_fragment_quan_quan_change_gear);
      sKeys.put("layout/fragment_bk_home_layout_0", R.layout.fragment_bk_home_layout);
      sKeys.put("layout/fragment_quan_quan_main_0", R.layout.fragment_quan_quan_main);
      sKeys.put("layout/fragment_quan_quan_main_new_0", R.layout.fragment_quan_quan_main_new);
      sKeys.put("layout/fragment_quan_quan_plan_0", R.layout.fragment_quan_quan_plan);
      sKeys.put("layout/fragment_quanquan_select_gear_0", R.layout.fragment_quanquan_select_gear);
      sKeys.put("layout/fragment_store_custom_0", R.layout.fragment_store_custom);
      sKeys.put("layout/fragment_store_run_data_0", R.layout.fragment_store_run_data);
      sKeys.put("layout/item_quanquan_condition_choice_0", R.layout.item_quanquan_condition_choice);
    }
  }
}
