/*
 * Resolves this app's data-binding layouts to their generated binding classes. A layout resource
 * id is first turned into a small local number by layoutIdMap. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching binding is built. getLayoutId
 * goes the other way, from tag string to resource id, through a table loaded on first use. Layouts
 * not listed here yield null or 0, leaving them to the mappers returned by collectDependencies.
 */
package com.fentanix.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentanix.app.databinding.ActivityPickUpBindingImpl;
import com.fentanix.app.databinding.DialogApplyServiceEditProductNumBindingImpl;
import com.fentanix.app.databinding.DialogEditProductNumBindingImpl;
import com.fentanix.app.databinding.DialogMallDetailEditProductNumBindingImpl;
import com.fentanix.app.databinding.DialogMallExchangeBindingImpl;
import com.fentanix.app.databinding.DialogPickUpTimeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each of the six R.layout ids to a local case number from 1 to 6 used by the switch in
   * getDataBinder; any other id reads back as SparseIntArray's default 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.activity_pick_up, 1);
    layoutIdMap.put(R.layout.dialog_apply_service_edit_product_num, 2);
    layoutIdMap.put(R.layout.dialog_edit_product_num, 3);
    layoutIdMap.put(R.layout.dialog_mall_detail_edit_product_num, 4);
    layoutIdMap.put(R.layout.dialog_mall_exchange, 5);
    layoutIdMap.put(R.layout.dialog_pick_up_time, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the two library mappers whose layouts must also resolve; the capacity 2 matches the
    // entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, which fails the check below and falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout variant was inflated; a view without one
      // cannot be matched, so it throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: activity_pick_up gives local number 1, and the tag must equal this exact
          // string or IllegalArgumentException reports the tag received.
          if ("layout/activity_pick_up_0".equals(tag)) {
            return new ActivityPickUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_up is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_apply_service_edit_product_num_0".equals(tag)) {
            return new DialogApplyServiceEditProductNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_apply_service_edit_product_num is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_edit_product_num_0".equals(tag)) {
            return new DialogEditProductNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_product_num is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialog_mall_detail_edit_product_num_0".equals(tag)) {
            return new DialogMallDetailEditProductNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mall_detail_edit_product_num is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_mall_exchange_0".equals(tag)) {
            return new DialogMallExchangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mall_exchange is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_pick_up_time_0".equals(tag)) {
            return new DialogPickUpTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pick_up_time is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids not in layoutIdMap, so the caller can try another mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For a known layout only the first view's tag is checked; a missing tag throws, and every
    // other path ends in null.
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
    // Example: "layout/dialog_mall_exchange_0" yields R.layout.dialog_mall_exchange; an unlisted
    // tag misses the map and gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named "_all", is present; any other id gets SparseArray's null.
    return InnerBrLookup.brNames.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the inverse of the checks in getDataBinder: each tag accepted there maps back to its
     * layout resource id, built when this holder class is first used.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(6);

    static {
      layoutIds.put("layout/activity_pick_up_0", com.fentanix.app.R.layout.activity_pick_up);
      layoutIds.put("layout/dialog_apply_service_edit_product_num_0", com.fentanix.app.R.layout.dialog_apply_service_edit_product_num);
      layoutIds.put("layout/dialog_edit_product_num_0", com.fentanix.app.R.layout.dialog_edit_product_num);
      layoutIds.put("layout/dialog_mall_detail_edit_product_num_0", com.fentanix.app.R.layout.dialog_mall_detail_edit_product_num);
      layoutIds.put("layout/dialog_mall_exchange_0", com.fentanix.app.R.layout.dialog_mall_exchange);
      layoutIds.put("layout/dialog_pick_up_time_0", com.fentanix.app.R.layout.dialog_pick_up_time);
    }
  }
}
