package com.quaravel.libs.common.tree;

import java.util.List;

/**
 * 提供树形列表当前显示的节点
 */
public interface TreeNodeProvider<T> {

    List<TreeNode<T>> getItems();
}
