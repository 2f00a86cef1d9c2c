package com.quaravel.libs.common.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表 Adapter：显示根节点及展开节点下的子节点，每个节点由第一个 canBind 的 TreeNodeBinder 绑定
 */
public class TreeAdapter<T> extends RecyclerView.Adapter<NodeViewHolder> implements TreeNodeProvider<T> {

    private final Context context;
    /**
     * Kept by reference, so refresh shows what the caller has put into the list since.
     */
    private final List<TreeNode<T>> rootItems;
    private final List<TreeNode<T>> items = new ArrayList<>();
    private final List<TreeNodeBinder<T>> binders = new ArrayList<>();
    private int maxLevel;

    public TreeAdapter(Context context, List<TreeNode<T>> rootItems) {
        this.context = context;
        this.rootItems = rootItems;
        buildItems();
    }

    public void addBinder(TreeNodeBinder<T> binder) {
        binder.provider = this;
        binders.add(binder);
    }

    /**
     * 树的最大层级
     */
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    /**
     * A copy of the shown nodes: changing it leaves the tree as shown.
     */
    @Override
    public List<TreeNode<T>> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * 展开节点
     */
    public void expandNode(TreeNode<T> node) {
        if (node == null) {
            return;
        }
        node.setExpanded(true);
        refresh();
    }

    /**
     * 折叠节点及其子节点
     */
    public void collapseNode(TreeNode<T> node) {
        if (node == null) {
            return;
        }
        node.setExpanded(false);
        TreeUtils.collapseAll(node.getChildren());
        refresh();
    }

    /**
     * 折叠所有节点
     */
    public void collapseAll() {
        TreeUtils.collapseAll(rootItems);
        refresh();
    }

    /**
     * 按当前展开状态重建显示列表
     */
    public void refresh() {
        buildItems();
        notifyDataSetChanged();
    }

    private void buildItems() {
        items.clear();
        for (TreeNode<T> root : rootItems) {
            items.add(root);
            if (root.isExpanded()) {
                items.addAll(TreeUtils.flatten(root));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        TreeNode<T> node = items.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).canBind(node)) {
                return i;
            }
        }
        throw new IllegalStateException("no TreeNodeBinder can bind position " + position);
    }

    @NonNull
    @Override
    public NodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(binders.get(viewType).getLayoutId(), parent, false);
        return new NodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
        binders.get(getItemViewType(position)).bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
