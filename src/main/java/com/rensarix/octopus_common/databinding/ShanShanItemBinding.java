/*
 * Binds one item layout to a ShanShanBean, copying its getSbid and getSbxh strings into two
 * inherited text views. setVariable routes BR.BEAN to setShanShanBean, which stores the bean, sets
 * bit 1 of dirtyFlags, notifies observers and requests a rebind; invalidateAll sets bit 2 instead.
 * executeBindings takes and clears the flags under the lock and rewrites both texts when either
 * bit is set.
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.BR;
import com.rensarix.octopus_common.R;
import com.rensarix.octopus_common.bean.ShanShanBean;

public class ShanShanItemBinding extends BaseShanShanBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.iconImage, 3);
        viewIds.put(R.id.tipText, 4);
        viewIds.put(R.id.nameText, 5);
        viewIds.put(R.id.activeBtn, 6);
        viewIds.put(R.id.cancelText, 7);
    }

    public ShanShanItemBinding(DataBindingComponent component, View view) {
        // Slots 1 and 2 are absent from viewIds, so mapBindings fills them from binding tags in
        // the layout.
        this(component, view, mapBindings(component, view, 8, includes, viewIds));
    }

    private ShanShanItemBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (HyxCommonButton) os[6], (TextView) os[7], (ImageView) os[3], (TextView) os[2], (TextView) os[5], (TextView) os[4], (TextView) os[1]);
        sbidText.setTag(null);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        sbxhText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means "rebind everything" and is kept apart from bit 1 (bean changed); the
            // mask 3 in executeBindings accepts either.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.BEAN is accepted. Any other id returns false, so the caller knows the value was not
        // applied.
        if (BR.BEAN == variableId) {
            setShanShanBean((ShanShanBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShanShanBean(ShanShanBean item) {
        this.shanShanBean = item;
        synchronized (this) {
            // OR keeps an earlier invalidateAll bit: flags of 2 become 3, and the next bind still
            // runs.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.BEAN);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // This local shadows the field; the field is reached as this.dirtyFlags below.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShanShanBean bean = shanShanBean;
        String bean1 = null;
        String bean2 = null;

        // Mask 3 covers both bits, so flags of 1 (new bean), 2 (invalidateAll) or 3 all pass,
        // while 0 skips the update. A null bean leaves both strings null, so both texts are set to
        // null.
        if ((dirtyFlags & 3L) != 0L) {
            if (bean != null) {
                bean1 = bean.getSbxh();
                bean2 = bean.getSbid();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(sbidText, bean2);
            TextViewBindingAdapter.setText(sbxhText, bean1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
