package com.quaravel.libs.common.tree;

/**
 * Tree Node Binder(用于构建 Item 样式的类)
 */
public abstract class TreeNodeBinder<T> {

    /**
     * 实现这个抽象方法，参数是 TreeNode<T> 树需要将其转换为 NodeViewHolder
     */
    public abstract void bind(NodeViewHolder holder, TreeNode<T> data);

    /**
     * 判断树 -- 能绑定
     */
    public abstract boolean canBind(TreeNode<T> data);

    /**
     * 获取 Item 布局的 ID
     */
    public abstract int getLayoutId();

    /**
     * Public and never assigned in this class, so it stays null until set from outside.
     */
    public TreeNodeProvider<T> provider;

}
