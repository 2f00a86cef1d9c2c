/*
 * Maps this package's layout resource ids to binding classes for the data binding library.
 * getDataBinder turns a resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected "layout/<name>_0" string, and constructs the
 * matching binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns a variable id into its name. collectDependencies returns a new mapper
 * instance from each of seven other packages. The tag strings, the local numbers and the switch
 * cases must stay in step across the lookups.
 */
package com.rensarix.octopus_street;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_street.binding.ActivityBigQuanPullResultBinding2;
import com.rensarix.octopus_street.binding.LanzhiStreetChatBinding;
import com.rensarix.octopus_street.binding.PreviewBindingImpl;
import com.rensarix.octopus_street.binding.ShopChangeBindingImpl;
import com.rensarix.octopus_street.binding.ShopSercBindingImpl;
import com.rensarix.octopus_street.binding.StreetFilterBinding;
import com.rensarix.octopus_street.binding.StreetDetailsBinding;
import com.rensarix.octopus_street.binding.StreetLayoutBinding;
import com.rensarix.octopus_street.binding.StreetNewSettlementBinding;
import com.rensarix.octopus_street.databinding.ActivityStreetMapBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that a layout id is not mapped here.
   */
  private static final int LAYOUT_ACTIVITYBIGQUANPULLRESULT = 1;

  private static final int LAYOUT_ACTIVITYLANZHISTREETCHAT = 2;

  private static final int LAYOUT_ACTIVITYLANZHISTREETDETAILS = 3;

  private static final int LAYOUT_ACTIVITYLANZHISTREETSHOPCHANGE = 4;

  private static final int LAYOUT_ACTIVITYLANZHISTREETSHOPSERC = 5;

  private static final int LAYOUT_ACTIVITYSTREETIMAGEPREVIEW = 6;

  private static final int LAYOUT_ACTIVITYSTREETNEWSETTLEMENT = 7;

  private static final int LAYOUT_FRAGMENTSTREETANALYSISSTORELIST = 8;

  private static final int LAYOUT_FRAGMENTSTREETHOME = 9;

  private static final int LAYOUT_ACTIVITYSTREETMAP = 10;

  /**
   * Sized for the ten layouts put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each key is an R.layout resource id and each value is the local number that getDataBinder
    // switches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_big_quan_pull_result, LAYOUT_ACTIVITYBIGQUANPULLRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lanzhi_street_chat, LAYOUT_ACTIVITYLANZHISTREETCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lanzhi_street_details, LAYOUT_ACTIVITYLANZHISTREETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lanzhi_street_shop_change, LAYOUT_ACTIVITYLANZHISTREETSHOPCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lanzhi_street_shop_serc, LAYOUT_ACTIVITYLANZHISTREETSHOPSERC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_street_image_preview, LAYOUT_ACTIVITYSTREETIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_street_new_settlement, LAYOUT_ACTIVITYSTREETNEWSETTLEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_street_analysis_store_list, LAYOUT_FRAGMENTSTREETANALYSISSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_street_home, LAYOUT_FRAGMENTSTREETHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_street_map, LAYOUT_ACTIVITYSTREETMAP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout with no root tag throws at once instead of returning null, so a known
      // layout never quietly yields no binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string. For example, the id of
      // activity_street_map maps to 10, and the tag must equal "layout/activity_street_map_0"; any
      // other tag throws IllegalArgumentException with the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBIGQUANPULLRESULT: {
          if ("layout/activity_big_quan_pull_result_0".equals(tag)) {
            // The class built for a layout does not always follow the layout's name. Here
            // activity_big_quan_pull_result is bound by ActivityBigQuanPullResultBinding2.
            return new ActivityBigQuanPullResultBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_big_quan_pull_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANZHISTREETCHAT: {
          if ("layout/activity_lanzhi_street_chat_0".equals(tag)) {
            return new LanzhiStreetChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lanzhi_street_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANZHISTREETDETAILS: {
          if ("layout/activity_lanzhi_street_details_0".equals(tag)) {
            return new StreetDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lanzhi_street_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANZHISTREETSHOPCHANGE: {
          if ("layout/activity_lanzhi_street_shop_change_0".equals(tag)) {
            return new ShopChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lanzhi_street_shop_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANZHISTREETSHOPSERC: {
          if ("layout/activity_lanzhi_street_shop_serc_0".equals(tag)) {
            return new ShopSercBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lanzhi_street_shop_serc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREETIMAGEPREVIEW: {
          if ("layout/activity_street_image_preview_0".equals(tag)) {
            return new PreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_street_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREETNEWSETTLEMENT: {
          if ("layout/activity_street_new_settlement_0".equals(tag)) {
            return new StreetNewSettlementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_street_new_settlement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREETANALYSISSTORELIST: {
          if ("layout/fragment_street_analysis_store_list_0".equals(tag)) {
            // fragment_street_analysis_store_list is bound by StreetFilterBinding, so search by
            // layout case rather than by class name.
            return new StreetFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_street_analysis_store_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREETHOME: {
          if ("layout/fragment_street_home_0".equals(tag)) {
            return new StreetLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_street_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREETMAP: {
          if ("layout/activity_street_map_0".equals(tag)) {
            return new ActivityStreetMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_street_map is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that INTERNAL_LAYOUT_ID_LOOKUP does not contain.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-view overload returns null for a null or empty array before any lookup, so
    // views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known id with a tagged first view still reaches the final
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map returns null for unknown tags, and that null is turned into 0 before unboxing so it
    // cannot throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 6 have names. Any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quaravel.libs.common.DataBinderMapperImpl());
    result.add(new com.rensarix.chat.DataBinderMapperImpl());
    result.add(new com.rensarix.octopus_common.DataBinderMapperImpl());
    result.add(new com.rensarix.octopus_home.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class means its static block runs only on first access of sKeys,
   * which is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Keys 2 and 6 hold "viewModel" and "viewmodel", two separate names that differ only in
      // letter case; lookups here are by int id, never by name.
      sKeys.put(0, "_all");
      sKeys.put(1, "tagBean");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "statusViewModel");
      sKeys.put(4, "detailViewModel");
      sKeys.put(5, "bean");
      sKeys.put(6, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must be the same strings that getDataBinder compares tags against, or getLayoutId
     * and getDataBinder would disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // The values are R.layout resource ids, not the local numbers 1 to 10 used in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_big_quan_pull_result_0", com.rensarix.octopus_street.R.layout.activity_big_quan_pull_result);
      sKeys.put("layout/activity_lanzhi_street_chat_0", com.rensarix.octopus_street.R.layout.activity_lanzhi_street_chat);
      sKeys.put("layout/activity_lanzhi_street_details_0", com.rensarix.octopus_street.R.layout.activity_lanzhi_street_details);
      sKeys.put("layout/activity_lanzhi_street_shop_change_0", com.rensarix.octopus_street.R.layout.activity_lanzhi_street_shop_change);
      sKeys.put("layout/activity_lanzhi_street_shop_serc_0", com.rensarix.octopus_street.R.layout.activity_lanzhi_street_shop_serc);
      sKeys.put("layout/activity_street_image_preview_0", com.rensarix.octopus_street.R.layout.activity_street_image_preview);
      sKeys.put("layout/activity_street_new_settlement_0", com.rensarix.octopus_street.R.layout.activity_street_new_settlement);
      sKeys.put("layout/fragment_street_analysis_store_list_0", com.rensarix.octopus_street.R.layout.fragment_street_analysis_store_list);
      sKeys.put("layout/fragment_street_home_0", com.rensarix.octopus_street.R.layout.fragment_street_home);
      sKeys.put("layout/activity_street_map_0", com.rensarix.octopus_street.R.layout.activity_street_map);
    }
  }
}
