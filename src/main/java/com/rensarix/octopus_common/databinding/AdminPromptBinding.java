/*
 * Binds a confirm prompt layout: the constructor maps the view tree into an array, hands the
 * sureText button and cancelText view to TextButtonBinding, and schedules a first bind.
 * executeBindings then writes into promptText a fixed prompt plus the value of
 * UserInfoProvider.getYwryxm(). invalidateAll, hasPendingBindings and executeBindings all share
 * dirtyFlags under synchronized(this).
 */
package com.rensarix.octopus_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.octopus_common.R;

public class AdminPromptBinding extends TextButtonBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final TextView promptText;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.sureText, 2);
        viewIds.put(R.id.cancelText, 3);
    }

    public AdminPromptBinding(DataBindingComponent component, View view) {
        // Slots 0 and 1 are not in viewIds, so mapBindings fills them from binding tags in the
        // layout; slots 2 and 3 come from the IDs above.
        this(component, view, mapBindings(component, view, 4, includes, viewIds));
    }

    private AdminPromptBinding(DataBindingComponent component, View view, Object[] os) {
        super(component, view, 0, (TextView) os[3], (HyxCommonButton) os[2]);
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        promptText = (TextView) os[1];
        promptText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 1L) != 0) {
            // The user value is read only when a bind runs, so a later change appears only after
            // another invalidateAll.
            TextViewBindingAdapter.setText(promptText, "是否设置当前用户为设备安装人员\n设备安装人员:"
                    + UserInfoProvider.getYwryxm());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
