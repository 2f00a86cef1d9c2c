/*
 * Resolves this module's 30 data-binding layouts for the androidx data-binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a private index from 1 to 30, and
 * getDataBinder uses that index to pick a case that checks the root view's tag before constructing
 * the binding class. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variables through InnerBrLookup. Ids
 * and tags unknown here yield null or 0, and collectDependencies returns mappers for six other
 * packages.
 */
package com.rensarix.octopus_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_mine.binding.ActivitiesDetailsBindingImpl;
import com.rensarix.octopus_mine.binding.MineSimpleBinding;
import com.rensarix.octopus_mine.binding.MineDetailBinding;
import com.rensarix.octopus_mine.binding.SearchBinding;
import com.rensarix.octopus_mine.binding.AddressBinding;
import com.rensarix.octopus_mine.binding.ReasonBinding;
import com.rensarix.octopus_mine.binding.RefreshListBinding;
import com.rensarix.octopus_mine.binding.ConfirmBinding;
import com.rensarix.octopus_mine.binding.PrivacyBinding;
import com.rensarix.octopus_mine.binding.CommentBinding;
import com.rensarix.octopus_mine.binding.QuestionCheckCreateBinding;
import com.rensarix.octopus_mine.binding.QuestionCheckDetailsBinding;
import com.rensarix.octopus_mine.binding.RightDistributeBinding;
import com.rensarix.octopus_mine.binding.RightListBinding;
import com.rensarix.octopus_mine.binding.TcExpandCodeBinding;
import com.rensarix.octopus_mine.binding.ExpandInfoBinding;
import com.rensarix.octopus_mine.binding.RefreshCreateBinding;
import com.rensarix.octopus_mine.binding.QrCodeBinding;
import com.rensarix.octopus_mine.binding.RecordItemBinding;
import com.rensarix.octopus_mine.binding.MagicRefreshBinding;
import com.rensarix.octopus_mine.binding.RecyclerNoDataBinding;
import com.rensarix.octopus_mine.binding.RefreshRecyclerBinding;
import com.rensarix.octopus_mine.binding.ActivitySearchBinding;
import com.rensarix.octopus_mine.binding.ApplyDetailBinding;
import com.rensarix.octopus_mine.binding.ApplyInputBinding;
import com.rensarix.octopus_mine.binding.EventDetailBinding;
import com.rensarix.octopus_mine.binding.SearchBindingImpl;
import com.rensarix.octopus_mine.binding.ExpandInfoBindingImpl;
import com.rensarix.octopus_mine.binding.ConfirmListBindingImpl;
import com.rensarix.octopus_mine.binding.BaseSearchBindingImpl;
import com.rensarix.octopus_mine.binding.ExpandInfoBaseBindingImpl;
import com.rensarix.octopus_mine.databinding.IssueMerchantChooseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapping from layout resources to related ViewDataBinding instances.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which getDataBinder
   * treats as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYACTIVITIESDETAILS = 1;

  /**
   * Values only need to be distinct and positive, and the names need not match the binding class;
   * e.g. this index builds QrCodeBinding.
   */
  private static final int LAYOUT_ACTIVITYAPRENEWARD = 2;

  private static final int LAYOUT_ACTIVITYAPPLYDETAILS = 3;

  private static final int LAYOUT_ACTIVITYAPPLYLIST = 4;

  private static final int LAYOUT_ACTIVITYASTORELIST = 5;

  private static final int LAYOUT_ACTIVITYBBUSINESS = 6;

  private static final int LAYOUT_ACTIVITYCHOOSEBUSINESSMAN = 7;

  private static final int LAYOUT_ACTIVITYEVENTCENTERRESULT = 8;

  private static final int LAYOUT_ACTIVITYEVENTCENTERSUBMIT = 9;

  private static final int LAYOUT_ACTIVITYEVENTDETAILRESULT = 10;

  private static final int LAYOUT_ACTIVITYEXPANDBANKJLR = 11;

  private static final int LAYOUT_ACTIVITYEXPANDCODE = 12;

  private static final int LAYOUT_ACTIVITYEXPANDEXTRA = 13;

  private static final int LAYOUT_ACTIVITYEXPANDORGAN = 14;

  private static final int LAYOUT_ACTIVITYISSUECOUPONS = 15;

  private static final int LAYOUT_ACTIVITYJIGOUSEARCHLIST = 16;

  private static final int LAYOUT_ACTIVITYMINEADDRESSMODIFY = 17;

  private static final int LAYOUT_ACTIVITYMINEADDRESSREVIEW = 18;

  private static final int LAYOUT_ACTIVITYMINEMERCHANT = 19;

  private static final int LAYOUT_ACTIVITYMINEMERCHANTPHOTO = 20;

  private static final int LAYOUT_ACTIVITYMINEPRIVACYMANAGER = 21;

  private static final int LAYOUT_ACTIVITYQUESTIONCHECKCOMMENT = 22;

  private static final int LAYOUT_ACTIVITYQUESTIONCHECKCREATE = 23;

  private static final int LAYOUT_ACTIVITYQUESTIONCHECKDETAILS = 24;

  private static final int LAYOUT_ACTIVITYRIGHTDISTRIBUTE = 25;

  private static final int LAYOUT_ACTIVITYRIGHTLIST = 26;

  private static final int LAYOUT_ACTIVITYTCEXPANDCODE = 27;

  private static final int LAYOUT_FRAGMENTEXPANDCODE = 28;

  private static final int LAYOUT_FRAGMENTLISTEVENTCENTER = 29;

  /**
   * Index 30 sits outside the alphabetical run of the others, which is harmless because only its
   * uniqueness and its switch case matter.
   */
  private static final int LAYOUT_ACTIVITYISSUEMERCHANTCHOOSE = 30;

  /**
   * Maps resource id to internal id for 30 layouts. A layout added here also needs a switch case
   * in getDataBinder and an entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Putting the same resource id twice would keep only the last index, so each layout appears
    // exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activities_details, LAYOUT_ACTIVITYACTIVITIESDETAILS);
    // The layout keeps the spelling ap_reward_nactivity, and the tag test in getDataBinder and the
    // InnerLayoutIdLookup key spell it the same way, so a rename must change all three.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ap_reward_nactivity, LAYOUT_ACTIVITYAPRENEWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_details, LAYOUT_ACTIVITYAPPLYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_list, LAYOUT_ACTIVITYAPPLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_astore_list, LAYOUT_ACTIVITYASTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbusiness, LAYOUT_ACTIVITYBBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_businessman, LAYOUT_ACTIVITYCHOOSEBUSINESSMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_center_result, LAYOUT_ACTIVITYEVENTCENTERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_center_submit, LAYOUT_ACTIVITYEVENTCENTERSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail_result, LAYOUT_ACTIVITYEVENTDETAILRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expand_bank_jlr, LAYOUT_ACTIVITYEXPANDBANKJLR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expand_code, LAYOUT_ACTIVITYEXPANDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expand_extra, LAYOUT_ACTIVITYEXPANDEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expand_organ, LAYOUT_ACTIVITYEXPANDORGAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_coupons, LAYOUT_ACTIVITYISSUECOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jigou_search_list, LAYOUT_ACTIVITYJIGOUSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_address_modify, LAYOUT_ACTIVITYMINEADDRESSMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_address_review, LAYOUT_ACTIVITYMINEADDRESSREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_merchant, LAYOUT_ACTIVITYMINEMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_merchant_photo, LAYOUT_ACTIVITYMINEMERCHANTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_privacy_manager, LAYOUT_ACTIVITYMINEPRIVACYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_question_check_comment, LAYOUT_ACTIVITYQUESTIONCHECKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_question_check_create, LAYOUT_ACTIVITYQUESTIONCHECKCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_question_check_details, LAYOUT_ACTIVITYQUESTIONCHECKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_right_distribute, LAYOUT_ACTIVITYRIGHTDISTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_right_list, LAYOUT_ACTIVITYRIGHTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tc_expand_code, LAYOUT_ACTIVITYTCEXPANDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_expand_code, LAYOUT_FRAGMENTEXPANDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_event_center, LAYOUT_FRAGMENTLISTEVENTCENTER);
    // Example: R.layout.activity_issue_merchant_choose maps to 30, which getDataBinder turns into
    // IssueMerchantChooseBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_merchant_choose, LAYOUT_ACTIVITYISSUEMERCHANTCHOOSE);
  }

  /**
   * Takes a layout resource id and the root view inflated from it, and returns the binding for
   * this module's layouts or null for any other; it throws for a known layout whose root tag is
   * missing or different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids from other modules miss the lookup and get 0, so they skip the whole block and
    // end in return null, leaving them to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view and must equal "layout/" + layout name + "_0", the same
      // string InnerLayoutIdLookup uses as its key.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is an error rather than a miss, so this throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Binding class names do not follow layout names (activity_apply_details builds
      // RecordItemBinding), so this switch is the only place here that pairs them; every case
      // either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACTIVITIESDETAILS: {
          // equals on the literal accepts a tag of any type: a tag that is not a String fails the
          // test and reaches the throw below.
          if ("layout/activity_activities_details_0".equals(tag)) {
            return new ActivitiesDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activities_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPRENEWARD: {
          if ("layout/activity_ap_reward_nactivity_0".equals(tag)) {
            return new QrCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ap_reward_nactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYDETAILS: {
          if ("layout/activity_apply_details_0".equals(tag)) {
            return new RecordItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYLIST: {
          if ("layout/activity_apply_list_0".equals(tag)) {
            return new MagicRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASTORELIST: {
          if ("layout/activity_astore_list_0".equals(tag)) {
            return new RecyclerNoDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_astore_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBBUSINESS: {
          if ("layout/activity_bbusiness_0".equals(tag)) {
            return new RefreshRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bbusiness is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEBUSINESSMAN: {
          if ("layout/activity_choose_businessman_0".equals(tag)) {
            return new ActivitySearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_businessman is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTCENTERRESULT: {
          if ("layout/activity_event_center_result_0".equals(tag)) {
            return new ApplyDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_center_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTCENTERSUBMIT: {
          if ("layout/activity_event_center_submit_0".equals(tag)) {
            return new ApplyInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_center_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTDETAILRESULT: {
          if ("layout/activity_event_detail_result_0".equals(tag)) {
            return new EventDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_detail_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPANDBANKJLR: {
          if ("layout/activity_expand_bank_jlr_0".equals(tag)) {
            // activity_expand_bank_jlr builds SearchBindingImpl, while activity_jigou_search_list
            // further down builds BaseSearchBindingImpl; they are separate classes.
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_expand_bank_jlr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPANDCODE: {
          if ("layout/activity_expand_code_0".equals(tag)) {
            // activity_expand_code builds ExpandInfoBindingImpl and fragment_expand_code builds
            // ExpandInfoBaseBindingImpl, so the activity and fragment layouts each need their own
            // case.
            return new ExpandInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_expand_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPANDEXTRA: {
          if ("layout/activity_expand_extra_0".equals(tag)) {
            return new ConfirmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_expand_extra is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPANDORGAN: {
          if ("layout/activity_expand_organ_0".equals(tag)) {
            // activity_expand_organ builds MineSimpleBinding, while activity_issue_coupons below
            // builds MineDetailBinding.
            return new MineSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_expand_organ is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYISSUECOUPONS: {
          if ("layout/activity_issue_coupons_0".equals(tag)) {
            return new MineDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_issue_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJIGOUSEARCHLIST: {
          if ("layout/activity_jigou_search_list_0".equals(tag)) {
            return new BaseSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jigou_search_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEADDRESSMODIFY: {
          if ("layout/activity_mine_address_modify_0".equals(tag)) {
            return new AddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_address_modify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEADDRESSREVIEW: {
          if ("layout/activity_mine_address_review_0".equals(tag)) {
            return new ReasonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_address_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEMERCHANT: {
          if ("layout/activity_mine_merchant_0".equals(tag)) {
            // activity_mine_merchant builds RefreshListBinding, while activity_bbusiness above
            // builds RefreshRecyclerBinding and fragment_list_event_center below builds
            // RefreshCreateBinding.
            return new RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_merchant is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEMERCHANTPHOTO: {
          if ("layout/activity_mine_merchant_photo_0".equals(tag)) {
            return new ConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_merchant_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEPRIVACYMANAGER: {
          if ("layout/activity_mine_privacy_manager_0".equals(tag)) {
            return new PrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_privacy_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONCHECKCOMMENT: {
          if ("layout/activity_question_check_comment_0".equals(tag)) {
            return new CommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_check_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONCHECKCREATE: {
          if ("layout/activity_question_check_create_0".equals(tag)) {
            return new QuestionCheckCreateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_check_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONCHECKDETAILS: {
          if ("layout/activity_question_check_details_0".equals(tag)) {
            return new QuestionCheckDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_check_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIGHTDISTRIBUTE: {
          if ("layout/activity_right_distribute_0".equals(tag)) {
            return new RightDistributeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_right_distribute is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIGHTLIST: {
          if ("layout/activity_right_list_0".equals(tag)) {
            return new RightListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_right_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTCEXPANDCODE: {
          if ("layout/activity_tc_expand_code_0".equals(tag)) {
            return new TcExpandCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tc_expand_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPANDCODE: {
          if ("layout/fragment_expand_code_0".equals(tag)) {
            // Both fragment layouts use the same "layout/" prefix in their tags as the activity
            // layouts.
            return new ExpandInfoBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_expand_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTEVENTCENTER: {
          if ("layout/fragment_list_event_center_0".equals(tag)) {
            return new RefreshCreateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_event_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYISSUEMERCHANTCHOOSE: {
          if ("layout/activity_issue_merchant_choose_0".equals(tag)) {
            // IssueMerchantChooseBindingImpl is the only class here imported from the databinding
            // package rather than the binding package.
            return new IssueMerchantChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_issue_merchant_choose is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup, since each of the 30 cases above returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views, as a layout whose root is a merge tag produces; null
    // or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and no case constructs a binding
    // here, so the method ends in null whenever that tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This is the same failure as the single-view form, raised when the first root view
        // carries no tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag this module does not define.
    if (tag == null) {
      return 0;
    }
    // The null check matters because unboxing a missing entry would throw NullPointerException;
    // e.g. "layout/activity_right_list_0" returns R.layout.activity_right_list, and an unknown tag
    // returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5, so convertBrIdToString(6) is null, and
    // that null reaches the caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances; the capacity of 6 matches the six added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The androidx base adapters mapper comes first, followed by five mappers from other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quaravel.libs.common.DataBinderMapperImpl());
    result.add(new com.rensarix.chat.DataBinderMapperImpl());
    result.add(new com.rensarix.octopus_common.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 6 matches the six BR ids, 0 to 5, stored below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // BR id 0, "_all", is the data-binding id used to signal that every property changed.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "bean");
      sKeys.put(3, "applyDetailBean");
      sKeys.put(4, "eventDetail");
      // Ids 1 and 5 differ only in case, "viewModel" and "viewmodel"; they are two distinct
      // variables, and each keeps its own id.
      sKeys.put(5, "viewmodel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string; every key must match the string
   * getDataBinder tests for the same layout, or getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 30 gives a 32-slot table with a resize threshold of 24 under the default 0.75 load
     * factor, so the 30 entries cause one resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each entry pairs "layout/" + name + "_0" with R.layout.name, in the same order as
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_activities_details_0", R.layout.activity_activities_details);
      sKeys.put("layout/activity_ap_reward_nactivity_0", R.layout.activity_ap_reward_nactivity);
      sKeys.put("layout/activity_apply_details_0", R.layout.activity_apply_details);
      sKeys.put("layout/activity_apply_list_0", R.layout.activity_apply_list);
      sKeys.put("layout/activity_astore_list_0", R.layout.activity_astore_list);
      sKeys.put("layout/activity_bbusiness_0", R.layout.activity_bbusiness);
      sKeys.put("layout/activity_choose_businessman_0", R.layout.activity_choose_businessman);
      sKeys.put("layout/activity_event_center_result_0", R.layout.activity_event_center_result);
      sKeys.put("layout/activity_event_center_submit_0", R.layout.activity_event_center_submit);
      sKeys.put("layout/activity_event_detail_result_0", R.layout.activity_event_detail_result);
      sKeys.put("layout/activity_expand_bank_jlr_0", R.layout.activity_expand_bank_jlr);
      sKeys.put("layout/activity_expand_code_0", R.layout.activity_expand_code);
      sKeys.put("layout/activity_expand_extra_0", R.layout.activity_expand_extra);
      sKeys.put("layout/activity_expand_organ_0", R.layout.activity_expand_organ);
      sKeys.put("layout/activity_issue_coupons_0", R.layout.activity_issue_coupons);
      sKeys.put("layout/activity_jigou_search_list_0", R.layout.activity_jigou_search_list);
      sKeys.put("layout/activity_mine_address_modify_0", R.layout.activity_mine_address_modify);
      sKeys.put("layout/activity_mine_address_review_0", R.layout.activity_mine_address_review);
      sKeys.put("layout/activity_mine_merchant_0", R.layout.activity_mine_merchant);
      sKeys.put("layout/activity_mine_merchant_photo_0", R.layout.activity_mine_merchant_photo);
      sKeys.put("layout/activity_mine_privacy_manager_0", R.layout.activity_mine_privacy_manager);
      sKeys.put("layout/activity_question_check_comment_0", R.layout.activity_question_check_comment);
      sKeys.put("layout/activity_question_check_create_0", R.layout.activity_question_check_create);
      sKeys.put("layout/activity_question_check_details_0", R.layout.activity_question_check_details);
      sKeys.put("layout/activity_right_distribute_0", R.layout.activity_right_distribute);
      sKeys.put("layout/activity_right_list_0", R.layout.activity_right_list);
      sKeys.put("layout/activity_tc_expand_code_0", R.layout.activity_tc_expand_code);
      sKeys.put("layout/fragment_expand_code_0", R.layout.fragment_expand_code);
      sKeys.put("layout/fragment_list_event_center_0", R.layout.fragment_list_event_center);
      // Example: getLayoutId("layout/activity_issue_merchant_choose_0") returns
      // R.layout.activity_issue_merchant_choose through this entry.
      sKeys.put("layout/activity_issue_merchant_choose_0", R.layout.activity_issue_merchant_choose);
    }
  }
}
