/*
 * Concrete chat-screen binding built on AbstractChatBinding. mapBindings fills a 12-slot array in
 * which slot 0 is the root RelativeLayout and slot 1 is kept privately as contentLayout; the other
 * ten slots become the parent's public view fields. The dirty-flag methods follow the same set,
 * check and clear cycle, with one bit and no bound variables.
 */
package com.rensarix.octopus_street.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.octopus_street.R;

public class LanzhiStreetChatBinding extends AbstractChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids start at slot 2 because slots 0 and 1 hold the root and contentLayout.
        sViewsWithIds.put(R.id.status_bar_view, 2);
        sViewsWithIds.put(R.id.telephoneImage, 3);
        sViewsWithIds.put(R.id.mSmartRefreshLayout, 4);
        sViewsWithIds.put(R.id.chatMessageRecyclerView, 5);
        sViewsWithIds.put(R.id.voiceTextImage, 6);
        sViewsWithIds.put(R.id.chatEditMessage, 7);
        sViewsWithIds.put(R.id.chatVoiceMessage, 8);
        sViewsWithIds.put(R.id.albumImage, 9);
        sViewsWithIds.put(R.id.sendButton, 10);
        sViewsWithIds.put(R.id.voiceRecordView, 11);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;

    public LanzhiStreetChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indexes 0 to 11: the root, contentLayout and the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LanzhiStreetChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 is the local field count. Argument order must match the AbstractChatBinding
        // constructor, so slot 9 (albumImage) comes first and slot 6 (voiceTextImage) comes last.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[9], (android.widget.EditText) bindings[7],
                (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[8],
                (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4], (android.widget.TextView) bindings[10],
                (View) bindings[2], (android.widget.ImageView) bindings[3], (com.rensarix.octopus_street.view.VoiceRecordView) bindings[11],
                (android.widget.ImageView) bindings[6]
        );
        // initialize
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tags on both layouts are cleared once mapping has used them, and setRootTag then
        // links this binding to the root.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write consistent with the read-and-reset in executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is reported as set, and the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step; nothing else runs with the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
