/*
 * A RecyclerView view holder for tree rows that caches findViewById results by id in a
 * SparseArray, so repeated lookups of a found view skip the layout search.
 */
package com.quaravel.libs.common.tree;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 树形布局 ViewHolder
 */
public class NodeViewHolder extends RecyclerView.ViewHolder {

    // 保存 findView 过的控件的缓存
    private SparseArray<View> views;
    // Item 填充过子控件的父布局
    private View view;

    public NodeViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * 通过控件的 Id 来获取控件，泛型 T 是 View 及其子类
     */
    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        // A cache miss searches the item layout. An id absent from the layout is stored as null
        // and is searched again on every later call.
        if (null == view) {
            view = this.view.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result.
        return (T) view;
    }

    public View getView() {
        return view;
    }

}
