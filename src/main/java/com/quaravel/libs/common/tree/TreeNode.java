/*
 * A generic tree node holding a data value, a parent link, a child list and expanded and selected
 * flags, which TreeUtils reads and resets. setChildren stores the list and points each non-null
 * child's parent at this node.
 */
package com.quaravel.libs.common.tree;

import java.util.List;

/**
 * Tree JavaBean(存放树型数据的类)
 */
public class TreeNode<T> {

    private TreeNode<T> parent;
    private List<TreeNode<T>> children;
    private T data;
    private boolean expanded;
    private boolean selected;

    public TreeNode() {
    }

    public TreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    /**
     * Returns null until setChildren is given a list, and callers such as TreeUtils check for
     * that.
     */
    public List<TreeNode<T>> getChildren() {
        return children;
    }

    public TreeNode<T> setChildren(List<TreeNode<T>> children) {
        // The list is kept by reference, so children added to it later get no parent link.
        this.children = children;
        // 给设置了这个 children 的节点设置好父节点（相当于绑定）
        if (children != null) {
            for (TreeNode<T> node : children) {
                if (node != null) {
                    node.setParent(this);
                }
            }
        }
        // Returning this allows a node to be built and given children in one expression.
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
