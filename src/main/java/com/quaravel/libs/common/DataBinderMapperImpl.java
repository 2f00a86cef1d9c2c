/*
 * Data-binding mapper for this module that declares no binding layouts of its own. tagRequired and
 * layoutIds are empty, so both getDataBinder overloads end by returning null, getLayoutId returns
 * 0 for every tag, and only BR id 0 has a name. Real bindings come from the two mappers that
 * collectDependencies returns, which the data-binding runtime consults alongside this one.
 */
package com.quaravel.libs.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray tagRequired = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and the array is created empty, so tagId
        // is 0 and the tag check is skipped.
        int tagId = tagRequired.get(layoutId);
        if(tagId > 0) {
            if(view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read, so there is no index error.
        if(view == null || view.length == 0) {
            return null;
        }
        int tagId = tagRequired.get(layoutId);
        if(tagId > 0) {
            if(view[0].getTag() == null) {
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
        Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // A missing tag maps to 0 rather than unboxing a null Integer.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than 0.
        return BrIdHolder.brIdNames.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    }

    private static class BrIdHolder {
        static final SparseArray<String> brIdNames = new SparseArray<>(2);
        static {
            // Id 0 is the data-binding "_all" property id.
            brIdNames.put(0, "_all");
        }
    }
}
