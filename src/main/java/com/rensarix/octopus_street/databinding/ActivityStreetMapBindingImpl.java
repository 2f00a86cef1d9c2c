package com.rensarix.octopus_street.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.rensarix.octopus_street.R;

/**
 * Binding for the street map layout. It has no variables or observed fields.
 */
public class ActivityStreetMapBindingImpl extends ActivityStreetMapBinding  {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.locationIcon, 1);
        VIEWS_WITH_IDS.put(R.id.myMarkIcon, 2);
        VIEWS_WITH_IDS.put(R.id.mapView, 3);
        VIEWS_WITH_IDS.put(R.id.bottomLayout, 4);
        VIEWS_WITH_IDS.put(R.id.bottomArrow, 5);
        VIEWS_WITH_IDS.put(R.id.streetImage, 6);
        VIEWS_WITH_IDS.put(R.id.streetNameText, 7);
        VIEWS_WITH_IDS.put(R.id.distanceText, 8);
        VIEWS_WITH_IDS.put(R.id.descText, 9);
        VIEWS_WITH_IDS.put(R.id.avatarImage, 10);
        VIEWS_WITH_IDS.put(R.id.staffNameText, 11);
        VIEWS_WITH_IDS.put(R.id.staffLabel, 12);
        VIEWS_WITH_IDS.put(R.id.wgzsText, 13);
    }
    // views
    private final LinearLayout rootLayout;

    public ActivityStreetMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private ActivityStreetMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.rensarix.map.MapViewWrapper) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
