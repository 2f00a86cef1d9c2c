/*
 * Resolves this module's data-binding layouts to their binding classes. The static layoutIds table
 * turns a framework layout resource id into a local case number from 1 to 17. getDataBinder then
 * checks the root view's tag against that layout's "layout/<name>_0" string and constructs the
 * paired binding. getLayoutId works the other way, from such a tag string back to the resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString maps a variable id to its name through
 * InnerBrLookup. collectDependencies lists mappers from five other packages as dependencies of
 * this one.
 */
package com.rensarix.octopus_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_common.databinding.ActivityAddImagBinding;
import com.rensarix.octopus_common.databinding.AdminPromptBinding;
import com.rensarix.octopus_common.databinding.BindDeviceBinding;
import com.rensarix.octopus_common.databinding.ConfirmTipBinding;
import com.rensarix.octopus_common.databinding.DeviceActivationQrcodeBinding;
import com.rensarix.octopus_common.databinding.FormBinding;
import com.rensarix.octopus_common.databinding.LinkNetworkBinding;
import com.rensarix.octopus_common.databinding.NameSureBinding;
import com.rensarix.octopus_common.databinding.ResultBinding;
import com.rensarix.octopus_common.databinding.ScanBinding;
import com.rensarix.octopus_common.databinding.ScanCodeCollectResultBinding;
import com.rensarix.octopus_common.databinding.ScanCodeExpandResultBinding;
import com.rensarix.octopus_common.databinding.ShanShanItemBinding;
import com.rensarix.octopus_common.databinding.ScanShouYBindingImpl;
import com.rensarix.octopus_common.databinding.ShanShanYdyjBindingImpl;
import com.rensarix.octopus_common.databinding.OpenStoreChooseBindingImpl;
import com.rensarix.octopus_common.databinding.OpenStoreSubmitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to the case number used in getDataBinder; a missing key reads
   * back as 0, which getDataBinder treats as a layout it does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    // Case numbers must match the switch in getDataBinder: adding a layout needs an entry here, a
    // case there and a tag entry in InnerLayoutIdLookup, or it is either unmapped or fails its
    // lookups.
    layoutIds.put(R.layout.activity_add_imag, 1);
    layoutIds.put(R.layout.activity_device_activation_qrcode, 2);
    layoutIds.put(R.layout.activity_link_network, 3);
    layoutIds.put(R.layout.activity_scan_code_collect_result, 4);
    layoutIds.put(R.layout.activity_scan_code_expand_result, 5);
    layoutIds.put(R.layout.activity_scan_code_text_result, 6);
    layoutIds.put(R.layout.activity_scan_device_activate, 7);
    layoutIds.put(R.layout.activity_scan_device_success, 8);
    layoutIds.put(R.layout.activity_scan_install_info, 9);
    layoutIds.put(R.layout.activity_scan_merchant_code, 10);
    layoutIds.put(R.layout.activity_scan_merchant_info, 11);
    layoutIds.put(R.layout.activity_shan_shan_hs, 12);
    layoutIds.put(R.layout.activity_shanshan_bind, 13);
    layoutIds.put(R.layout.activity_scan_shou_y, 14);
    layoutIds.put(R.layout.activity_shan_shan_ydyj, 15);
    layoutIds.put(R.layout.activity_open_store_choose, 16);
    layoutIds.put(R.layout.activity_open_store, 17);
  }

  /**
   * Returns null for any layout id missing from layoutIds. For a known layout the root view must
   * carry a tag equal to that layout's "layout/..._0" string, otherwise an exception is thrown
   * rather than binding the wrong view tree. Example: activity_link_network maps to case 3, and
   * with the tag "layout/activity_link_network_0" the result is a LinkNetworkBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no case uses 0, so the check below
    // filters out unknown layouts.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be verified, so this fails hard instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The constant's equals is called on the tag, so a tag that is not a String simply fails
          // the match and reaches the throw.
          if ("layout/activity_add_imag_0".equals(tag)) {
            return new ActivityAddImagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_imag is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_device_activation_qrcode_0".equals(tag)) {
            return new DeviceActivationQrcodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_activation_qrcode is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_link_network_0".equals(tag)) {
            return new LinkNetworkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link_network is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_scan_code_collect_result_0".equals(tag)) {
            return new ScanCodeCollectResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_code_collect_result is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_scan_code_expand_result_0".equals(tag)) {
            return new ScanCodeExpandResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_code_expand_result is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_scan_code_text_result_0".equals(tag)) {
            return new ResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_code_text_result is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_scan_device_activate_0".equals(tag)) {
            return new ShanShanItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_device_activate is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_scan_device_success_0".equals(tag)) {
            return new ConfirmTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_device_success is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_scan_install_info_0".equals(tag)) {
            return new AdminPromptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_install_info is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_scan_merchant_code_0".equals(tag)) {
            return new ScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_merchant_code is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_scan_merchant_info_0".equals(tag)) {
            return new NameSureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_merchant_info is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_shan_shan_hs_0".equals(tag)) {
            return new FormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shan_shan_hs is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_shanshan_bind_0".equals(tag)) {
            return new BindDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shanshan_bind is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_scan_shou_y_0".equals(tag)) {
            return new ScanShouYBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_shou_y is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_shan_shan_ydyj_0".equals(tag)) {
            return new ShanShanYdyjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shan_shan_ydyj is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_open_store_choose_0".equals(tag)) {
            return new OpenStoreChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_store_choose is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_open_store_0".equals(tag)) {
            return new OpenStoreSubmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_store is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from layoutIds, because every known case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null, and a known layout still needs a
   * non-null tag on the first view. The switch has no cases, so every layout id ends up returning
   * null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string, such as "layout/activity_open_store_0", to its layout
   * resource id; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after its null check, so an unknown tag cannot cause a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for the id, or null for an id that InnerBrLookup does not
   * hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of fresh mapper instances on every call, in the order they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.quaravel.libs.common.DataBinderMapperImpl());
    result.add(new com.rensarix.chat.DataBinderMapperImpl());
    result.add(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds names for three variable ids. As a nested class it is initialised, and its table filled,
   * only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "bean");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, filled on first use like InnerBrLookup. Its keys
   * must be exactly the strings that getDataBinder compares tags against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_add_imag_0", R.layout.activity_add_imag);
      sKeys.put("layout/activity_device_activation_qrcode_0", R.layout.activity_device_activation_qrcode);
      sKeys.put("layout/activity_link_network_0", R.layout.activity_link_network);
      sKeys.put("layout/activity_scan_code_collect_result_0", R.layout.activity_scan_code_collect_result);
      sKeys.put("layout/activity_scan_code_expand_result_0", R.layout.activity_scan_code_expand_result);
      sKeys.put("layout/activity_scan_code_text_result_0", R.layout.activity_scan_code_text_result);
      sKeys.put("layout/activity_scan_device_activate_0", R.layout.activity_scan_device_activate);
      sKeys.put("layout/activity_scan_device_success_0", R.layout.activity_scan_device_success);
      sKeys.put("layout/activity_scan_install_info_0", R.layout.activity_scan_install_info);
      sKeys.put("layout/activity_scan_merchant_code_0", R.layout.activity_scan_merchant_code);
      sKeys.put("layout/activity_scan_merchant_info_0", R.layout.activity_scan_merchant_info);
      sKeys.put("layout/activity_shan_shan_hs_0", R.layout.activity_shan_shan_hs);
      sKeys.put("layout/activity_shanshan_bind_0", R.layout.activity_shanshan_bind);
      sKeys.put("layout/activity_scan_shou_y_0", R.layout.activity_scan_shou_y);
      sKeys.put("layout/activity_shan_shan_ydyj_0", R.layout.activity_shan_shan_ydyj);
      sKeys.put("layout/activity_open_store_choose_0", R.layout.activity_open_store_choose);
      sKeys.put("layout/activity_open_store_0", R.layout.activity_open_store);
    }
  }
}
